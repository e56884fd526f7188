/*
 * Signs the user out whenever any item of the list is clicked; position and id are ignored. It
 * clears the AppStore session and removes stored QQ, Weibo and WeChat authorisations through
 * ShareSDK. It then resets the menu header to the launcher icon and the login label, hides the
 * logout entries, disconnects chat, zeroes the unread count, shows a toast and closes the pick
 * dialog.
 */
package com.gartanor.walks.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.bumptech.glide.Glide;
import com.gartanor.walks.R;
import com.gartanor.walks.image.AppStore;

class LogoutItemClickListener implements AdapterView.OnItemClickListener {

    final MainActivity activity;

    LogoutItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppStore.getInstance().signOut(activity);

        Platform qq = ShareSDK.getPlatform(activity, QQ.NAME);
        // An account is removed only for platforms holding a valid authorisation. The same check
        // is repeated for each of the three platforms.
        if (qq.isValid()) {
            qq.removeAccount();
        }
        Platform weibo = ShareSDK.getPlatform(activity, SinaWeibo.NAME);
        if (weibo.isValid()) {
            weibo.removeAccount();
        }
        Platform wx = ShareSDK.getPlatform(activity, Wechat.NAME);
        if (wx.isValid()) {
            wx.removeAccount();
        }

        // Glide replaces the user's avatar with the launcher icon in the menu header.
        Glide.with(activity).load(R.mipmap.ic_launcher).into(activity.headView);
        activity.nameView.setText(R.string.menu_login);
        activity.logoutLine.setVisibility(View.GONE);
        activity.logoutContent.setVisibility(View.GONE);
        // Chat is disconnected and the unread count shown as zero before the toast, and the dialog is
        // dismissed last.
        activity.disconnectChat();
        activity.updateUnreadCount(0);
        activity.showToast("成功退出！");
        activity.pickDialog.dismiss();
    }
}
