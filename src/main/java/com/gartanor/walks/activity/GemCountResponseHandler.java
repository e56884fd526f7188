package com.gartanor.walks.activity;

import a.a.a.a.e_2;

/**
 * Reads the gem count straight from "data" as an integer. Unlike the other handlers, it does not
 * check "success".
 */
class GemCountResponseHandler extends com.gartanor.walks.image.JsonResponseHandler {

    final MainActivity activity;

    GemCountResponseHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, e_2[] headers, String response, Object rawJsonResponse) {
        applyGemCount(statusCode, headers, response, (com.a.a.y) rawJsonResponse);
    }

    @Override
    public void onFailure(int statusCode, e_2[] headers, Throwable throwable, String response, Object rawJsonData) {
        showGemFailure(statusCode, headers, throwable, response, (com.a.a.y) rawJsonData);
    }

    public void applyGemCount(int statusCode, e_2[] headers, String response, com.a.a.y json) {
        try {
            // A missing or non-numeric "data" reports 101, and a transport failure reports 102,
            // the same codes the destinations handler uses.
            int count = json.b("data").f();
            activity.updateGemCount(count);
        } catch (Exception e) {
            activity.showHttpError(101);
        }
    }

    public void showGemFailure(int statusCode, e_2[] headers, Throwable throwable, String response, com.a.a.y json) {
        activity.showHttpError(102);
    }
}
