/*
 * Receives WeChat callbacks through ShareSDK's handler: a message request relaunches this app's
 * launch activity, and a show request toasts the extInfo of an app-extend payload.
 */
package com.gartanor.walks.wxapi;

import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

/** 微信客户端回调activity */
public class WXEntryActivity extends WechatHandlerActivity {
	
	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
    	startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
	}

	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		// Payloads other than WXAppExtendObject are ignored.
		if (msg != null && msg.mediaObject != null
				&& (msg.mediaObject instanceof WXAppExtendObject)) {
			WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
			Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
		}
	}
    
}
