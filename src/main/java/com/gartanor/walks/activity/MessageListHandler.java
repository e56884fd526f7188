/*
 * Turns the message list reply into Message objects for MessageActivity. The reply's data array
 * holds the message list first and an object mapping sender ids to user info second. Gson decodes
 * each message, which gets its sender's name and head when the sender id is a key of that object.
 * The whole list is then passed in order to showMessages, and a MessagesReadEvent is posted on the
 * shared bus. Both callbacks only cast extra to JsonObject and delegate.
 */
package com.gartanor.walks.activity;

import cz.msebera.android.httpclient.Header;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.gartanor.walks.bean.Message;
import com.gartanor.walks.image.JsonResponseHandler;
import com.gartanor.walks.model.MessagesReadEvent;
import com.gartanor.walks.model.BusProvider;

import java.util.ArrayList;
import java.util.List;

class MessageListHandler extends JsonResponseHandler {
    final MessageActivity activity;

    MessageListHandler(MessageActivity ac) {
        this.activity = ac;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, Object extra) {
        handleMessagesFailure(statusCode, headers, throwable, responseString, (JsonObject) extra);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString, Object extra) {
        handleMessages(statusCode, headers, responseString, (JsonObject) extra);
    }

    public void handleMessages(int statusCode, Header[] headers, String responseString, JsonObject json) {
        try {
            // If json is null this line throws, and the catch below reports 101.
            Log.d("#", json.toString());
            JsonArray data = json.get("data").getAsJsonArray();
            JsonArray messages = data.get(0).getAsJsonArray();
            JsonObject users = data.get(1).getAsJsonObject();
            // An empty list only sets the empty view. Both showMessages and the MessagesReadEvent post
            // are skipped.
            if (messages.size() == 0) {
                activity.listView.setEmptyView(activity.emptyView);
            } else {
                Gson g = new Gson();
                ArrayList<Message> ml = new ArrayList();
                for (int index = 0; index < messages.size(); index++) {
                    Message message = g.fromJson(messages.get(index), Message.class);
                    // A message whose fromid is not a key of users is still listed, and
                    // setUserInfo is skipped for it.
                    if (users.has(message.getFromid())) {
                        JsonObject u = users.getAsJsonObject(message.getFromid());
                        // A user entry that lacks name or head throws, so none of the messages are
                        // shown and 101 is reported.
                        message.setUserInfo(u.get("name").getAsString(), u.get("head").getAsString());
                    }
                    ml.add(message);
                }
                activity.showMessages(ml);
                BusProvider.getInstance().post(new MessagesReadEvent());
            }
        } catch (Exception e) {
            activity.showHttpError(101);
        }
    }

    public void handleMessagesFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, JsonObject json) {
        // Every transport failure reports 102, whatever the status code or body.
        activity.showHttpError(102);
    }

}
