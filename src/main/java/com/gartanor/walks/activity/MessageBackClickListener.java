/*
 * Sends a back click to MessageActivity.back; the DebouncingOnClickListener base calls doClick and
 * ignores extra clicks that arrive while one is being handled.
 */
package com.gartanor.walks.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MessageBackClickListener extends DebouncingOnClickListener {
  final MessageActivity$$ViewBinder binder;
  final MessageActivity activity;

  MessageBackClickListener(MessageActivity$$ViewBinder binder, MessageActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.back();
  }
}
