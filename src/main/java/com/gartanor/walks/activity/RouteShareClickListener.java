/*
 * Sends a click to RouteActivity.share; DebouncingOnClickListener calls doClick and drops clicks
 * that come before the current one is handled.
 */
package com.gartanor.walks.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RouteShareClickListener extends DebouncingOnClickListener {
  final RouteActivity$$ViewBinder binder;
  final RouteActivity activity;

  RouteShareClickListener(RouteActivity$$ViewBinder binder, RouteActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.share();
  }
}
