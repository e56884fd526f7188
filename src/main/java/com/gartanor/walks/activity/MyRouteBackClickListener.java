/*
 * Sends a back click to MyRouteActivity.back; the ButterKnife debouncing base runs doClick once
 * and ignores clicks that follow too quickly.
 */
package com.gartanor.walks.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MyRouteBackClickListener extends DebouncingOnClickListener {
  final MyRouteActivity$$ViewBinder binder;
  final MyRouteActivity activity;

  MyRouteBackClickListener(MyRouteActivity$$ViewBinder binder, MyRouteActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.back();
  }
}
