// Stand-in for ShareSDK's Wechat platform (the sign-in service is not to be had here).
package cn.sharesdk.wechat.friends;

import android.content.Context;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    public Wechat(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }

    /** WeChat answers with the unionid, which stands for the user across WeChat apps. */
    @Override
    protected HashMap<String, Object> userInfo(String id) {
        HashMap<String, Object> res = super.userInfo(id);
        res.put("unionid", id);
        return res;
    }
}
