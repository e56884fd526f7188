/*
 * Handles the save-route reply for the activity held by SaveRouteClickListener. On success it
 * removes the drawn locus polyline, clears the stored route state, stops locus recording, drops
 * the createdRoutes cache and opens MyRouteActivity. A refusal, an exception or a network failure
 * each show a retry toast instead.
 */
package com.gartanor.walks.activity;

import cz.msebera.android.httpclient.Header;

import android.content.Intent;
import android.util.Log;

import com.google.gson.JsonObject;
import com.gartanor.walks.image.AppStore;
import com.gartanor.walks.image.JsonResponseHandler;

class SaveRouteHandler extends JsonResponseHandler {
    final SaveRouteClickListener owner;

    SaveRouteHandler(SaveRouteClickListener sc) {
        this.owner = sc;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, Object extra) {
        handleSaveFailure(statusCode, headers, throwable, responseString, (JsonObject) extra);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString, Object extra) {
        handleSaveSuccess(statusCode, headers, responseString, (JsonObject) extra);
    }

    public void handleSaveSuccess(int statusCode, Header[] headers, String responseString, JsonObject json) {
        try {
            if (json.get("success").getAsBoolean()) {
                // The polyline is removed only when it has been set.
                if (owner.activity.locusPolyline != null)
                    owner.activity.locusPolyline.remove();
                //clear state information
                AppStore.getInstance().removeRoute(owner.activity.getApplicationContext());
                // Recording stops after removeRoute and before navigation. An exception in any of
                // these steps skips the rest, including the jump to MyRouteActivity.
                owner.activity.stopLocusRecording();
                // RouteDeleteClickListener indexes createdRoutes, so a listType 0 load must refill
                // it before any delete.
                AppStore.getInstance().createdRoutes = null;
                //jump
                Intent routes = new Intent(owner.activity, MyRouteActivity.class);
                // Navigation comes last, so it happens only when every step before it has
                // succeeded.
                owner.activity.startActivity(routes);
            } else {
                owner.activity.showToast("保存轨迹时出错了，请重试！");
            }
        } catch (Exception e) {
            // The exception toast ends in two exclamation marks, which tells it apart from the
            // refusal toast above.
            Log.e("#", "Failed in saveUserRoute", e);
            owner.activity.showToast("保存轨迹时出错了，请重试！！");
        }
    }

    public void handleSaveFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, JsonObject json) {
        // The network-error toast is shown whatever the status code or body.
        owner.activity.showToast("保存轨迹时发生了网络错误，请重试！");
    }

}
