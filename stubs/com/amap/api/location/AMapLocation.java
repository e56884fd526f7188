// Stand-in for the AMap location SDK's AMapLocation (a device service, not to be had here): a fix
// from Android's GPS provider. A plain GPS fix carries no address, so those parts stay empty.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    public AMapLocation(Location location) {
        super(location);
    }

    /**
     * 0: the fix succeeded.
     */
    public int getErrorCode() {
        return 0;
    }

    public String getErrorInfo() {
        return "success";
    }

    /**
     * 1: a GPS fix, which every fix of this client is.
     */
    public int getLocationType() {
        return 1;
    }

    public String getAddress() {
        return "";
    }

    public String getCity() {
        return "";
    }

    public String getDistrict() {
        return "";
    }

    public String getStreet() {
        return "";
    }

    public String getPoiName() {
        return "";
    }
}
