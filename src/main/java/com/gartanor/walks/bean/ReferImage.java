/*
 * Holds the read-only src address of a route's cover image.
 */
package com.gartanor.walks.bean;

/**
 * The cover image of a route.
 */
public class ReferImage {

    private String src;

    public String getSrc() {
        return src;
    }

}
