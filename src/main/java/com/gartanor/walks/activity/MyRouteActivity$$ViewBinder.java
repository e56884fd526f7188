/*
 * Binds MyRouteActivity's pager view by id from the source and sends debounced taps on the title
 * bar's back button to target.back(). unbind clears only the pager field and leaves the listener
 * attached.
 */
package com.gartanor.walks.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.gartanor.walks.R;
import com.gartanor.walks.component.PagerView;

// Generated code from Butter Knife. Do not modify!
public class MyRouteActivity$$ViewBinder<T extends com.gartanor.walks.activity.MyRouteActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager_view, "field 'pagerView'");
    target.pagerView = finder.castView(view, R.id.pager_view, "field 'pagerView'");
    view = finder.findRequiredView(source, R.id.title_content_back, "method 'back'");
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
    target.pagerView = null;
  }
}
