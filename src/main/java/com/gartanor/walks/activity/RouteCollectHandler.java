/*
 * Handles the reply to a collect or uncollect request made from RouteActivity. On success it
 * toasts the message the caller passed in. It then replaces the user's collect list with the id
 * strings in data, clears the cached collectedRoutes and saves the user. A false flag reports 101,
 * an exception 102 and a network failure 103.
 */
package com.gartanor.walks.activity;

import cz.msebera.android.httpclient.Header;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.gartanor.walks.image.AppStore;
import com.gartanor.walks.image.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

class RouteCollectHandler extends JsonResponseHandler {
    final RouteActivity activity;
    final String message;

    RouteCollectHandler(RouteActivity ra, String message) {
        this.activity = ra;
        this.message = message;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, Object extra) {
        handleCollectFailure(statusCode, headers, throwable, responseString, (JsonObject) extra);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString, Object extra) {
        handleCollect(statusCode, headers, responseString, (JsonObject) extra);
    }

    public void handleCollect(int statusCode, Header[] headers, String responseString, JsonObject json) {
        try {
            if (json.get("success").getAsBoolean()) {
                // The toast comes before data is parsed, so it still shows if parsing then fails
                // and 102 follows.
                activity.showToast(message);
                JsonArray data = json.get("data").getAsJsonArray();
                List<String> rl = new ArrayList<>();
                for (int index = 0; index < data.size(); index++)
                    rl.add(data.get(index).getAsString());
                AppStore.getInstance().user.setCollect(rl);
                // Clearing the cache means the collected route list is no longer held in AppStore
                // and has to be loaded again before it is shown.
                AppStore.getInstance().collectedRoutes = null;
                AppStore.getInstance().saveUser(activity);
            } else {
                activity.showHttpError(101);
            }
        } catch (Exception e) {
            Log.e("#", "Failed in collect/uncollect", e);
            activity.showHttpError(102);
        }
    }

    public void handleCollectFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, JsonObject json) {
        activity.showHttpError(103);
    }

}
