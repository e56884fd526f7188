/*
 * Binds the name, body, time and avatar views of a message row to a MessageAdapter.ViewHolder, and
 * unbinds them by setting every field to null.
 */
package com.gartanor.walks.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gartanor.walks.R;

public class MessageAdapter$ViewHolder$$ViewBinder<T extends MessageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with the quoted field description if the row layout lacks the id.
    view = finder.findRequiredView(source, R.id.message_name, "field 'name'");
    target.name = finder.castView(view, R.id.message_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.message_body, "field 'body'");
    target.body = finder.castView(view, R.id.message_body, "field 'body'");
    view = finder.findRequiredView(source, R.id.message_time, "field 'time'");
    target.time = finder.castView(view, R.id.message_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.message_head, "field 'head'");
    // head is cast to the ImageView that MessageAdapter loads avatars into.
    target.head = finder.castView(view, R.id.message_head, "field 'head'");
  }

  @Override public void unbind(T target) {
    target.name = null;
    target.body = null;
    target.time = null;
    target.head = null;
  }
}
