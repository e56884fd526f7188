/*
 * Connects RouteActivity's layout views to its fields and routes their clicks and page selections
 * to its handler methods. bind runs once against a view source. For each id it looks up the view,
 * casts it to the field's type and stores it on the target. Where a handler exists, it also
 * attaches a listener that calls that method on the same target. unbind clears every field that
 * bind set, and the listeners stay on the views.
 */
package com.gartanor.walks.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.gartanor.walks.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class RouteActivity$$ViewBinder<T extends RouteActivity> implements ViewBinder<T> {
  /**
   * Every id here must be present under source, because findRequiredView throws when a view is
   * missing. The description string, such as "field 'btnBack' and method 'back'", names the
   * binding in that error. Lookups run in order, so the first missing id stops binding and leaves
   * the later fields unset.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The same view is both stored on the target and given a listener, so one lookup serves the
    // field and the method.
    view = finder.findRequiredView(source, R.id.activity_route_back, "field 'btnBack' and method 'back'");
    target.btnBack = finder.castView(view, R.id.activity_route_back, "field 'btnBack'");
    // DebouncingOnClickListener drops a click that arrives before an earlier debounced click has
    // been released, so a fast double tap calls back() once. The share, navigate, star and other
    // click bindings below work the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_route_share, "field 'btnShare' and method 'share'");
    target.btnShare = finder.castView(view, R.id.activity_route_share, "field 'btnShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.share();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_route_navigate, "field 'btnNavigate' and method 'navigate'");
    target.btnNavigate = finder.castView(view, R.id.activity_route_navigate, "field 'btnNavigate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.navigate();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_route_star, "field 'btnStar' and method 'star'");
    target.btnStar = finder.castView(view, R.id.activity_route_star, "field 'btnStar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.star();
      }
    });
    // These are field-only bindings. castView converts the found View to the field's declared type
    // and reports a mismatch with the same description, and none of these views gets a listener.
    target.viewScroll = finder.castView(finder.findRequiredView(source, R.id.activity_route_scroll, "field 'viewScroll'"), R.id.activity_route_scroll, "field 'viewScroll'");
    target.layoutScrollInner = finder.castView(finder.findRequiredView(source, R.id.activity_route_scroll_inner, "field 'layoutScrollInner'"), R.id.activity_route_scroll_inner, "field 'layoutScrollInner'");
    target.layoutCover = finder.castView(finder.findRequiredView(source, R.id.activity_route_cover, "field 'layoutCover'"), R.id.activity_route_cover, "field 'layoutCover'");
    target.imagePhoto = finder.castView(finder.findRequiredView(source, R.id.activity_route_photo, "field 'imagePhoto'"), R.id.activity_route_photo, "field 'imagePhoto'");
    target.labelH1 = finder.castView(finder.findRequiredView(source, R.id.activity_route_h1, "field 'labelH1'"), R.id.activity_route_h1, "field 'labelH1'");
    target.labelH2 = finder.castView(finder.findRequiredView(source, R.id.activity_route_h2, "field 'labelH2'"), R.id.activity_route_h2, "field 'labelH2'");
    target.layoutStat = finder.castView(finder.findRequiredView(source, R.id.activity_route_stat, "field 'layoutStat'"), R.id.activity_route_stat, "field 'layoutStat'");
    target.labelLength = finder.castView(finder.findRequiredView(source, R.id.activity_route_length, "field 'labelLength'"), R.id.activity_route_length, "field 'labelLength'");
    target.labelTime = finder.castView(finder.findRequiredView(source, R.id.activity_route_time, "field 'labelTime'"), R.id.activity_route_time, "field 'labelTime'");
    target.mapView = finder.castView(finder.findRequiredView(source, R.id.activity_route_map, "field 'mapView'"), R.id.activity_route_map, "field 'mapView'");
    target.layoutInfo = finder.castView(finder.findRequiredView(source, R.id.activity_route_info, "field 'layoutInfo'"), R.id.activity_route_info, "field 'layoutInfo'");
    target.layoutRouteInfoHeader = finder.castView(finder.findRequiredView(source, R.id.activity_route_info_header, "field 'layoutRouteInfoHeader'"), R.id.activity_route_info_header, "field 'layoutRouteInfoHeader'");
    target.layoutRouteInfoBlocks = finder.castView(finder.findRequiredView(source, R.id.activity_route_info_blocks, "field 'layoutRouteInfoBlocks'"), R.id.activity_route_info_blocks, "field 'layoutRouteInfoBlocks'");
    target.layoutRouteInfoWrap = finder.castView(finder.findRequiredView(source, R.id.activity_route_info_wrap, "field 'layoutRouteInfoWrap'"), R.id.activity_route_info_wrap, "field 'layoutRouteInfoWrap'");
    target.labelPoiCount = finder.castView(finder.findRequiredView(source, R.id.activity_route_poi_count, "field 'labelPoiCount'"), R.id.activity_route_poi_count, "field 'labelPoiCount'");
    target.listPoi = finder.castView(finder.findRequiredView(source, R.id.activity_route_poi_list, "field 'listPoi'"), R.id.activity_route_poi_list, "field 'listPoi'");
    target.textContent = finder.castView(finder.findRequiredView(source, R.id.activity_route_content, "field 'textContent'"), R.id.activity_route_content, "field 'textContent'");
    target.imageAuthorHead = finder.castView(finder.findRequiredView(source, R.id.activity_route_author_head, "field 'imageAuthorHead'"), R.id.activity_route_author_head, "field 'imageAuthorHead'");
    target.labelAuthorName = finder.castView(finder.findRequiredView(source, R.id.activity_route_author_name, "field 'labelAuthorName'"), R.id.activity_route_author_name, "field 'labelAuthorName'");
    target.layoutStart = finder.castView(finder.findRequiredView(source, R.id.activity_route_start_wrap, "field 'layoutStart'"), R.id.activity_route_start_wrap, "field 'layoutStart'");
    // findRequiredView returns a plain View, so it is cast to ViewPager before the page listener
    // can be set.
    view = finder.findRequiredView(source, R.id.activity_route_view_pager, "field 'viewPager' and method 'onPageSelected'");
    target.viewPager = finder.castView(view, R.id.activity_route_view_pager, "field 'viewPager'");
    ((ViewPager) view).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      // Only page selection is bound on the target, so the scroll-state and scroll-offset
      // callbacks do nothing.
      @Override public void onPageScrollStateChanged(
          int p0) {
      }

      @Override public void onPageScrolled(
          int p0, float p1, int p2) {
      }

      @Override public void onPageSelected(
          int p0) {
        // The newly selected page position is passed straight to the target's onPageSelected.
        target.onPageSelected(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_route_vr_wrap, "field 'viewVRWrap' and method 'enterVR'");
    // viewVRWrap and locationView are declared as View, so they are assigned directly without
    // castView.
    target.viewVRWrap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.enterVR();
      }
    });
    // zoomView is bound only as a field, while map_zoom_enlarge and map_zoom_reduce get their own
    // click bindings below.
    target.zoomView = finder.findRequiredView(source, R.id.map_zoom, "field 'zoomView'");
    view = finder.findRequiredView(source, R.id.map_location, "field 'locationView' and method 'location'");
    target.locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.location();
      }
    });
    // These three views are looked up only to attach handlers. None is stored on the target, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.map_zoom_enlarge, "method 'mapZoomEnlarge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.mapZoomEnlarge();
      }
    });
    view = finder.findRequiredView(source, R.id.map_zoom_reduce, "method 'mapZoomReduce'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.mapZoomReduce();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_route_start, "method 'start'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.start();
      }
    });
  }

  /**
   * Nulls every field that bind assigned, in the same order, which drops the target's view
   * references. The listeners set in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.btnShare = null;
    target.btnNavigate = null;
    target.btnStar = null;
    target.viewScroll = null;
    target.layoutScrollInner = null;
    target.layoutCover = null;
    target.imagePhoto = null;
    target.labelH1 = null;
    target.labelH2 = null;
    target.layoutStat = null;
    target.labelLength = null;
    target.labelTime = null;
    target.mapView = null;
    target.layoutInfo = null;
    target.layoutRouteInfoHeader = null;
    target.layoutRouteInfoBlocks = null;
    target.layoutRouteInfoWrap = null;
    target.labelPoiCount = null;
    target.listPoi = null;
    target.textContent = null;
    target.imageAuthorHead = null;
    target.labelAuthorName = null;
    target.layoutStart = null;
    target.viewPager = null;
    target.viewVRWrap = null;
    target.zoomView = null;
    target.locationView = null;
  }
}
