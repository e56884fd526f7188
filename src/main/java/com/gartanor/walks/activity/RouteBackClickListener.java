/*
 * Sends a back click to RouteActivity.back; DebouncingOnClickListener calls doClick and drops
 * clicks that arrive while one is still being handled.
 */
package com.gartanor.walks.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RouteBackClickListener extends DebouncingOnClickListener {
  final RouteActivity$$ViewBinder binder;
  final RouteActivity activity;

  RouteBackClickListener(RouteActivity$$ViewBinder binder, RouteActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.back();
  }
}
