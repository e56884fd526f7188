/*
 * Lists two poi levels whose strings equal their constant names. fromValue maps a string back
 * through a map built once in the static block, and unknown text, or null since HashMap.get(null)
 * finds nothing here, ends in IllegalArgumentException.
 */
package com.gartanor.walks.bean;

import java.util.HashMap;
import java.util.Map;

public enum PoiLevel {

    LEVEL0("LEVEL0"),
    LEVEL1("LEVEL1");

    private static final Map<String, PoiLevel> enumConstants = new HashMap<String, PoiLevel>();
    private final String value;

    static {
        for (PoiLevel c : PoiLevel.values()) {
            enumConstants.put(c.value, c);
        }
    }

    private PoiLevel(String value) {
        this.value = value;
    }

    public static PoiLevel fromValue(String value) {
        PoiLevel constant = enumConstants.get(value);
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
