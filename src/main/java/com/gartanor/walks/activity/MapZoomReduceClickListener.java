/*
 * Calls MainActivity.mapZoomReduce() on a tap. DebouncingOnClickListener swallows taps that come
 * in before clicks are re-enabled, so rapid tapping does not repeat the call.
 */
package com.gartanor.walks.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MapZoomReduceClickListener extends DebouncingOnClickListener {
  final MainActivity$$ViewBinder viewBinder;
  final MainActivity activity;

  MapZoomReduceClickListener(MainActivity$$ViewBinder viewBinder, MainActivity activity) {
    this.viewBinder = viewBinder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.mapZoomReduce();
  }
}
