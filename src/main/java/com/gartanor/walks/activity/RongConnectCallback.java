package com.gartanor.walks.activity;

import io.rong.imlib.RongIMClient;

/**
 * Records the chat connection result in application flags. A bad token and any other error both
 * set chatTokenInvalid, so the next feedback requests a new token.
 */
class RongConnectCallback extends RongIMClient.ConnectCallback {

    final MainActivity activity;

    RongConnectCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String s) {
        handleConnected(s);
    }

    @Override
    public void onTokenIncorrect() {
        activity.application.chatTokenInvalid = true;
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        activity.application.chatTokenInvalid = true;
    }

    public void handleConnected(String s) {
        // The service chat opens while chatConnected is still false. chatTokenInvalid is never
        // cleared here.
        activity.openServiceChat();
        activity.application.chatConnected = true;
    }
}
