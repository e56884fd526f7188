/*
 * Binds SettingActivity's language and map text views by id from the source. It routes debounced
 * taps on three views to the target: the back button to back(), the language row to
 * selectLanguage() and the map row to selectMap(). unbind nulls the two text view fields, and the
 * click listeners stay attached to their views.
 */
package com.gartanor.walks.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gartanor.walks.R;

// Generated code from Butter Knife. Do not modify!
public class SettingActivity$$ViewBinder<T extends com.gartanor.walks.activity.SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id stops binding with an error that names the quoted field.
    view = finder.findRequiredView(source, R.id.setting_language, "field 'languageView'");
    target.languageView = finder.castView(view, R.id.setting_language, "field 'languageView'");
    view = finder.findRequiredView(source, R.id.setting_map, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.setting_map, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.setting_back, "method 'back'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.back();
        }
      });
    // The language and map rows are clickable views separate from the text views bound above,
    // looked up by their own ids.
    view = finder.findRequiredView(source, R.id.language_select, "method 'selectLanguage'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.selectLanguage();
        }
      });
    view = finder.findRequiredView(source, R.id.map_select, "method 'selectMap'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.selectMap();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.languageView = null;
    target.mapView = null;
  }
}
