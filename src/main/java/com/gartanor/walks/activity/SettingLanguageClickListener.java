/*
 * Sends a click to SettingActivity.selectLanguage; DebouncingOnClickListener runs doClick once and
 * drops clicks that arrive while that one is still being handled.
 */
package com.gartanor.walks.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SettingLanguageClickListener extends DebouncingOnClickListener {
  final SettingActivity$$ViewBinder binder;
  final SettingActivity activity;

  SettingLanguageClickListener(SettingActivity$$ViewBinder binder, SettingActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.selectLanguage();
  }
}
