/*
 * Calls GemHistoryActivity.back() from doClick, which ButterKnife's DebouncingOnClickListener
 * invokes only for clicks that are not dropped as rapid repeat taps.
 */
package com.gartanor.walks.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GemHistoryBackClickListener extends DebouncingOnClickListener {
   final GemHistoryActivity$$ViewBinder binder;
   final GemHistoryActivity activity;

   GemHistoryBackClickListener(GemHistoryActivity$$ViewBinder binder, GemHistoryActivity activity) {
      this.binder = binder;
      this.activity = activity;
   }

   @Override
   public void doClick(View view) {
      activity.back();
   }
}
