/*
 * ButterKnife binder for ConversationActivity: bind finds the required detail_back view and gives
 * it a click listener built from this binder and the target; unbind has no fields to clear.
 */
package com.gartanor.walks.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.gartanor.walks.R;

public class ConversationActivity$$ViewBinder<T extends ConversationActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.detail_back, "method 'back'");
    view.setOnClickListener(new ConversationBackClickListener(this, target));
  }

  @Override public void unbind(T target) {
  }
}
