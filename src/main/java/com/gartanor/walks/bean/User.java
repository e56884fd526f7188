/*
 * Mutable record of a user, with identity, profile, language, the work and collect id lists, and
 * an optional location. lat and lng are boxed Doubles so that a missing position is null rather
 * than 0.0, which is a real coordinate. hasLatLng checks both before either is used.
 */
package com.gartanor.walks.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A signed-in user or a route author. lat and lng stay null until a location fix sets them.
 */
public class User {

    private String id;
    private String name;
    private String head;
    private String rongToken;
    private String lang;
    /**
     * Both lists start empty, so a user without works or collections reads as empty lists. setWork
     * and setCollect store the given list object itself.
     */
    private List<String> work = new ArrayList<>();
    private List<String> collect = new ArrayList<>();
    private Double lat;
    private Double lng;

    public boolean hasLatLng() {
        return lat != null && lng != null;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getRongToken() {
        return rongToken;
    }

    public void setRongToken(String rongToken) {
        this.rongToken = rongToken;
    }

    public String getLang() {
        return lang;
    }

    public List<String> getWork() {
        return work;
    }

    public void setWork(List<String> work) {
        this.work = work;
    }

    public List<String> getCollect() {
        return collect;
    }

    public void setCollect(List<String> collect) {
        this.collect = collect;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

}
