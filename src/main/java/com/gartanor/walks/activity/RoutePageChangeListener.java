/*
 * Passes only page selection from the ViewPager to RouteActivity.onPageSelected, with the index of
 * the newly selected page; scroll offsets and scroll state changes are ignored.
 */
package com.gartanor.walks.activity;

import android.support.v4.view.ViewPager;

class RoutePageChangeListener implements ViewPager.OnPageChangeListener {
  final RouteActivity$$ViewBinder binder;
  final RouteActivity activity;

  RoutePageChangeListener(RouteActivity$$ViewBinder binder, RouteActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void onPageSelected(int index) {
    // Called once the pager settles on a new page, not during the drag.
    activity.onPageSelected(index);
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }
}
