// Stand-in for the AMap 3D map SDK's LocationSource (a native renderer, not to be had here): what
// the map activates when its my-location layer is enabled.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
