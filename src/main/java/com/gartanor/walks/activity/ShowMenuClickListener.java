/*
 * Forwards a tap to MainActivity.showMenu(). DebouncingOnClickListener drops rapid repeat taps
 * that arrive before clicks are re-enabled.
 */
package com.gartanor.walks.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShowMenuClickListener extends DebouncingOnClickListener {
  final MainActivity$$ViewBinder viewBinder;
  final MainActivity activity;

  ShowMenuClickListener(MainActivity$$ViewBinder viewBinder, MainActivity activity) {
    this.viewBinder = viewBinder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.showMenu();
  }
}
