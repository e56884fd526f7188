/*
 * Calls GemActivity.back() from doClick, which ButterKnife's DebouncingOnClickListener runs only
 * for clicks that are not dropped as rapid repeats.
 */
package com.gartanor.walks.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GemBackClickListener extends DebouncingOnClickListener {
   final GemActivity$$ViewBinder binder;
   final GemActivity activity;

   GemBackClickListener(GemActivity$$ViewBinder binder, GemActivity activity) {
      this.binder = binder;
      this.activity = activity;
   }

   @Override
   public void doClick(View view) {
      activity.back();
   }
}
