/*
 * Turns a response whose data array holds destinations then countries into map markers: a circular
 * labelled marker for each destination with routes, and a fixed-size one for each country that has
 * such destinations. Destinations and countries are stored in AppStore maps keyed by id, and the
 * marker options are added to activity.regionMarkers and activity.worldMarkers. The first loop
 * builds a bounds map per country id, and the second loop uses it to pick and place countries, so
 * destinations must be processed first. Any exception while parsing reports code 101, and a
 * transport failure reports 102.
 */
package com.gartanor.walks.activity;

import cz.msebera.android.httpclient.Header;

import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.gartanor.walks.R;
import com.gartanor.walks.bean.Country;
import com.gartanor.walks.bean.Destination;
import com.gartanor.walks.image.AppStore;

import java.util.HashMap;
import java.util.Map;

class DestinationsResponseHandler extends com.gartanor.walks.image.JsonResponseHandler {

    final MainActivity activity;

    DestinationsResponseHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString, Object response) {
        loadMarkers(statusCode, headers, responseString, (com.google.gson.JsonObject) response);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, Object response) {
        showLoadFailure(statusCode, headers, throwable, responseString, (com.google.gson.JsonObject) response);
    }

    public void loadMarkers(int statusCode, Header[] headers, String responseString, com.google.gson.JsonObject json) {
        try {
            // data[0] => destinations[]
            // data[1] => countries[]
            com.google.gson.JsonArray data = json.get("data").getAsJsonArray();
            // Position matters: index 0 must be the destinations and index 1 the countries. An
            // array with fewer than two entries throws and ends up as error 101.
            com.google.gson.JsonArray destinations = data.get(0).getAsJsonArray();
            com.google.gson.JsonArray countries = data.get(1).getAsJsonArray();
            com.google.gson.Gson gson = new com.google.gson.Gson();

            // Keyed by the destination's country id, so each country's bounds grow to cover all of
            // its routed destinations.
            Map<String, LatLngBounds> destinationBounds = new HashMap<>();
            for (int i = 0; i < destinations.size(); i++) {
                Destination destination = gson.fromJson(destinations.get(i), Destination.class);
                // A destination with no routes is not stored, gets no marker and adds nothing to
                // any bounds. A country whose destinations all have zero routes therefore gets no
                // marker either.
                if (destination.getRouteCount() == 0) {
                    continue;
                }
                // A repeated id overwrites the earlier entry.
                AppStore.getInstance().destinations.put(destination.getId(), destination);

                LatLng point = new LatLng(destination.getGeo().getLatitude(), destination.getGeo().getLongitude());
                TextView view = (TextView) View.inflate(activity, R.layout.textview_circle, null);
                view.setText(destination.getName());
                // h is the circle's radius in pixels. For example, h = 30 gives a 60 by 60 view
                // with corner radius 30, which draws a circle.
                int h = activity.calcMarkerSize(destination);
                view.setMaxWidth(h * 2);
                view.setWidth(h * 2);
                view.setHeight(h * 2);
                view.setTypeface(activity.font);
                // The textview_circle layout's background must be a GradientDrawable, or this cast
                // throws and the whole load reports 101.
                GradientDrawable drawable = (GradientDrawable) view.getBackground();
                // 200 of 255 makes the circle partly see-through.
                drawable.setAlpha(200);
                drawable.setCornerRadius(h);
                drawable.setSize(h * 2, h * 2);

                // The anchor centres the bitmap on the point. The snippet prefix D, as against C
                // for countries and R for routes, marks the kind of marker next to its id.
                MarkerOptions markerOption = new MarkerOptions().
                        position(point).anchor(0.5f, 0.5f).
                        title(destination.getName()).snippet("D" + destination.getId()).
                        icon(BitmapDescriptorFactory.fromBitmap(activity.viewToBitmap(view)));
                activity.regionMarkers.add(markerOption);

                // The first point builds a zero-size bounds, and later points widen it. For
                // example, points (30, 120) then (32, 122) give southwest (30, 120) and northeast
                // (32, 122).
                LatLngBounds bounds = destinationBounds.get(destination.getCid());
                if (bounds == null) {
                    bounds = new LatLngBounds.Builder().include(point).build();
                } else {
                    bounds = bounds.including(point);
                }
                destinationBounds.put(destination.getCid(), bounds);
            }

            for (int i = 0; i < countries.size(); i++) {
                Country country = gson.fromJson(countries.get(i), Country.class);
                // Countries with no routed destination are skipped and not stored.
                LatLngBounds bounds = destinationBounds.get(country.getId());
                if (bounds == null) {
                    continue;
                }
                AppStore.getInstance().countries.put(country.getId(), country);

                // The marker sits at the midpoint of the bounds. For the example above, the centre
                // is ((30 + 32) / 2, (120 + 122) / 2) = (31, 121). With a single destination, the
                // centre is exactly that destination.
                double lat = (bounds.northeast.latitude + bounds.southwest.latitude) / 2;
                double lng = (bounds.northeast.longitude + bounds.southwest.longitude) / 2;
                LatLng point = new LatLng(lat, lng);
                TextView view = (TextView) View.inflate(activity, R.layout.textview_circle, null);
                view.setText(country.getName());
                // A fixed 25 dp radius, converted for screen density. At density 2.0 this gives h
                // = 50 px, so the circle is 100 px across.
                int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25,
                        activity.getResources().getDisplayMetrics());
                view.setMaxWidth(h * 2);
                view.setWidth(h * 2);
                view.setHeight(h * 2);
                view.setTypeface(activity.font);
                GradientDrawable drawable = (GradientDrawable) view.getBackground();
                drawable.setAlpha(200);
                drawable.setCornerRadius(h);
                drawable.setSize(h * 2, h * 2);

                MarkerOptions markerOption = new MarkerOptions().
                        position(point).anchor(0.5f, 0.5f).
                        title(country.getName()).snippet("C" + country.getId()).
                        icon(BitmapDescriptorFactory.fromBitmap(activity.viewToBitmap(view)));
                activity.worldMarkers.add(markerOption);
            }

            // Runs only after both marker lists are filled. If an exception is thrown earlier, it
            // is skipped.
            activity.zoomToClosestDestination();

        } catch (Exception e) {
            activity.showHttpError(101);
        }
    }

    public void showLoadFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, com.google.gson.JsonObject json) {
        activity.showHttpError(102);
    }
}
