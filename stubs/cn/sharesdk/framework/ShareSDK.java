// Stand-in for ShareSDK (the Mob sign-in and sharing service, not to be had here): hands out the
// platforms, and holds the account that a run or test signs in through them.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {

    // id, name and head of the account the next showUser signs in; null: the user cancels.
    static String[] account;

    /**
     * Sets the account that the platforms' showUser signs in (the user's answer on the platform's
     * own sign-in page). A null id clears it, so showUser reports onCancel. It stays set until
     * changed, in this stand-in's static state.
     */
    public static void setAccount(String id, String name, String head) {
        account = id == null ? null : new String[]{id, name, head};
    }

    public static void initSDK(Context context) {
        // The real SDK reads its app key here; the stand-in needs none.
    }

    /**
     * A new platform object for the name; its signed-in account lives in the app's preferences,
     * so every object of one platform sees the same account. Unknown names give null.
     */
    public static Platform getPlatform(Context context, String name) {
        if (QQ.NAME.equals(name)) {
            return new QQ(context);
        } else if (SinaWeibo.NAME.equals(name)) {
            return new SinaWeibo(context);
        } else if (Wechat.NAME.equals(name)) {
            return new Wechat(context);
        }
        return null;
    }
}
