/*
 * Forwards a tap to MainActivity.mapZoomEnlarge(). The Butter Knife debouncing base class discards
 * repeat taps until clicks are re-enabled on the next frame.
 */
package com.gartanor.walks.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MapZoomEnlargeClickListener extends DebouncingOnClickListener {
  final MainActivity$$ViewBinder viewBinder;
  final MainActivity activity;

  MapZoomEnlargeClickListener(MainActivity$$ViewBinder viewBinder, MainActivity activity) {
    this.viewBinder = viewBinder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.mapZoomEnlarge();
  }
}
