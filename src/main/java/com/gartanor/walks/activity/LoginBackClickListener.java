/*
 * Calls LoginActivity.back() from doClick, which ButterKnife's DebouncingOnClickListener runs only
 * for clicks that are not dropped as rapid repeats.
 */
package com.gartanor.walks.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginBackClickListener extends DebouncingOnClickListener {
   final LoginActivity$$ViewBinder binder;
   final LoginActivity activity;

   LoginBackClickListener(LoginActivity$$ViewBinder binder, LoginActivity activity) {
      this.binder = binder;
      this.activity = activity;
   }

   @Override
   public void doClick(View view) {
      activity.back();
   }
}
