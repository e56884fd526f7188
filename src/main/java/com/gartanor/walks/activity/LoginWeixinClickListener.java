/*
 * Calls LoginActivity.loginByWeiXin() from doClick, which ButterKnife's DebouncingOnClickListener
 * invokes only for clicks that are not dropped as rapid repeats.
 */
package com.gartanor.walks.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginWeixinClickListener extends DebouncingOnClickListener {
   final LoginActivity$$ViewBinder binder;
   final LoginActivity activity;

   LoginWeixinClickListener(LoginActivity$$ViewBinder binder, LoginActivity activity) {
      this.binder = binder;
      this.activity = activity;
   }

   @Override
   public void doClick(View view) {
      activity.loginByWeiXin();
   }
}
