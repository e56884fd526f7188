// Stand-in for the AMap 3D map SDK's BitmapDescriptor (a native renderer, not to be had here): the
// image of a marker or location icon, a bitmap or a drawable resource id.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {

    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    public Bitmap getBitmap() {
        // Gives null for descriptors made from a resource id, while the SDK decodes those into an
        // image.
        return bitmap;
    }
}
