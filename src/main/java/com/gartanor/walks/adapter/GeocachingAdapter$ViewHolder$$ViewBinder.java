/*
 * Connects the six fields of a GeocachingAdapter.ViewHolder to the views of an inflated row and
 * later clears them; ButterKnife.bind(this, view) in the holder reaches this binder by its class
 * name.
 */
package com.gartanor.walks.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gartanor.walks.R;

public class GeocachingAdapter$ViewHolder$$ViewBinder<T extends GeocachingAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // endView and shadowView are plain View fields, so the found view is assigned without
    // castView.
    view = finder.findRequiredView(source, R.id.geocaching_end_bg, "field 'endView'");
    target.endView = view;
    view = finder.findRequiredView(source, R.id.geocaching_gem, "field 'gemView'");
    // castView converts the found view to the field's declared type, here a TextView.
    target.gemView = finder.castView(view, R.id.geocaching_gem, "field 'gemView'");
    view = finder.findRequiredView(source, R.id.geocaching_image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.geocaching_image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.geocaching_time, "field 'timeView'");
    target.timeView = finder.castView(view, R.id.geocaching_time, "field 'timeView'");
    view = finder.findRequiredView(source, R.id.geocaching_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.geocaching_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.geocaching_shadow, "field 'shadowView'");
    target.shadowView = view;
  }

  @Override public void unbind(T target) {
    // Clearing every field stops the holder from keeping the row's views after unbinding.
    target.endView = null;
    target.gemView = null;
    target.imageView = null;
    target.timeView = null;
    target.titleView = null;
    target.shadowView = null;
  }
}
