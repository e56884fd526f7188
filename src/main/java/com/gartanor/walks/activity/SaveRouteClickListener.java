/*
 * On tap, closes the tip dialog and then either discards a recording too short to keep or posts
 * the route to /saveUserRoute. With fewer than two points, the drawn polyline is removed, the
 * stored route is deleted and recording stops, and nothing is sent. Otherwise the route is
 * flattened into form fields with indexed section and point keys, and a SaveRouteHandler built
 * from this listener handles the reply.
 */
package com.gartanor.walks.activity;

import android.view.View;

import com.gartanor.walks.bean.Point;
import com.gartanor.walks.bean.Route;
import com.gartanor.walks.bean.Section;
import com.gartanor.walks.image.ApiClient;
import com.gartanor.walks.image.AppStore;
import com.gartanor.walks.image.DateFormats;
import com.loopj.android.http.RequestParams;

class SaveRouteClickListener implements View.OnClickListener {

    final MainActivity activity;
    final Route route;
    /**
     * Milliseconds on the same clock as Date.getTime(), because it is subtracted from the first
     * point's timestamp.
     */
    final long stopTime;

    SaveRouteClickListener(MainActivity activity, Route route, long stopTime) {
        this.activity = activity;
        this.route = route;
        this.stopTime = stopTime;
    }

    @Override
    public void onClick(View view) {
        activity.tipDialog.dismiss();
        // Covers routes with zero points and with a single point.
        if (route.getPoint().size() < 2) {
            // Null when no track was drawn, so it is only removed if present.
            if (activity.locusPolyline != null) {
                activity.locusPolyline.remove();
            }
            AppStore.getInstance().removeRoute(activity.getApplicationContext());
            activity.stopLocusRecording();
        } else {
            Point point = route.getPoint().get(0);
            // route.et is in whole seconds from the first point's time to stopTime, with
            // milliseconds dropped: a gap of 1,500,999 ms gives 1500.
            long route_et = (stopTime - point.getDt().getTime()) / 1000;

            RequestParams params = new RequestParams();
            // The user id is sent twice, as uid and as route.uid.
            params.add("uid", route.getUid());
            params.add("route.title", route.getTitle());
            params.add("route.uid", route.getUid());
            params.add("route.status", route.getStatus().toString());
            params.add("route.length", String.valueOf(route.getLength()));
            params.add("route.et", String.valueOf(route_et));

            // only sections with a title are sent
            int sidx = 0;
            for (Section section : route.getSection()) {
                if (org.apache.commons.lang3.StringUtils.isBlank(section.getTitle())) {
                    continue;
                }
                // sidx grows only for titled sections, so the keys stay contiguous. For example,
                // sections titled, blank, titled are sent as section[0] and section[1].
                String prefix = "route.section[" + sidx++ + "].";
                params.add(prefix + "latitude", String.valueOf(section.getLatitude()));
                params.add(prefix + "longitude", String.valueOf(section.getLongitude()));
                params.add(prefix + "title", section.getTitle());
                params.add(prefix + "content", section.getContent());
            }

            int pidx = 0;
            for (Point pt : route.getPoint()) {
                // Every point is sent in order, from route.point[0] upward.
                String prefix = "route.point[" + pidx++ + "].";
                params.add(prefix + "latitude", String.valueOf(pt.getLatitude()));
                params.add(prefix + "longitude", String.valueOf(pt.getLongitude()));
                params.add(prefix + "dt", DateFormats.formatDateTime(pt.getDt()));
                params.add(prefix + "speed", String.valueOf(pt.getSpeed()));
                params.add(prefix + "elevation", String.valueOf(pt.getElevation()));
            }

            activity.showToast("正在保存你的轨迹...");
            // The handler receives this listener, which gives it the activity and route.
            ApiClient.postToApi("/saveUserRoute", params, new SaveRouteHandler(this));
        }
    }
}
