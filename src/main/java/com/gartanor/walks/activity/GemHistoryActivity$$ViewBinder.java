/*
 * ButterKnife binder for GemHistoryActivity: bind stores the required list_view, cast to the field
 * type, and list_empty views on the target and gives gem_back a listener built from this binder
 * and the target; unbind nulls the two fields.
 */
package com.gartanor.walks.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.gartanor.walks.R;

public class GemHistoryActivity$$ViewBinder<T extends GemHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.listView = finder.castView(finder.findRequiredView(source, R.id.list_view, "field 'listView'"), R.id.list_view, "field 'listView'");
    target.emptyView = finder.findRequiredView(source, R.id.list_empty, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.gem_back, "method 'back'");
    view.setOnClickListener(new GemHistoryBackClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.emptyView = null;
  }
}
