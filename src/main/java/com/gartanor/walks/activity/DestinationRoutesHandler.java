/*
 * Turns a destination's routes response into Route objects, stores them on the Destination and
 * passes them to DestinationDetailActivity for display. The JsonResponseHandler callbacks send
 * success to parseRoutes and failure to routesFailed, casting the parsed body to JsonObject first.
 * parseRoutes builds id-keyed maps of POIs and users before it reads any route, because each route
 * is resolved against both maps.
 */
package com.gartanor.walks.activity;

import cz.msebera.android.httpclient.Header;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.gartanor.walks.bean.Destination;
import com.gartanor.walks.bean.Poi;
import com.gartanor.walks.bean.Route;
import com.gartanor.walks.bean.User;
import com.gartanor.walks.image.AppHelper;
import com.gartanor.walks.image.JsonResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class DestinationRoutesHandler extends JsonResponseHandler {
   final DestinationDetailActivity activity;
   final Destination destination;

   DestinationRoutesHandler(DestinationDetailActivity activity, Destination destination) {
      this.activity = activity;
      this.destination = destination;
   }

   @Override
   public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, Object response) {
      routesFailed(statusCode, headers, throwable, responseString, (JsonObject)response);
   }

   @Override
   public void onSuccess(int statusCode, Header[] headers, String responseString, Object response) {
      parseRoutes(statusCode, headers, responseString, (JsonObject)response);
   }

   public void parseRoutes(int statusCode, Header[] headers, String responseString, JsonObject response) {
      try {
         // If the success, data or an array field is missing, get returns null and the next call
         // throws, which ends in the catch below.
         if(response.get("success").getAsBoolean()) {
            JsonObject dataJson = response.get("data").getAsJsonObject();
            JsonArray poisJson = dataJson.get("pois").getAsJsonArray();
            JsonArray usersJson = dataJson.get("users").getAsJsonArray();
            JsonArray routesJson = dataJson.get("routes").getAsJsonArray();
            Gson gson = AppHelper.createGson();
            // Entries that share an id overwrite earlier ones, so the last one in the array wins.
            Map<String, Poi> pois = new HashMap<>();

            for(int i = 0; i < poisJson.size(); ++i) {
               Poi poi = gson.fromJson(poisJson.get(i), Poi.class);
               pois.put(poi.getId(), poi);
            }

            Map<String, User> userMap = new HashMap<>();

            for(int i = 0; i < usersJson.size(); ++i) {
               User user = gson.fromJson(usersJson.get(i), User.class);
               userMap.put(user.getId(), user);
            }

            List<Route> routeList = new ArrayList<>();

            for(int i = 0; i < routesJson.size(); ++i) {
               Route r = gson.fromJson(routesJson.get(i), Route.class);
               // Routes without points are skipped
               if(r.getPoint().size() != 0) {
                  r.inject(userMap, pois);
                  // The length is divided by 1000 and formatted to one decimal in the default
                  // locale, so a length of 12500 gives "<type name> / 12.5 千米".
                  r.setDistance(AppHelper.routeTypeName(r.getType()) + " / " + String.format("%.1f", r.getLength() / 1000.0F) + " 千米");
                  routeList.add(r);
               }
            }

            // The same list goes to the destination and the screen. On any failure the destination
            // keeps its earlier routes.
            this.destination.setRoutes(routeList);
            this.activity.showRoutes(routeList);
         } else {
            this.activity.showHttpError(101);
         }
      } catch (Exception e) {
         this.activity.showHttpError(102);
      }

   }

   public void routesFailed(int statusCode, Header[] headers, Throwable throwable, String responseString, JsonObject response) {
      // Transport failures get their own code, separate from 101 for a false success flag and 102
      // for a parse error.
      this.activity.showHttpError(303);
   }
}
