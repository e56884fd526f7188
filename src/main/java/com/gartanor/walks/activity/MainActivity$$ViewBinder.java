/*
 * Wires the main map screen's layout views into the fields of a MainActivity and attaches click
 * listeners to its buttons and menu entries. bind looks up each view by resource id from the
 * source through the ButterKnife Finder; where the field has a narrower type it casts the view
 * before storing it. The listener objects receive both this binder and the target activity. unbind
 * later clears the stored fields again.
 */
package com.gartanor.walks.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.gartanor.walks.R;

/**
 * The type parameter lets this binder serve MainActivity or a subclass; every field it writes is
 * package-visible on the activity.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each block must finish using the view before the
    // next findRequiredView overwrites it.
    View view;
    // findRequiredView fails when the id is missing from the layout, and the description string
    // names the field or method that needed it in that error.
    view = finder.findRequiredView(source, R.id.main_map, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.main_map, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.main_view, "field 'mDrawerLayoug'");
    target.mDrawerLayoug = finder.castView(view, R.id.main_view, "field 'mDrawerLayoug'");
    view = finder.findRequiredView(source, R.id.user_head, "field 'headView'");
    target.headView = finder.castView(view, R.id.user_head, "field 'headView'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.user_name, "field 'nameView'");
    // Fields declared as plain View are assigned directly with no cast; castView is used only
    // where the field has a specific widget type.
    view = finder.findRequiredView(source, R.id.menu_logout_line, "field 'logoutLine'");
    target.logoutLine = view;
    // This view is both stored in a field and given a click listener, so its description names the
    // field and the method.
    view = finder.findRequiredView(source, R.id.menu_logout_content, "field 'logoutContent' and method 'logout'");
    target.logoutContent = view;
    view.setOnClickListener(new MainLogoutClickListener(this, target));
    view = finder.findRequiredView(source, R.id.menu_version, "field 'versionView'");
    target.versionView = finder.castView(view, R.id.menu_version, "field 'versionView'");
    view = finder.findRequiredView(source, R.id.main_menu, "field 'menuView'");
    target.menuView = view;
    view = finder.findRequiredView(source, R.id.menu_message_count, "field 'messageCountView'");
    target.messageCountView = finder.castView(view, R.id.menu_message_count, "field 'messageCountView'");
    view = finder.findRequiredView(source, R.id.main_new, "field 'newView'");
    target.newView = view;
    view = finder.findRequiredView(source, R.id.record_locus, "field 'recordView' and method 'recordLocus'");
    target.recordView = view;
    view.setOnClickListener(new RecordLocusClickListener(this, target));
    view = finder.findRequiredView(source, R.id.record_locus_text, "field 'recordTextView'");
    target.recordTextView = finder.castView(view, R.id.record_locus_text, "field 'recordTextView'");
    view = finder.findRequiredView(source, R.id.record_locus_icon, "field 'locusView'");
    target.locusView = view;
    // From here on the views only receive click listeners and are not kept in any field, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.map_location, "method 'location'");
    view.setOnClickListener(new LocationClickListener(this, target));
    view = finder.findRequiredView(source, R.id.map_zoom_enlarge, "method 'mapZoomEnlarge'");
    view.setOnClickListener(new MapZoomEnlargeClickListener(this, target));
    view = finder.findRequiredView(source, R.id.map_zoom_reduce, "method 'mapZoomReduce'");
    view.setOnClickListener(new MapZoomReduceClickListener(this, target));
    view = finder.findRequiredView(source, R.id.menu_user_content, "method 'login'");
    view.setOnClickListener(new LoginClickListener(this, target));
    view = finder.findRequiredView(source, R.id.main_left_menu, "method 'showMenu'");
    view.setOnClickListener(new ShowMenuClickListener(this, target));
    view = finder.findRequiredView(source, R.id.main_right_menu, "method 'showGemView'");
    view.setOnClickListener(new ShowGemViewClickListener(this, target));
    view = finder.findRequiredView(source, R.id.map_search, "method 'geocaching'");
    view.setOnClickListener(new GeocachingClickListener(this, target));
    view = finder.findRequiredView(source, R.id.menu_destination_content, "method 'destination'");
    view.setOnClickListener(new MainDestinationClickListener(this, target));
    view = finder.findRequiredView(source, R.id.menu_rotue_content, "method 'rotue'");
    view.setOnClickListener(new MainRouteClickListener(this, target));
    view = finder.findRequiredView(source, R.id.menu_message_content, "method 'message'");
    view.setOnClickListener(new MainMessageClickListener(this, target));
    view = finder.findRequiredView(source, R.id.menu_feedback_content, "method 'feedback'");
    view.setOnClickListener(new MainFeedbackClickListener(this, target));
    view = finder.findRequiredView(source, R.id.menu_setting_content, "method 'settting'");
    view.setOnClickListener(new MainSettingClickListener(this, target));
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the thirteen fields set in bind, so the activity no longer references the
    // views; listeners stay attached to the views themselves.
    target.mapView = null;
    target.mDrawerLayoug = null;
    target.headView = null;
    target.nameView = null;
    target.logoutLine = null;
    target.logoutContent = null;
    target.versionView = null;
    target.menuView = null;
    target.messageCountView = null;
    target.newView = null;
    target.recordView = null;
    target.recordTextView = null;
    target.locusView = null;
  }
}
