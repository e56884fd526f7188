// Stand-in for the AMap 3D map SDK's Polyline (a native renderer, not to be had here): a line the
// map holds until it is removed.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polyline {

    private final List<Polyline> map;
    private final List<LatLng> points;

    /**
     * map is the list of polylines the map holds; remove() takes this line out of it.
     */
    public Polyline(PolylineOptions options, List<Polyline> map) {
        this.map = map;
        // Only the points are copied; the width, colour and z-index in the options are dropped.
        points = new ArrayList<LatLng>(options.getPoints());
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void remove() {
        map.remove(this);
    }
}
