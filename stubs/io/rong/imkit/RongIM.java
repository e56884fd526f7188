// Stand-in for RongCloud's IM kit (the chat service is not to be had here): connect accepts any
// non-blank token and reports on the main thread, as the real kit does once its server answers.
package io.rong.imkit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    private static final RongIM instance = new RongIM();

    public static RongIM getInstance() {
        return instance;
    }

    public static void init(Context context) {
        // The real kit reads its app key and starts its push service here; the stand-in needs none.
    }

    /**
     * A blank token reports onTokenIncorrect; any other connects as the user the token names: the
     * token's text before its first ':' (all of it when it has none).
     */
    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (token == null || token.trim().length() == 0) {
                    callback.onTokenIncorrect();
                } else {
                    callback.onSuccess(token.split(":", 2)[0]);
                }
            }
        });
    }

    public void logout() {
        // No connection is held, so there is nothing to close.
    }

    private UserInfo cachedUserInfo;

    public void refreshUserInfoCache(UserInfo userInfo) {
        // The cache feeds the chat list's names and heads, which the stand-in fragment does not draw.
        cachedUserInfo = userInfo;
    }

    /** The user info last refreshed, for a run to observe. */
    public UserInfo getCachedUserInfo() {
        return cachedUserInfo;
    }
}
