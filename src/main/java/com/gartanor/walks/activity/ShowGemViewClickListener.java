/*
 * Calls MainActivity.showGemView() on a tap. The debouncing base class ignores repeat taps that
 * land before clicks are re-enabled after this one.
 */
package com.gartanor.walks.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShowGemViewClickListener extends DebouncingOnClickListener {
  final MainActivity$$ViewBinder viewBinder;
  final MainActivity activity;

  ShowGemViewClickListener(MainActivity$$ViewBinder viewBinder, MainActivity activity) {
    this.viewBinder = viewBinder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.showGemView();
  }
}
