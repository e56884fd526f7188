/*
 * Builds the route list that MyRouteActivity shows from a reply whose data array holds pois at
 * index 1, users at 2 and routes at 3. Pois and users are first put into maps keyed by id. Each
 * route that has points is linked to them through inject, labelled with its type name and length,
 * and collected. The result goes into AppStore and to showRoutes. hideFoot(listType) runs after
 * every outcome: success, refusal, parse error or network failure.
 */
package com.gartanor.walks.activity;

import cz.msebera.android.httpclient.Header;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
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
 * Loads one of two route lists. listType 0 fills createdRoutes, and any other value fills
 * collectedRoutes.
 */
class MyRouteListHandler extends JsonResponseHandler {
    final MyRouteActivity activity;
    /**
     * Also passed back to showRoutes and hideFoot, so the activity knows which list a result
     * belongs to.
     */
    final int listType;

    MyRouteListHandler(MyRouteActivity ac, int listType) {
        activity = ac;
        this.listType = listType;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, Object extra) {
        handleRoutesFailure(statusCode, headers, throwable, responseString, (JsonObject) extra);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString, Object extra) {
        handleRoutes(statusCode, headers, responseString, (JsonObject) extra);
    }

    public void handleRoutes(int statusCode, Header[] headers, String responseString, JsonObject json) {
        try {
            if (json.get("success").getAsBoolean()) {
                JsonArray data = json.get("data").getAsJsonArray();
                JsonArray pois = data.get(1).getAsJsonArray();
                JsonArray users = data.get(2).getAsJsonArray();
                JsonArray routes = data.get(3).getAsJsonArray();
                Gson g = AppHelper.createGson();
                Map<String, Poi> poiMap = new HashMap<>();
                Map<String, User> userMap = new HashMap<>();
                for (int index = 0; index < pois.size(); index++) {
                    Poi p = g.fromJson(pois.get(index), Poi.class);
                    // If two pois share an id, the later one replaces the earlier in the map; the
                    // same holds for users below.
                    poiMap.put(p.getId(), p);
                }
                for (int index = 0; index < users.size(); index++) {
                    User u = g.fromJson(users.get(index), User.class);
                    userMap.put(u.getId(), u);
                }
                List<Route> rl = new ArrayList<>();
                for (int index = 0; index < routes.size(); index++) {
                    Route route = g.fromJson(routes.get(index), Route.class);
                    // Routes with an empty point list are left out. If getPoint returns null, the
                    // whole load fails with 102.
                    if (route.getPoint().size() != 0) {
                        route.inject(userMap, poiMap);
                        // Length is divided by 1000 and printed with one decimal, then a kilometre
                        // label: a length of 2345 gives 2.345, printed as 2.3. String.format uses
                        // the default locale, so the decimal mark can differ.
                        route.setDistance(AppHelper.routeTypeName(route.getType()) + " / " + String.format("%.1f", (float) route.getLength() / 1000) + " 千米");
                        rl.add(route);
                    }
                }
                // The cached list is replaced as a whole. The empty view id tells showRoutes which
                // placeholder to use when rl is empty.
                if (listType == 0) {
                    AppStore.getInstance().createdRoutes = rl;
                    activity.showRoutes(rl, listType, R.id.empty_create);
                } else {
                    AppStore.getInstance().collectedRoutes = rl;
                    activity.showRoutes(rl, listType, R.id.empty_collect);
                }
            } else {
                // A false success flag reports 101, and an exception anywhere in parsing or
                // showing reports 102.
                activity.showHttpError(101);
            }
        } catch (Exception e) {
            Log.e("#", "fail", e);
            activity.showHttpError(102);
        }
        // Sits outside the try, so the footer is hidden after success and after either error path.
        activity.hideFoot(listType);
    }

    public void handleRoutesFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, JsonObject json) {
        // A network failure reports 303 and, as in handleRoutes, still hides the footer.
        activity.showHttpError(303);
        activity.hideFoot(listType);
    }
}
