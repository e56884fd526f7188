/*
 * Handles the routes response for one destination. It builds id lookups for pois and users,
 * decodes the routes, skips those without points, injects users and pois into each route, and
 * makes a rounded-corner marker at each route's first point. Only after every route has parsed are
 * the routes stored on the destination, the marker options cached in activity.destinationMarkers
 * under the destination id, and the options appended to the caller's list, which is then shown. If
 * success is false the handler reports 201, any exception reports 202, and a transport failure
 * reports 203.
 */
package com.gartanor.walks.activity;

import cz.msebera.android.httpclient.Header;

import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.gartanor.walks.R;
import com.gartanor.walks.bean.Destination;
import com.gartanor.walks.bean.Poi;
import com.gartanor.walks.bean.Point;
import com.gartanor.walks.bean.Route;
import com.gartanor.walks.bean.User;
import com.gartanor.walks.image.AppHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class RoutesResponseHandler extends com.gartanor.walks.image.JsonResponseHandler {

    final MainActivity activity;
    final Destination destination;
    /**
     * This list belongs to the caller and is extended in place. It may already hold markers, and
     * all of them are shown together.
     */
    final List list;

    RoutesResponseHandler(MainActivity activity, Destination destination, List list) {
        this.activity = activity;
        this.destination = destination;
        this.list = list;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString, Object response) {
        addRouteMarkers(statusCode, headers, responseString, (com.google.gson.JsonObject) response);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, Object response) {
        showRouteFailure(statusCode, headers, throwable, responseString, (com.google.gson.JsonObject) response);
    }

    public void addRouteMarkers(int statusCode, Header[] headers, String responseString, com.google.gson.JsonObject json) {
        try {
            // A missing success key throws and is reported as 202.
            if (json.get("success").getAsBoolean()) {
                com.google.gson.JsonObject data = json.get("data").getAsJsonObject();
                com.google.gson.JsonArray pois = data.get("pois").getAsJsonArray();
                com.google.gson.JsonArray users = data.get("users").getAsJsonArray();
                com.google.gson.JsonArray routes = data.get("routes").getAsJsonArray();
                com.google.gson.Gson gson = AppHelper.createGson();

                // When an id repeats, the later entry wins in both maps.
                Map<String, Poi> poiMap = new HashMap<>();
                for (int i = 0; i < pois.size(); i++) {
                    Poi poi = gson.fromJson(pois.get(i), Poi.class);
                    poiMap.put(poi.getId(), poi);
                }
                Map<String, User> userMap = new HashMap<>();
                for (int i = 0; i < users.size(); i++) {
                    User user = gson.fromJson(users.get(i), User.class);
                    userMap.put(user.getId(), user);
                }
                List<Route> routeList = new ArrayList<>();
                List<MarkerOptions> optionList = new ArrayList<>();

                for (int i = 0; i < routes.size(); i++) {
                    Route route = gson.fromJson(routes.get(i), Route.class);
                    // Routes with no points are dropped because get(0) below needs at least one.
                    // Such routes also take no slot in routeList, so snippet indices stay
                    // contiguous.
                    if (route.getPoint().size() == 0) {
                        continue;
                    }
                    // Injection happens before the distance text is built and before the route is
                    // listed.
                    route.inject(userMap, poiMap);
                    // Float division keeps one decimal. For example, a length of 12345 gives type
                    // name + " / 12.3 千米".
                    route.setDistance(AppHelper.routeTypeName(route.getType()) + " / " + String.format("%.1f", route.getLength() / 1000.0F) + " 千米");
                    routeList.add(route);

                    Point point = route.getPoint().get(0);
                    // Keeps the text before the first " -". For example, "Lake Loop - North"
                    // becomes "Lake Loop", and a title without " -" is kept whole.
                    String route_title = org.apache.commons.lang3.StringUtils.substringBefore(route.getTitle(), " -");
                    // Integer division truncates, so the same 12345 shows as 12 on the marker,
                    // with no space before the unit.
                    String route_desc = AppHelper.routeTypeName(route.getType()) +
                            String.format("%d", route.getLength() / 1000) + "千米";
                    // The textview_round_corner layout must contain both textview_round_title and
                    // textview_round_content, or findViewById returns null and the route load
                    // fails with 202.
                    View view = View.inflate(activity, R.layout.textview_round_corner, null);
                    TextView view_title = (TextView) view.findViewById(R.id.textview_round_title);
                    view_title.setText(route_title);
                    view_title.setTypeface(activity.font);
                    TextView view_desc = (TextView) view.findViewById(R.id.textview_round_content);
                    view_desc.setText(route_desc);
                    view_desc.setTypeface(activity.font);
                    // The trailing index is the route's position in routeList, which RouteActivity
                    // reads from the destination's routes.
                    MarkerOptions markerOption = new MarkerOptions().
                            position(new LatLng(point.getLatitude(), point.getLongitude())).
                            anchor(0.5f, 0.5f).
                            title(route_title).
                            snippet("R" + route.getId() + "@" + route.getDid() + "@" + (routeList.size() - 1)).
                            icon(BitmapDescriptorFactory.fromBitmap(activity.viewToBitmap(view)));
                    optionList.add(markerOption);
                }
                // Replaces any earlier list cached for this destination, even with an empty one.
                activity.destinationMarkers.put(destination.getId(), optionList);
                // Set after the loop so that each snippet's index points into exactly this list.
                destination.setRoutes(routeList);
                list.addAll(optionList);
                // Displays every marker in the caller's list, both the old ones and the newly
                // added ones.
                activity.showMarkers(list);
            } else {
                activity.showHttpError(201);
            }
        } catch (Exception e) {
            activity.showHttpError(202);
        }
    }

    public void showRouteFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, com.google.gson.JsonObject json) {
        activity.showHttpError(203);
    }
}
