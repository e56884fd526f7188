/*
 * Calls GemActivity.exchangeNow() from doClick, which ButterKnife's DebouncingOnClickListener
 * invokes only for clicks that are not dropped as rapid repeats.
 */
package com.gartanor.walks.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GemExchangeNowClickListener extends DebouncingOnClickListener {
   final GemActivity$$ViewBinder binder;
   final GemActivity activity;

   GemExchangeNowClickListener(GemActivity$$ViewBinder binder, GemActivity activity) {
      this.binder = binder;
      this.activity = activity;
   }

   @Override
   public void doClick(View view) {
      activity.exchangeNow();
   }
}
