/*
 * Country id and name, set only by JSON deserialisation because the fields have getters and no
 * setters.
 */
package com.gartanor.walks.bean;

/**
 * A country; its destinations refer to it by cid.
 */
public class Country {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
