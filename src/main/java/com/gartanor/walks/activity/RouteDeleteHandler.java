package com.gartanor.walks.activity;

import a.a.a.a.e_2;

import android.util.Log;

import com.a.a.y;
import com.gartanor.walks.image.AppStore;
import com.gartanor.walks.image.JsonResponseHandler;

class RouteDeleteHandler extends JsonResponseHandler {
    final RouteDeleteClickListener owner;

    RouteDeleteHandler(RouteDeleteClickListener dc) {
        this.owner = dc;
    }

    @Override
    public void onFailure(int statusCode, e_2[] headers, Throwable responseBody, String errorResponse, Object extra) {
        handleDeleteFailure(statusCode, headers, responseBody, errorResponse, (y) extra);
    }

    @Override
    public void onSuccess(int statusCode, e_2[] headers, String responseString, Object extra) {
        handleDelete(statusCode, headers, responseString, (y) extra);
    }

    public void handleDelete(int statusCode, e_2[] headers, String responseString, y json) {
        try {
            if (json.b("success").g()) {
                // The local entry is removed only after the server reports success, using the same
                // position - 1 offset as the request.
                AppStore.getInstance().pendingRoutes.remove(owner.position - 1);
                owner.adapter.updateRoutes(AppStore.getInstance().pendingRoutes, false);
            } else {
                owner.activity.showToast("删除线路时出错了，请重试！");
            }
        } catch (Exception e) {
            // If pendingRoutes was nulled in the meantime, for example by a route save, the
            // exception ends here with the retry toast.
            Log.e("#", "Failed in deleteUserRoute", e);
            owner.activity.showToast("删除线路时出错了，请重试！！");
        }
    }

    public void handleDeleteFailure(int statusCode, e_2[] headers, Throwable responseBody, String errorResponse, y json) {
        owner.activity.showToast("删除线路时发生了网络错误，请重试！");
    }

}
