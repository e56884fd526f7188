// Stand-in for the AMap 3D map SDK's CameraUpdateFactory (a native renderer, not to be had here):
// the camera changes the code asks for, zoom kept within the map's 3 to 20.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdateFactory {

    static CameraPosition position(LatLng target, double zoom) {
        return new CameraPosition(target, (float) Math.max(3, Math.min(20, zoom)));
    }

    public static CameraUpdate changeLatLng(final LatLng target) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition camera, int width, int height) {
                return position(target, camera.zoom);
            }
        };
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition camera, int width, int height) {
                return position(target, zoom);
            }
        };
    }

    public static CameraUpdate zoomIn() {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition camera, int width, int height) {
                return position(camera.target, camera.zoom + 1);
            }
        };
    }

    public static CameraUpdate zoomOut() {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition camera, int width, int height) {
                return position(camera.target, camera.zoom - 1);
            }
        };
    }

    /**
     * Centres on the bounds and takes the largest zoom at which they fit the view with padding
     * pixels left on each side (Web Mercator, 256 px tiles).
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition camera, int width, int height) {
                double west = Projection.x(bounds.southwest.longitude);
                double east = Projection.x(bounds.northeast.longitude);
                double north = Projection.y(bounds.northeast.latitude);
                double south = Projection.y(bounds.southwest.latitude);
                double scale = Math.min((width - 2 * padding) / ((east - west) * 256),
                        (height - 2 * padding) / ((south - north) * 256));
                LatLng centre = new LatLng(Projection.latitude((north + south) / 2),
                        Projection.longitude((west + east) / 2));
                return position(centre, Math.log(scale) / Math.log(2));
            }
        };
    }
}
