/*
 * Binds MessageActivity's list view and empty-state view by id from the source, and sends
 * debounced taps on the back button to target.back(). unbind clears the two view fields. The empty
 * view is stored as a plain View, so no cast is made for it.
 */
package com.gartanor.walks.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.gartanor.walks.R;

// Generated code from Butter Knife. Do not modify!
public class MessageActivity$$ViewBinder<T extends com.gartanor.walks.activity.MessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.list_empty, "field 'emptyView'");
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.message_back, "method 'back'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.back();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
    target.emptyView = null;
  }
}
