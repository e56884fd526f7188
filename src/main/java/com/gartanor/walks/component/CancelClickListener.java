/*
 * Routes a tap on the item-pick dialog's cancel view to ItemPickDialog.cancelOption, after the
 * debouncing base class has filtered out rapid repeat clicks.
 */
package com.gartanor.walks.component;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CancelClickListener extends DebouncingOnClickListener {
  final ItemPickDialog$$ViewBinder binder;
  final ItemPickDialog dialog;

  CancelClickListener(ItemPickDialog$$ViewBinder binder, ItemPickDialog dialog) {
    this.binder = binder;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.cancelOption();
  }
}
