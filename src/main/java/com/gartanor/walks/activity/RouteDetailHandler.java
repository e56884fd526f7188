/*
 * Loads one route for RouteActivity and starts the map once the route is there. The data array
 * holds destinations, pois, users and routes at indices 0 to 3, and the first three are put into
 * maps keyed by id. Each route that has points is linked to users and pois. The first of these
 * becomes activity.route, and its destination is looked up by did. Map and sensor setup then run
 * in a fixed order. An empty result only shows a toast, and errors report 301, 302 or 303.
 */
package com.gartanor.walks.activity;

import cz.msebera.android.httpclient.Header;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.gartanor.walks.bean.Destination;
import com.gartanor.walks.bean.Poi;
import com.gartanor.walks.bean.Route;
import com.gartanor.walks.bean.User;
import com.gartanor.walks.image.AppHelper;
import com.gartanor.walks.image.JsonResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class RouteDetailHandler extends JsonResponseHandler {
    final RouteActivity activity;

    RouteDetailHandler(RouteActivity ra) {
        this.activity = ra;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, Object extra) {
        handleRouteDetailFailure(statusCode, headers, throwable, responseString, (JsonObject) extra);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString, Object extra) {
        handleRouteDetail(statusCode, headers, responseString, (JsonObject) extra);
    }

    public void handleRouteDetail(int statusCode, Header[] headers, String responseString, JsonObject json) {
        try {
            if (json.get("success").getAsBoolean()) {
                JsonArray data = json.get("data").getAsJsonArray();
                JsonArray destinations = data.get(0).getAsJsonArray();
                JsonArray pois = data.get(1).getAsJsonArray();
                JsonArray users = data.get(2).getAsJsonArray();
                JsonArray routes = data.get(3).getAsJsonArray();
                Gson g = AppHelper.createGson();
                Map<String, Destination> destinationMap = new HashMap<>();
                // If ids repeat in any of these three arrays, the last entry decoded for that id
                // is kept.
                for (int index = 0; index < destinations.size(); index++) {
                    Destination d = g.fromJson(destinations.get(index), Destination.class);
                    destinationMap.put(d.getId(), d);
                }
                Map<String, Poi> poiMap = new HashMap<>();
                for (int index = 0; index < pois.size(); index++) {
                    Poi p = g.fromJson(pois.get(index), Poi.class);
                    poiMap.put(p.getId(), p);
                }
                Map<String, User> userMap = new HashMap<>();
                for (int index = 0; index < users.size(); index++) {
                    User u = g.fromJson(users.get(index), User.class);
                    userMap.put(u.getId(), u);
                }
                List<Route> rl = new ArrayList<>();
                for (int index = 0; index < routes.size(); index++) {
                    Route route = g.fromJson(routes.get(index), Route.class);
                    // Routes without points are skipped, so a reply whose routes all lack points
                    // ends in the not-found toast.
                    if (route.getPoint().size() != 0) {
                        route.inject(userMap, poiMap);
                        rl.add(route);
                    }
                }
                if (rl.size() > 0) {
                    // Only the first route that has points is used. Any later ones are decoded and
                    // linked, but they go no further.
                    activity.route = rl.get(0);
                    // destination is null when no destination in the reply has the route's did,
                    // and the steps below receive it that way.
                    activity.destination = destinationMap.get(activity.route.getDid());
                    // The map view is created only after route data is present. Then
                    // initSensorAndMap, fillRouteInfo and registerSensor run in that order.
                    activity.mapView.onCreate(null);
                    activity.initSensorAndMap();
                    activity.fillRouteInfo();
                    activity.registerSensor();
                } else {
                    activity.showToast("找不到指定的线路信息 ...");
                }
            } else {
                // A false success flag reports 301. An exception, whether from parsing or from any
                // of the activity setup calls above, reports 302.
                activity.showHttpError(301);
            }
        } catch (Exception e) {
            activity.showHttpError(302);
        }
    }

    public void handleRouteDetailFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, JsonObject json) {
        // A network failure reports 303, whatever the status or body.
        activity.showHttpError(303);
    }
}
