// Stand-in for the WeChat SDK's WXMediaMessage (part of ShareSDK, not to be had here): a message
// from WeChat, carrying its media object.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

    public Object mediaObject;
}
