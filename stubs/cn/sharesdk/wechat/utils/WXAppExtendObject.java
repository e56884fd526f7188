// Stand-in for the WeChat SDK's WXAppExtendObject (part of ShareSDK, not to be had here): the
// app's own data that a WeChat message carries back to it.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {

    public String extInfo;
}
