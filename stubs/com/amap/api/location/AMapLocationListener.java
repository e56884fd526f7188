// Stand-in for the AMap location SDK's AMapLocationListener (a device service, not to be had
// here): hears each fix.
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
