/*
 * Lets loopj response handlers receive the body as a Gson JsonObject; parseResponse sends both
 * success and failure bodies to parseJson, which subclasses may override.
 */
package com.gartanor.walks.image;

import com.google.gson.JsonParser;
import com.google.gson.JsonObject;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

public abstract class JsonResponseHandler extends BaseJsonHttpResponseHandler {

    @Override
    protected Object parseResponse(String rawJsonResponse, boolean isFailure) throws Throwable {
        return parseJson(rawJsonResponse, isFailure);
    }

    protected JsonObject parseJson(String rawJsonData, boolean isFailure) throws Throwable {
        // A body that is not a JSON object, such as an array, makes getAsJsonObject throw.
        return new JsonParser().parse(rawJsonData).getAsJsonObject();
    }

}
