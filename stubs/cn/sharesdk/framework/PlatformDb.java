// Stand-in for ShareSDK's PlatformDb (the sign-in service is not to be had here): the signed-in
// account of one platform, kept in the app's preferences like the real SDK keeps it.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

public class PlatformDb {

    private final SharedPreferences prefs;

    PlatformDb(Context context, String platform) {
        prefs = context.getSharedPreferences("sharesdk_" + platform, Context.MODE_PRIVATE);
    }

    public String getUserId() {
        return prefs.getString("userId", null);
    }

    public String getUserName() {
        return prefs.getString("userName", null);
    }

    public String getUserIcon() {
        return prefs.getString("userIcon", null);
    }

    void putUser(String id, String name, String icon) {
        prefs.edit().putString("userId", id).putString("userName", name)
                .putString("userIcon", icon).commit();
    }

    void removeAccount() {
        prefs.edit().clear().commit();
    }
}
