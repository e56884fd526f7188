/*
 * Turns the reply to the unread-count request into a call on MainActivity. onSuccess and onFailure
 * cast the parsed response to a Gson JsonObject and hand it on to applyUnreadCount or
 * showUnreadCountFailure. A readable count goes to updateUnreadCount, and anything else ends in
 * showHttpError.
 */
package com.gartanor.walks.activity;

import cz.msebera.android.httpclient.Header;

/**
 * Reads the unread message count straight from "data" as an integer. Unlike the other handlers, it
 * does not check "success".
 */
class UnreadCountResponseHandler extends com.gartanor.walks.image.JsonResponseHandler {

    final MainActivity activity;

    UnreadCountResponseHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString, Object response) {
        // A null response passes this cast and then fails inside applyUnreadCount's try, so it
        // reports 101.
        applyUnreadCount(statusCode, headers, responseString, (com.google.gson.JsonObject) response);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, Object response) {
        showUnreadCountFailure(statusCode, headers, throwable, responseString, (com.google.gson.JsonObject) response);
    }

    public void applyUnreadCount(int statusCode, Header[] headers, String responseString, com.google.gson.JsonObject json) {
        try {
            // A missing or non-numeric "data" reports 101, and a transport failure reports 102,
            // the same codes the destinations handler uses.
            int count = json.get("data").getAsInt();
            activity.updateUnreadCount(count);
        } catch (Exception e) {
            activity.showHttpError(101);
        }
    }

    public void showUnreadCountFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, com.google.gson.JsonObject json) {
        // Every failure reports the same code, whatever the status, body or throwable.
        activity.showHttpError(102);
    }
}
