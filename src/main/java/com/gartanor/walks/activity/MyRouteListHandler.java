package com.gartanor.walks.activity;

import a.a.a.a.e_2;

import android.util.Log;

import com.a.a.k;
import com.a.a.s;
import com.a.a.y;
import com.gartanor.walks.R;
import com.gartanor.walks.bean.Poi;
import com.gartanor.walks.bean.Route;
import com.gartanor.walks.bean.User;
import com.gartanor.walks.image.AppHelper;
import com.gartanor.walks.image.AppStore;
import com.gartanor.walks.image.JsonResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads one of two route lists. listType 0 fills pendingRoutes, and any other value fills
 * sharedRoutes.
 */
class MyRouteListHandler extends JsonResponseHandler {
    final MyRouteActivity activity;
    final int listType;

    MyRouteListHandler(MyRouteActivity ac, int listType) {
        activity = ac;
        this.listType = listType;
    }

    @Override
    public void onFailure(int statusCode, e_2[] headers, Throwable responseBody, String errorResponse, Object extra) {
        handleRoutesFailure(statusCode, headers, responseBody, errorResponse, (y) extra);
    }

    @Override
    public void onSuccess(int statusCode, e_2[] headers, String responseString, Object extra) {
        handleRoutes(statusCode, headers, responseString, (y) extra);
    }

    public void handleRoutes(int statusCode, e_2[] headers, String responseString, y json) {
        try {
            if (json.b("success").g()) {
                s data = json.b("data").m();
                // Only slots 1 to 3 of data are read here. Slot 0 is ignored.
                s pois = data.a(1).m();
                s users = data.a(2).m();
                s routes = data.a(3).m();
                k g = AppHelper.createGson();
                Map<String, Poi> poiMap = new HashMap<>();
                Map<String, User> userMap = new HashMap<>();
                for (int index = 0; index < pois.a(); index++) {
                    Poi p = g.a(pois.a(index), Poi.class);
                    // Keyed by id, so a duplicate id keeps the later entry.
                    poiMap.put(p.getId(), p);
                }
                for (int index = 0; index < users.a(); index++) {
                    User u = g.a(users.a(index), User.class);
                    userMap.put(u.getId(), u);
                }
                List<Route> rl = new ArrayList<>();
                // Both maps are complete before this loop because inject receives them. Routes
                // with an empty point list are dropped.
                for (int index = 0; index < routes.a(); index++) {
                    Route route = g.a(routes.a(index), Route.class);
                    if (route.getPoint().size() != 0) {
                        route.inject(userMap, poiMap);
                        // Length is divided by 1000 and shown with one decimal, so 1500 becomes
                        // "1.5" before the kilometre label.
                        route.setDistance(AppHelper.routeTypeName(route.getType()) + " / " + String.format("%.1f", (Float) ((float) route.getLength() / 1000)) + " 千米");
                        rl.add(route);
                    }
                }
                if (listType == 0) {
                    AppStore.getInstance().pendingRoutes = rl;
                    activity.showRoutes(rl, listType, R.id.empty_create);
                } else {
                    AppStore.getInstance().sharedRoutes = rl;
                    activity.showRoutes(rl, listType, R.id.empty_collect);
                }
            } else {
                activity.showHttpError(101);
            }
        } catch (Exception e) {
            Log.e("#", "fail", e);
            activity.showHttpError(102);
        }
        // Runs after every success-path outcome, caught exceptions included, so hideFoot is always
        // called.
        activity.hideFoot(listType);
    }

    public void handleRoutesFailure(int statusCode, e_2[] headers, Throwable responseBody, String errorResponse, y json) {
        activity.showHttpError(303);
        activity.hideFoot(listType);
    }
}
