package com.gartanor.walks.activity;

import android.view.View;

import com.gartanor.walks.adapter.RouteAdapter;
import com.gartanor.walks.bean.Route;
import com.gartanor.walks.image.ApiClient;
import com.gartanor.walks.image.AppStore;
import com.loopj.android.http.RequestParams;

class RouteDeleteClickListener implements View.OnClickListener {
    final MyRouteActivity activity;
    final int position;
    final RouteAdapter adapter;
    Route route;

    RouteDeleteClickListener(MyRouteActivity ac, int position, RouteAdapter adapter) {
        this.activity = ac;
        this.position = position;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        activity.tipDialog.dismiss();
        activity.showToast("正在删除该线路...");
        // position is one past the createdRoutes index (1 gives index 0), so it must be at least
        // 1. RouteDeleteHandler removes this same route, wherever it stands by then. The user and
        // createdRoutes must be non-null here.
        route = AppStore.getInstance().createdRoutes.get(position - 1);
        ApiClient.postToApi("/deleteUserRoute",
                new RequestParams("uid", AppStore.getInstance().user.getId(), "rid", route.getId()),
                new RouteDeleteHandler(this));
    }
}
