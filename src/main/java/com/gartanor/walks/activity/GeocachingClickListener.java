/*
 * Calls MainActivity.geocaching() on a tap. Butter Knife's DebouncingOnClickListener ignores
 * further taps until clicks are re-enabled after the current one.
 */
package com.gartanor.walks.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GeocachingClickListener extends DebouncingOnClickListener {
  final MainActivity$$ViewBinder viewBinder;
  final MainActivity activity;

  GeocachingClickListener(MainActivity$$ViewBinder viewBinder, MainActivity activity) {
    this.viewBinder = viewBinder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.geocaching();
  }
}
