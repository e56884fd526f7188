// Stand-in for the AMap 3D map SDK's Projection (a native renderer, not to be had here): Web
// Mercator over the view's size, the camera target at the view's centre, 256 px tiles (the world
// is 256 * 2^zoom px wide).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {

    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng latLng) {
        double size = 256 * Math.pow(2, camera.zoom);
        double px = width / 2.0 + (x(latLng.longitude) - x(camera.target.longitude)) * size;
        double py = height / 2.0 + (y(latLng.latitude) - y(camera.target.latitude)) * size;
        return new Point((int) Math.round(px), (int) Math.round(py));
    }

    // World coordinates as fractions of the world, 0..1 from west and from north.

    static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double longitude(double x) {
        return x * 360 - 180;
    }

    static double latitude(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }
}
