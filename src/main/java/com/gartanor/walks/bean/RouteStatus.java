/*
 * Lists the route states draft, offcial and user, stored as lower-case strings. fromValue turns
 * such a string back into its constant through a map filled when the enum loads and throws
 * IllegalArgumentException carrying the text otherwise; AppStore.addPoint marks recorded routes
 * USER.
 */
package com.gartanor.walks.bean;

import java.util.HashMap;
import java.util.Map;

public enum RouteStatus {

    DRAFT("draft"),
    OFFCIAL("offcial"),
    USER("user");

    private static final Map<String, RouteStatus> enumConstants = new HashMap<String, RouteStatus>();
    private final String value;

    static {
        for (RouteStatus c : RouteStatus.values()) {
            enumConstants.put(c.value, c);
        }
    }

    private RouteStatus(String value) {
        this.value = value;
    }

    public static RouteStatus fromValue(String value) {
        RouteStatus constant = enumConstants.get(value);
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
