/*
 * Binds WebActivity's views by id. The webview and the title TextView go into fields, and the back
 * and refresh buttons get listeners that call back() and refresh(). findRequiredView throws when
 * an id is not in the layout, naming the field or method in its message. unbind nulls only the two
 * fields and leaves the click listeners attached.
 */
package com.gartanor.walks.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gartanor.walks.R;

public class WebActivity$$ViewBinder<T extends WebActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'wv'");
    target.wv = finder.castView(view, R.id.webview, "field 'wv'");
    view = finder.findRequiredView(source, R.id.web_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.web_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.web_back, "method 'back'");
    view.setOnClickListener(new WebBackClickListener(this, target));
    view = finder.findRequiredView(source, R.id.web_refresh, "method 'refresh'");
    view.setOnClickListener(new WebRefreshClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.wv = null;
    target.titleView = null;
  }
}
