/*
 * Sends a click to RouteActivity.navigate; ButterKnife's debouncing base calls doClick and ignores
 * clicks that come too soon after it.
 */
package com.gartanor.walks.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RouteNavigateClickListener extends DebouncingOnClickListener {
  final RouteActivity$$ViewBinder binder;
  final RouteActivity activity;

  RouteNavigateClickListener(RouteActivity$$ViewBinder binder, RouteActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.navigate();
  }
}
