// Stand-in for the AMap 3D map SDK's UiSettings (a native renderer, not to be had here): the map
// draws no buttons, so there is nothing to switch.
package com.amap.api.maps;

public class UiSettings {

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
