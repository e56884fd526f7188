package com.gartanor.walks.image;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * All three calls share one client. url is appended to the base as-is, so it should begin with a
 * slash. The bases are read on each call from the system properties walks.cdn and walks.api, which
 * default to the service's own addresses.
 */
public class ApiClient {

    private static AsyncHttpClient client = new AsyncHttpClient();

    public static void getFromCdn(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.get(System.getProperty("walks.cdn", "https://cdn.service.example") + url, params, handler);
    }

    public static void getFromApi(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.get(System.getProperty("walks.api", "https://api.service.example/api") + url, params, handler);
    }

    public static void postToApi(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.post(System.getProperty("walks.api", "https://api.service.example/api") + url, params, handler);
    }

}
