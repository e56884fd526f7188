/*
 * Message record whose fromid, body and date come from parsed data. The sender's display name and
 * head are filled later, in one step, by setUserInfo, and they stay null until then.
 */
package com.gartanor.walks.bean;

/**
 * A message to the user. name and head are the sender's, attached after parsing; date is the text the server sends.
 */
public class Message {

    private String fromid;
    private String body;
    private String date;
    private String name;
    private String head;

    public void setUserInfo(String name, String head) {
        this.name = name;
        this.head = head;
    }

    public String getFromid() {
        return fromid;
    }

    public String getBody() {
        return body;
    }

    public String getDate() {
        return date;
    }

    public String getName() {
        return name;
    }

    public String getHead() {
        return head;
    }

}
