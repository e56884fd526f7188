package com.gartanor.walks.activity;

import cz.msebera.android.httpclient.Header;

import android.util.Log;

import com.google.gson.JsonObject;
import com.gartanor.walks.image.AppStore;
import com.gartanor.walks.image.JsonResponseHandler;

class RouteDeleteHandler extends JsonResponseHandler {
    final RouteDeleteClickListener owner;

    RouteDeleteHandler(RouteDeleteClickListener dc) {
        this.owner = dc;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, Object extra) {
        handleDeleteFailure(statusCode, headers, throwable, responseString, (JsonObject) extra);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString, Object extra) {
        handleDelete(statusCode, headers, responseString, (JsonObject) extra);
    }

    public void handleDelete(int statusCode, Header[] headers, String responseString, JsonObject json) {
        try {
            if (json.get("success").getAsBoolean()) {
                // The local entry is removed only after the server reports success: the route the
                // request named, even if the list has shifted since.
                AppStore.getInstance().createdRoutes.remove(owner.route);
                owner.adapter.updateRoutes(AppStore.getInstance().createdRoutes, false);
            } else {
                owner.activity.showToast("删除线路时出错了，请重试！");
            }
        } catch (Exception e) {
            // If createdRoutes was nulled in the meantime, for example by a route save, the
            // exception ends here with the retry toast.
            Log.e("#", "Failed in deleteUserRoute", e);
            owner.activity.showToast("删除线路时出错了，请重试！！");
        }
    }

    public void handleDeleteFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, JsonObject json) {
        owner.activity.showToast("删除线路时发生了网络错误，请重试！");
    }

}
