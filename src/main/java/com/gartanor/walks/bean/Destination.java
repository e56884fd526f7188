/*
 * Destination record read from JSON with its id, the country id cid, a name, a location and
 * counts. Only routes has a setter, so a route list fetched later can be attached to a destination
 * that is already loaded.
 */
package com.gartanor.walks.bean;

import java.util.List;

/**
 * A destination. routes stays null until its routes are loaded from the CDN.
 */
public class Destination {

    private String id;
    private String cid;
    private String name;
    private Point geo;
    /**
     * Loading skips destinations whose routeCount is zero, as DestinationsTest.loadDestinations
     * does.
     */
    private int routeCount;
    private int weight;
    private List<Route> routes;

    public String getId() {
        return id;
    }

    public String getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }

    public Point getGeo() {
        return geo;
    }

    public int getRouteCount() {
        return routeCount;
    }

    public int getWeight() {
        return weight;
    }

    public List<Route> getRoutes() {
        return routes;
    }

    public void setRoutes(List<Route> routes) {
        this.routes = routes;
    }

}
