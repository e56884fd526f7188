/*
 * Routes a tap on the tip dialog's cancel view to TipDialog.cancelClick, after the debouncing base
 * class has filtered out rapid repeat clicks.
 */
package com.gartanor.walks.component;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TipCancelClickListener extends DebouncingOnClickListener {
  final TipDialog$$ViewBinder binder;
  final TipDialog dialog;

  TipCancelClickListener(TipDialog$$ViewBinder binder, TipDialog dialog) {
    this.binder = binder;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.cancelClick();
  }
}
