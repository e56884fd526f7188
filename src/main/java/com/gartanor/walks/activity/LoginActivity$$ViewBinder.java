/*
 * Connects the login screen's views to a LoginActivity instance. bind looks up each view by id in
 * the source and stores the version text view in the target's field. It attaches debounced click
 * listeners that forward taps on the back, Weibo, WeChat and QQ buttons to the matching target
 * methods. unbind clears only the stored field, so the listeners stay on their views.
 */
package com.gartanor.walks.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gartanor.walks.R;

// Generated code from Butter Knife. Do not modify!
public class LoginActivity$$ViewBinder<T extends com.gartanor.walks.activity.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // source, so a layout missing this view stops binding here.
    view = finder.findRequiredView(source, R.id.login_version, "field 'versionView'");
    target.versionView = finder.castView(view, R.id.login_version, "field 'versionView'");
    view = finder.findRequiredView(source, R.id.login_back, "method 'back'");
    // The debouncing listener ignores a rapid repeat tap, so back does not run twice for one
    // double tap.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.login_weibo, "method 'loginByWeibo'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.loginByWeibo();
        }
      });
    view = finder.findRequiredView(source, R.id.login_weixin, "method 'loginByWeiXin'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.loginByWeiXin();
        }
      });
    view = finder.findRequiredView(source, R.id.login_qq, "method 'loginByQQ'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.loginByQQ();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.versionView = null;
  }
}
