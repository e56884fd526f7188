/*
 * Mutable route point holding a position, the fix time, a title, content, elevation and speed.
 * clone gives a field-by-field copy, so the copy can be moved or edited without changing the
 * original.
 */
package com.gartanor.walks.bean;

import java.util.Date;

/**
 * A point of a route; dt is the time of the fix.
 */
public class Point implements Cloneable {

    private double latitude;
    private double longitude;
    private Date dt;
    private String title;
    private String content;
    private double elevation;
    private float speed;

    @Override
    public Point clone() throws CloneNotSupportedException {
        return (Point) super.clone();
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public Date getDt() {
        return dt;
    }

    public void setDt(Date dt) {
        this.dt = dt;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public double getElevation() {
        return elevation;
    }

    public void setElevation(double elevation) {
        this.elevation = elevation;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

}
