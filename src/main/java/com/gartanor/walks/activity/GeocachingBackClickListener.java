/*
 * Calls GeocachingActivity.back() from doClick, which ButterKnife's DebouncingOnClickListener
 * invokes only for clicks that are not dropped as rapid repeat taps.
 */
package com.gartanor.walks.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GeocachingBackClickListener extends DebouncingOnClickListener {
   final GeocachingActivity$$ViewBinder binder;
   final GeocachingActivity activity;

   GeocachingBackClickListener(GeocachingActivity$$ViewBinder binder, GeocachingActivity activity) {
      this.binder = binder;
      this.activity = activity;
   }

   @Override
   public void doClick(View view) {
      activity.back();
   }
}
