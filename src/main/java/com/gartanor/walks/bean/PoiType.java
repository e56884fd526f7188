/*
 * Lists the categories a poi can have, each stored and printed as its own upper-case name. Parsing
 * goes through fromValue, which looks the text up in a map filled once when the enum loads.
 */
package com.gartanor.walks.bean;

import java.util.HashMap;
import java.util.Map;

public enum PoiType {

    FOOD("FOOD"),
    SIGHT("SIGHT"),
    SHOPPING("SHOPPING"),
    HOTEL("HOTEL"),
    DRINKING("DRINKING"),
    ENTERTAINMENT("ENTERTAINMENT"),
    TOPSIGHT("TOPSIGHT"),
    TOPFOOD("TOPFOOD"),
    AIRPORT("AIRPORT"),
    RAIL("RAIL"),
    BUS("BUS"),
    OTHERTRANSPORT("OTHERTRANSPORT"),
    HOSPITAL("HOSPITAL"),
    OTHER("OTHER");

    private static final Map<String, PoiType> enumConstants = new HashMap<String, PoiType>();
    private final String value;

    static {
        for (PoiType c : PoiType.values()) {
            enumConstants.put(c.value, c);
        }
    }

    private PoiType(String value) {
        this.value = value;
    }

    public static PoiType fromValue(String value) {
        // Matching is exact and case-sensitive: "FOOD" maps to FOOD, while "food" or null throws
        // IllegalArgumentException with that text.
        PoiType constant = enumConstants.get(value);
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
