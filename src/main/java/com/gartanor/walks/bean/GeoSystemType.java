/*
 * Names the two coordinate systems a route's points can be stored in, with lower-case strings.
 * fromValue looks the exact string up, so "wgs84" gives WGS84 while "WGS84" throws
 * IllegalArgumentException, and toString returns the lower-case form.
 */
package com.gartanor.walks.bean;

import java.util.HashMap;
import java.util.Map;

public enum GeoSystemType {

    WGS84("wgs84"),
    GCJ02("gcj02");

    private static final Map<String, GeoSystemType> enumConstants = new HashMap<String, GeoSystemType>();
    private final String value;

    static {
        // Filled here because an enum constructor may not read the static map.
        for (GeoSystemType c : GeoSystemType.values()) {
            enumConstants.put(c.value, c);
        }
    }

    private GeoSystemType(String value) {
        this.value = value;
    }

    public static GeoSystemType fromValue(String value) {
        GeoSystemType constant = enumConstants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        }
        return constant;
    }

    @Override
    public String toString() {
        return value;
    }

    public void setValue(String value) {
    }

    public String value() {
        return value;
    }

}
