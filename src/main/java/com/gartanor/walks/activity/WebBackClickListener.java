/*
 * Calls WebActivity.back() from doClick, which ButterKnife's DebouncingOnClickListener runs only
 * for clicks that are not dropped as rapid repeats.
 */
package com.gartanor.walks.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WebBackClickListener extends DebouncingOnClickListener {
   final WebActivity$$ViewBinder binder;
   final WebActivity activity;

   WebBackClickListener(WebActivity$$ViewBinder binder, WebActivity activity) {
      this.binder = binder;
      this.activity = activity;
   }

   @Override
   public void doClick(View view) {
      activity.back();
   }
}
