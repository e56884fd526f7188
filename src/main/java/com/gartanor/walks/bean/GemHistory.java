/*
 * Read-only record of one gem exchange, holding its code, the gem count, a status value and the
 * time as the server's text.
 */
package com.gartanor.walks.bean;

/**
 * A gem exchange; status 0 is available, 1 in use, 2 expired.
 */
public class GemHistory {

    private String code;
    private int count;
    private int status;
    private String time;

    public String getCode() {
        return code;
    }

    public int getCount() {
        return count;
    }

    public int getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

}
