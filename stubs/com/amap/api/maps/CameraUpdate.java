// Stand-in for the AMap 3D map SDK's CameraUpdate (a native renderer, not to be had here): a
// change of camera, worked out against the current camera and the view's size when it is applied.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public abstract class CameraUpdate {

    abstract CameraPosition apply(CameraPosition camera, int width, int height);
}
