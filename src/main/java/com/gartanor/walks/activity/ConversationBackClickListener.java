/*
 * Forwards a tap to ConversationActivity.back(); Butter Knife's DebouncingOnClickListener drops
 * repeat taps that land before clicks are re-enabled on the next frame.
 */
package com.gartanor.walks.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ConversationBackClickListener extends DebouncingOnClickListener {
  final ConversationActivity$$ViewBinder viewBinder;
  final ConversationActivity activity;

  ConversationBackClickListener(ConversationActivity$$ViewBinder viewBinder, ConversationActivity activity) {
    this.viewBinder = viewBinder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.back();
  }
}
