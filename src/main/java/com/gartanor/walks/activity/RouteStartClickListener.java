/*
 * Sends a click to RouteActivity.start; DebouncingOnClickListener calls doClick and ignores
 * further clicks while one is still being handled.
 */
package com.gartanor.walks.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RouteStartClickListener extends DebouncingOnClickListener {
  final RouteActivity$$ViewBinder binder;
  final RouteActivity activity;

  RouteStartClickListener(RouteActivity$$ViewBinder binder, RouteActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.start();
  }
}
