package com.gartanor.walks.activity;

import a.a.a.a.e_2;

import android.util.Log;

import com.gartanor.walks.image.AppStore;

/**
 * Receives the chat token, stores it on the current user, saves the store, and then connects to
 * chat.
 */
class TokenResponseHandler extends com.gartanor.walks.image.JsonResponseHandler {

    final MainActivity activity;

    TokenResponseHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, e_2[] headers, String response, Object rawJsonResponse) {
        handleToken(statusCode, headers, response, (com.a.a.y) rawJsonResponse);
    }

    @Override
    public void onFailure(int statusCode, e_2[] headers, Throwable throwable, String response, Object rawJsonData) {
        showTokenFailure(statusCode, headers, throwable, response, (com.a.a.y) rawJsonData);
    }

    public void handleToken(int statusCode, e_2[] headers, String response, com.a.a.y json) {
        try {
            // Error codes: "success" false gives 101, a parse failure (logged) gives 102, and a
            // transport failure gives 103.
            if (json.b("success").g()) {
                String rong_token = json.b("data").c();
                AppStore.getInstance().user.setRongToken(rong_token);
                // The token is saved before connecting, so it is stored even if the connection
                // attempt then fails.
                AppStore.getInstance().save(activity.getApplicationContext());
                activity.connectChat(rong_token);
            } else {
                activity.showHttpError(101);
            }
        } catch (Exception e) {
            Log.e("#", "Failed in handleMessage", e);
            activity.showHttpError(102);
        }
    }

    public void showTokenFailure(int statusCode, e_2[] headers, Throwable throwable, String response, com.a.a.y json) {
        activity.showHttpError(103);
    }
}
