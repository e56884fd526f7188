/*
 * Sends a click to RouteActivity.mapZoomEnlarge; the debouncing base runs doClick and drops clicks
 * that arrive before the previous one is handled.
 */
package com.gartanor.walks.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RouteZoomInClickListener extends DebouncingOnClickListener {
  final RouteActivity$$ViewBinder binder;
  final RouteActivity activity;

  RouteZoomInClickListener(RouteActivity$$ViewBinder binder, RouteActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.mapZoomEnlarge();
  }
}
