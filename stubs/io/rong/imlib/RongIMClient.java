// Stand-in for RongCloud's IM client (the chat service is not to be had here): the connect
// callback and its error codes.
package io.rong.imlib;

public class RongIMClient {

    public static abstract class ConnectCallback {

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }

    // The stand-in reports no error, so it names none.
    public enum ErrorCode {
    }
}
