/*
 * Fills the four text fields of a GemHistoryAdapter.ViewHolder from a row view and clears them
 * again; ButterKnife.bind in the holder finds this binder by its class name.
 */
package com.gartanor.walks.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gartanor.walks.R;

public class GemHistoryAdapter$ViewHolder$$ViewBinder<T extends GemHistoryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the row
    // layout; castView then casts the found view to the field's type.
    view = finder.findRequiredView(source, R.id.gem_count, "field 'count'");
    target.count = finder.castView(view, R.id.gem_count, "field 'count'");
    view = finder.findRequiredView(source, R.id.gem_exchange_status, "field 'status'");
    target.status = finder.castView(view, R.id.gem_exchange_status, "field 'status'");
    view = finder.findRequiredView(source, R.id.gem_exchange_code, "field 'code'");
    target.code = finder.castView(view, R.id.gem_exchange_code, "field 'code'");
    view = finder.findRequiredView(source, R.id.gem_exchange_time, "field 'time'");
    target.time = finder.castView(view, R.id.gem_exchange_time, "field 'time'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the holder's references to the row's views.
    target.count = null;
    target.status = null;
    target.code = null;
    target.time = null;
  }
}
