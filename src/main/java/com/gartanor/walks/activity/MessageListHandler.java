package com.gartanor.walks.activity;

import a.a.a.a.e_2;

import android.util.Log;

import com.a.a.k;
import com.a.a.s;
import com.a.a.y;
import com.gartanor.walks.bean.Message;
import com.gartanor.walks.image.JsonResponseHandler;
import com.gartanor.walks.model.ElementNode;
import com.gartanor.walks.model.SharedModelHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses a message list. Slot 0 of data holds the messages, and slot 1 holds the users looked up
 * by sender id.
 */
class MessageListHandler extends JsonResponseHandler {
    final MessageActivity activity;

    MessageListHandler(MessageActivity ac) {
        this.activity = ac;
    }

    @Override
    public void onFailure(int statusCode, e_2[] headers, Throwable responseBody, String errorResponse, Object extra) {
        handleMessagesFailure(statusCode, headers, responseBody, errorResponse, (y) extra);
    }

    @Override
    public void onSuccess(int statusCode, e_2[] headers, String responseString, Object extra) {
        handleMessages(statusCode, headers, responseString, (y) extra);
    }

    public void handleMessages(int statusCode, e_2[] headers, String responseString, y json) {
        try {
            Log.d("#", json.toString());
            s data = json.b("data").m();
            s messages = data.a(0).m();
            y users = data.a(1).l();
            // An empty list only sets the empty view. Both showMessages and the ElementNode post
            // are skipped.
            if (messages.a() == 0) {
                activity.listView.setEmptyView(activity.emptyView);
            } else {
                k g = new k();
                List<Message> ml = new ArrayList();
                for (int index = 0; index < messages.a(); index++) {
                    Message message = g.a(messages.a(index), Message.class);
                    // Sender name and head are attached only when this check on the sender id
                    // passes. Otherwise the message carries none.
                    if (users.a(message.getFromid())) {
                        y u = users.c(message.getFromid());
                        message.setUserInfo(u.b("name").toString(), u.b("head").c());
                    }
                    ml.add(message);
                }
                activity.showMessages(ml);
                SharedModelHolder.getInstance().post(new ElementNode());
            }
        } catch (Exception e) {
            // Any exception while parsing reports 101. The network-failure path reports 102.
            activity.showHttpError(101);
        }
    }

    public void handleMessagesFailure(int statusCode, e_2[] headers, Throwable responseBody, String errorResponse, y json) {
        activity.showHttpError(102);
    }

}
