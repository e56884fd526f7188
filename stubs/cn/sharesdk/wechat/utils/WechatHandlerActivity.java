// Stand-in for ShareSDK's WechatHandlerActivity (WeChat and its SDK are not to be had here): the
// activity WeChat starts turns the starting intent into the matching callback, then finishes.
// Intent convention standing in for WeChat's request:
//   extra "wx_type" = "get": WeChat asks the app for content -> onGetMessageFromWXReq(message)
//   extra "wx_type" = "show": WeChat shows the app's message -> onShowMessageFromWXReq(message),
//       the message's mediaObject a WXAppExtendObject whose extInfo is the extra "wx_ext_info".
//   Any other intent calls neither.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String type = intent.getStringExtra("wx_type");
        WXMediaMessage msg = new WXMediaMessage();
        if ("get".equals(type)) {
            onGetMessageFromWXReq(msg);
        } else if ("show".equals(type)) {
            WXAppExtendObject obj = new WXAppExtendObject();
            obj.extInfo = intent.getStringExtra("wx_ext_info");
            msg.mediaObject = obj;
            onShowMessageFromWXReq(msg);
        }
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
