/*
 * Passes a tap to MainActivity.recordLocus(). Butter Knife's DebouncingOnClickListener drops any
 * further tap that arrives before clicks are re-enabled on the next frame.
 */
package com.gartanor.walks.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RecordLocusClickListener extends DebouncingOnClickListener {
  final MainActivity$$ViewBinder viewBinder;
  final MainActivity activity;

  RecordLocusClickListener(MainActivity$$ViewBinder viewBinder, MainActivity activity) {
    this.viewBinder = viewBinder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.recordLocus();
  }
}
