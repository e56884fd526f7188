// Stand-in for the AMap 3D map SDK's Marker (a native renderer, not to be had here): a marker the
// map holds until it is removed.
package com.amap.api.maps.model;

import java.util.List;

public class Marker {

    private final List<Marker> map;
    private LatLng position;
    private final String snippet;
    private BitmapDescriptor icon;
    private float rotateAngle;

    /**
     * map is the list of markers the map holds; remove() takes this marker out of it.
     */
    public Marker(MarkerOptions options, List<Marker> map) {
        this.map = map;
        position = options.getPosition();
        snippet = options.getSnippet();
        icon = options.getIcon();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    /**
     * No info window is ever drawn, so there is none to hide.
     */
    public void hideInfoWindow() {
    }

    public void remove() {
        map.remove(this);
    }
}
