// Stand-in for ShareSDK's Platform (the sign-in service is not to be had here): showUser signs in
// the account set with ShareSDK.setAccount and reports to the listener on the main thread, as the
// real SDK does after its sign-in page.
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {

    public static final int ACTION_USER_INFOR = 8;

    private final PlatformDb db;
    private PlatformActionListener listener;

    protected Platform(Context context) {
        db = new PlatformDb(context, getName());
    }

    public abstract String getName();

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public boolean isValid() {
        return db.getUserId() != null;
    }

    public void removeAccount() {
        db.removeAccount();
    }

    /**
     * Signs in ShareSDK's account (account names another user to show; the stand-in only signs
     * in) and reports onComplete with ACTION_USER_INFOR and the platform's user info, the db then
     * holding the account. With no account set it reports onCancel.
     */
    public void showUser(String account) {
        final String[] user = ShareSDK.account;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (user == null) {
                    listener.onCancel(Platform.this, ACTION_USER_INFOR);
                } else {
                    db.putUser(user[0], user[1], user[2]);
                    listener.onComplete(Platform.this, ACTION_USER_INFOR, userInfo(user[0]));
                }
            }
        });
    }

    /** The user-info answer beside the db; only WeChat adds a field (its unionid). */
    protected HashMap<String, Object> userInfo(String id) {
        // The base answer is an empty map, whereas the answer to ShareSDK's own showUser carries
        // the profile fields the platform returns.
        return new HashMap<String, Object>();
    }
}
