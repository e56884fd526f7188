/*
 * Calls MainActivity.destination() from doClick, which ButterKnife's DebouncingOnClickListener
 * invokes only for clicks that are not dropped as rapid repeats.
 */
package com.gartanor.walks.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MainDestinationClickListener extends DebouncingOnClickListener {
   final MainActivity$$ViewBinder binder;
   final MainActivity activity;

   MainDestinationClickListener(MainActivity$$ViewBinder binder, MainActivity activity) {
      this.binder = binder;
      this.activity = activity;
   }

   @Override
   public void doClick(View view) {
      activity.destination();
   }
}
