/*
 * Names the five states of a drop message, each paired with an identical upper-case string. The
 * static block fills a lookup map from those strings, fromValue reads it back and throws
 * IllegalArgumentException for any other text, and toString and value both give the string.
 */
package com.gartanor.walks.bean;

import java.util.HashMap;
import java.util.Map;

public enum DropMessageStatus {

    NEW("NEW"),
    EXTRACTED("EXTRACTED"),
    OPENED("OPENED"),
    EXPIRED("EXPIRED"),
    DELETED("DELETED");

    private static final Map<String, DropMessageStatus> enumConstants = new HashMap<String, DropMessageStatus>();
    private final String value;

    static {
        for (DropMessageStatus c : DropMessageStatus.values()) {
            enumConstants.put(c.value, c);
        }
    }

    private DropMessageStatus(String value) {
        this.value = value;
    }

    public static DropMessageStatus fromValue(String value) {
        DropMessageStatus constant = enumConstants.get(value);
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
