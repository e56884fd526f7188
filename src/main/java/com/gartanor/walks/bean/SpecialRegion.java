/*
 * Maps region strings from parsed data to constants through a lookup table. The static block fills
 * the table once from each constant's value.
 */
package com.gartanor.walks.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * The special region of a route; RouteActivity draws HONGKONG_MACAO routes with their GCJ-02
 * points. The wire string equals the constant name.
 */
public enum SpecialRegion {

    HONGKONG_MACAO("HONGKONG_MACAO");

    private static final Map<String, SpecialRegion> enumConstants = new HashMap<String, SpecialRegion>();
    private final String value;

    static {
        for (SpecialRegion c : SpecialRegion.values()) {
            enumConstants.put(c.value, c);
        }
    }

    private SpecialRegion(String value) {
        this.value = value;
    }

    public static SpecialRegion fromValue(String value) {
        SpecialRegion constant = enumConstants.get(value);
        // An unknown string, or null, has no entry in the table, so this throws
        // IllegalArgumentException instead of returning null.
        if (constant == null) {
            throw new IllegalArgumentException(value);
        }
        return constant;
    }

    @Override
    public String toString() {
        // Gives the wire string, the same text value() returns.
        return value;
    }

    public void setValue(String value) {
    }

    public String value() {
        return value;
    }

}
