/*
 * Handles the chat-token response. On success it stores the data string as the user's Rong token,
 * persists the user and connects chat with that token. If success is false the handler reports
 * 101, any parsing exception is logged and reports 102, and a transport failure reports 103.
 */
package com.gartanor.walks.activity;

import cz.msebera.android.httpclient.Header;

import android.util.Log;

import com.gartanor.walks.image.AppStore;

class TokenResponseHandler extends com.gartanor.walks.image.JsonResponseHandler {

    final MainActivity activity;

    TokenResponseHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString, Object response) {
        handleToken(statusCode, headers, responseString, (com.google.gson.JsonObject) response);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, Object response) {
        showTokenFailure(statusCode, headers, throwable, responseString, (com.google.gson.JsonObject) response);
    }

    public void handleToken(int statusCode, Header[] headers, String responseString, com.google.gson.JsonObject json) {
        try {
            if (json.get("success").getAsBoolean()) {
                // data must be a JSON string primitive; anything else throws here and is reported
                // as 102.
                String rong_token = json.get("data").getAsString();
                AppStore.getInstance().user.setRongToken(rong_token);
                // The token is written to storage before connectChat runs, whatever the outcome of
                // the connection.
                AppStore.getInstance().saveUser(activity.getApplicationContext());
                activity.connectChat(rong_token);
            } else {
                activity.showHttpError(101);
            }
        } catch (Exception e) {
            Log.e("#", "Failed in handleMessage", e);
            activity.showHttpError(102);
        }
    }

    public void showTokenFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, com.google.gson.JsonObject json) {
        activity.showHttpError(103);
    }
}
