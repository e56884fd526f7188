/*
 * Read-only geocaching notice with a title, a link url, an image address, a count and the days
 * left, all set from parsed data because there are no setters.
 */
package com.gartanor.walks.bean;

/**
 * A geocaching notice; day is the number of days left.
 */
public class Geocaching {

    private String title;
    private String url;
    private String image;
    private int count;
    private int day;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }

    public int getCount() {
        return count;
    }

    public int getDay() {
        return day;
    }

}
