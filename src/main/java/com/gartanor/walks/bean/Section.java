/*
 * Mutable route section with a position, a title, text and the pid of its POI. setType and setMust
 * let the POI's type and must be copied in after parsing, and clone returns a field-by-field copy.
 */
package com.gartanor.walks.bean;

/**
 * A section of a route. pid names the POI it describes; type and must are copied from that POI.
 */
public class Section implements Cloneable {

    private double latitude;
    private double longitude;
    private String title;
    private String content;
    private String pid;
    private PoiType type;
    private boolean must;

    @Override
    public Section clone() throws CloneNotSupportedException {
        // The copy is shallow, but every field is a primitive, a String or an enum, so a copy can
        // be edited without touching the original.
        return (Section) super.clone();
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

    public String getPid() {
        return pid;
    }

    public PoiType getType() {
        return type;
    }

    public void setType(PoiType type) {
        this.type = type;
    }

    public void setMust(boolean must) {
        this.must = must;
    }

}
