// Stand-in for the AMap 3D map SDK's CameraPosition (a native renderer, not to be had here): the
// camera's target and zoom.
package com.amap.api.maps.model;

public class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
