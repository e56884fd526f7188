/*
 * Calls MainActivity.message() from doClick, which ButterKnife's DebouncingOnClickListener runs
 * only for clicks that are not dropped as rapid repeats.
 */
package com.gartanor.walks.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MainMessageClickListener extends DebouncingOnClickListener {
   final MainActivity$$ViewBinder binder;
   final MainActivity activity;

   MainMessageClickListener(MainActivity$$ViewBinder binder, MainActivity activity) {
      this.binder = binder;
      this.activity = activity;
   }

   @Override
   public void doClick(View view) {
      activity.message();
   }
}
