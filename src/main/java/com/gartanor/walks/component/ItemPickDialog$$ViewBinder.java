/*
 * Connects an ItemPickDialog to its inflated layout: it stores the pick_list view in the dialog's
 * listView field and makes taps on pick_cancel call cancelOption through CancelClickListener.
 * Unbind clears only listView.
 */
package com.gartanor.walks.component;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.gartanor.walks.R;

public class ItemPickDialog$$ViewBinder<T extends ItemPickDialog> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pick_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.pick_list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.pick_cancel, "method 'cancelOption'");
    view.setOnClickListener(new CancelClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
