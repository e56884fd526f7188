/*
 * Calls MainActivity.logout() from doClick, which ButterKnife's DebouncingOnClickListener runs
 * only for clicks that are not dropped as rapid repeats.
 */
package com.gartanor.walks.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MainLogoutClickListener extends DebouncingOnClickListener {
   final MainActivity$$ViewBinder binder;
   final MainActivity activity;

   MainLogoutClickListener(MainActivity$$ViewBinder binder, MainActivity activity) {
      this.binder = binder;
      this.activity = activity;
   }

   @Override
   public void doClick(View view) {
      activity.logout();
   }
}
