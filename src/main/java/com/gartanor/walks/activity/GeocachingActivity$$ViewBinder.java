/*
 * ButterKnife binder for GeocachingActivity: bind stores the required input, clear, list and empty
 * views on the target and attaches listeners, each built from this binder and the target, to the
 * clear, back and about views; unbind nulls the four fields.
 */
package com.gartanor.walks.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.gartanor.walks.R;

public class GeocachingActivity$$ViewBinder<T extends GeocachingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.geocachingInput = finder.castView(finder.findRequiredView(source, R.id.geocaching_input, "field 'geocachingInput'"), R.id.geocaching_input, "field 'geocachingInput'");
    // geocaching_clear is both a field and a click target, so the view found once is stored first
    // and then given its listener.
    view = finder.findRequiredView(source, R.id.geocaching_clear, "field 'geocachingClear' and method 'clear'");
    target.geocachingClear = view;
    view.setOnClickListener(new GeocachingClearClickListener(this, target));
    target.listView = finder.castView(finder.findRequiredView(source, R.id.list_view, "field 'listView'"), R.id.list_view, "field 'listView'");
    target.emptyView = finder.findRequiredView(source, R.id.list_empty, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.geocaching_back, "method 'back'");
    view.setOnClickListener(new GeocachingBackClickListener(this, target));
    view = finder.findRequiredView(source, R.id.geocaching_about, "method 'about'");
    view.setOnClickListener(new GeocachingAboutClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.geocachingInput = null;
    target.geocachingClear = null;
    target.listView = null;
    target.emptyView = null;
  }
}
