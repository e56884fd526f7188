/*
 * Handles third-party sign-in: each platform button fetches a ShareSDK platform, registers this
 * activity as its listener and requests user info. The SDK callbacks onComplete, onError and
 * onCancel do no UI work themselves. Each packs a Message (what 1 carries text to toast, what 2
 * carries the authorised platform) and passes it through UIHandler to handleMessage. For what 2,
 * handleMessage builds a prefixed OAuth id and posts it with the user's name and avatar to the
 * /signin endpoint, and LoginResponseHandler receives the reply. HTTP failures surface through the
 * showHttpError override.
 */
package com.gartanor.walks.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.gartanor.walks.R;
import com.gartanor.walks.image.ApiClient;
import com.gartanor.walks.model.BusProvider;
import com.loopj.android.http.RequestParams;
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;

/**
 * Signs the user in through a third-party platform.
 */
public class LoginActivity extends BaseActivity implements Handler.Callback,
        PlatformActionListener {

    /**
     * Filled by ButterKnife.bind in onCreate and null before that call.
     */
    @Bind(R.id.login_version) TextView versionView;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        try {
            PackageManager manager = getPackageManager();
            // Reads this app's own package info; flag 0 asks for no optional data, and versionName
            // is part of the basic fields.
            PackageInfo info = manager.getPackageInfo(
                    getPackageName(), 0);
            versionView.setText(String.format(
                    getString(R.string.login_version), info.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, the stack trace is printed and the version view keeps the text
            // it has from the layout.
            e.printStackTrace();
        }
    }

    /**
     * Registration is paired with unregister in onPause, so the bus provider refers to this
     * activity only while it is in the foreground.
     */
    @Override protected void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);
    }

    @Override protected void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    @OnClick(R.id.login_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.login_weibo)
    public void loginByWeibo() {
        Platform sinaWeibo = ShareSDK.getPlatform(this, SinaWeibo.NAME);
        // The listener must be set before showUser, because the result reaches this activity only
        // through its onComplete, onError or onCancel callbacks.
        sinaWeibo.setPlatformActionListener(this);
        sinaWeibo.showUser(null);// 授权并获取用户信息
    }

    @OnClick(R.id.login_weixin)
    public void loginByWeiXin() {
        Platform wechat = ShareSDK.getPlatform(this, Wechat.NAME);
        // Same flow as loginByWeibo; for this platform handleMessage builds the id from the
        // unionid instead of the user id.
        wechat.setPlatformActionListener(this);
        wechat.showUser(null);// 授权并获取用户信息
    }

    @OnClick(R.id.login_qq)
    public void loginByQQ() {
        Platform qq = ShareSDK.getPlatform(this, QQ.NAME);
        // Same flow as loginByWeibo; for this platform handleMessage uses the platform user id.
        qq.setPlatformActionListener(this);
        qq.showUser(null);// 授权并获取用户信息
    }

    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> res) {
        // Only the user-info action leads to sign-in; completions of any other action are ignored.
        if (action == Platform.ACTION_USER_INFOR) {
            Message msg = new Message();
            msg.what = 2;
            msg.obj = platform;
            // The unionid travels in the message's data bundle, and handleMessage reads it only
            // for WeChat.
            if(res.containsKey("unionid")) {
                String unionid = (String)res.get("unionid");
                Bundle bundle = new Bundle();
                bundle.putString("unionid", unionid);
                msg.setData(bundle);
            }
            // Delivers the message to handleMessage, the Handler.Callback this activity
            // implements.
            UIHandler.sendMessage(msg, this);
        }
    }

    public void onError(Platform platform, int action, Throwable t) {
        // Errors and cancellations both use what 1 and differ only in the toast text; the
        // throwable is not used.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = "使用第三方账号登录时出错了，请稍候再试！";
        UIHandler.sendMessage(msg, this);
    }

    public void onCancel(Platform platform, int action) {
        Message msg = new Message();
        msg.what = 1;
        msg.obj = "您取消了第三方账号登录。";
        UIHandler.sendMessage(msg, this);
    }

    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                String strMsg = String.valueOf(msg.obj);
                Toast.makeText(getApplicationContext(), strMsg, Toast.LENGTH_SHORT).show();
                break;
            case 2:
                // onComplete put the platform object in obj.
                Platform platform = (Platform)msg.obj;
                PlatformDb db = platform.getDb();
                // Builds oauth.id as a two-letter platform prefix plus an account key, so a QQ
                // user id 12345 gives "qq12345". Weibo and QQ use the platform user id, while
                // WeChat uses the unionid from the bundle. A platform matching none of the three
                // leaves the id empty.
                StringBuilder builder = new StringBuilder();
                if(platform.getName().equals(SinaWeibo.NAME)) {
                    builder.append("wb");
                    builder.append(db.getUserId());
                } else if(platform.getName().equals(QQ.NAME)) {
                    builder.append("qq");
                    builder.append(db.getUserId());
                } else if(platform.getName().equals(Wechat.NAME)) {
                    builder.append("wx");
                    Bundle bundle = msg.getData();
                    builder.append(bundle != null ?
                            bundle.getString("unionid") : "");
                }
                String name = db.getUserName();
                String head = db.getUserIcon();
                Log.i("#", "User signin " +builder.toString()
                        + "/" + name + "/" + head);
                showToast("正在登录...");
                // The reply goes to LoginResponseHandler, created with this activity, and this
                // method does not wait for it.
                ApiClient.postToApi("/signin",
                        new RequestParams("oauth.id", builder.toString(),
                                "user.name", name, "user.head", head),
                        new LoginResponseHandler(this));
                break;
        }
        // Returns false for every message, which reports it as not consumed by this callback.
        return false;
    }

    /**
     * Shows the failed_http text followed by the status code in parentheses as a long toast;
     * status 500 gives the text plus "(500)".
     */
    @Override public void showHttpError(int statusCode) {
        Toast.makeText(getApplicationContext(),
                getResources().getString(R.string.failed_http) + "("
                        + String.valueOf(statusCode) + ")", Toast.LENGTH_LONG).show();
    }
}
