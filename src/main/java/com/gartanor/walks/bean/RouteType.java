/*
 * Lists route kinds: seven numbered levels and seven modes of travel, each stored under its own
 * name. fromValue finds the constant for an exact string through a map filled once in the static
 * block, and toString gives that string back, so the two round-trip.
 */
package com.gartanor.walks.bean;

import java.util.HashMap;
import java.util.Map;

public enum RouteType {

    LEVEL0("LEVEL0"),
    LEVEL1("LEVEL1"),
    LEVEL2("LEVEL2"),
    LEVEL3("LEVEL3"),
    LEVEL4("LEVEL4"),
    LEVEL5("LEVEL5"),
    LEVEL6("LEVEL6"),
    WALK("WALK"),
    CYCLE("CYCLE"),
    HIKE("HIKE"),
    DRIVE("DRIVE"),
    BOAT("BOAT"),
    BUS("BUS"),
    RAIL("RAIL");

    private static final Map<String, RouteType> enumConstants = new HashMap<String, RouteType>();
    private final String value;

    static {
        for (RouteType c : RouteType.values()) {
            enumConstants.put(c.value, c);
        }
    }

    private RouteType(String value) {
        this.value = value;
    }

    public static RouteType fromValue(String value) {
        RouteType constant = enumConstants.get(value);
        // Any text not among the fourteen names, including null, throws here.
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
