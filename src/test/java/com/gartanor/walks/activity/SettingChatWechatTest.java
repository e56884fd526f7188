/*
 * Covers three entry points around the main screen: the settings pickers reached from
 * MainActivity's menu, the service chat that MainActivity opens in a Rong conversation, and
 * WXEntryActivity's handling of its wx_type extra. Each screen is built from the intent its caller
 * started, after the caller has been paused, stopped and destroyed. tap idles the main looper
 * after each click so that posted work runs and the next click takes effect.
 */
package com.gartanor.walks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.gartanor.walks.AppRule;
import com.gartanor.walks.R;
import com.gartanor.walks.bean.User;
import com.gartanor.walks.image.AppStore;
import com.gartanor.walks.wxapi.WXEntryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class SettingChatWechatTest {

    @Rule public AppRule app = new AppRule();

    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the row of the pick dialog that the tap opens. */
    static void pick(View row, int position) {
        tap(row);
        // If the tap showed no dialog, the latest one is either an earlier dismissed dialog or
        // null, and the check below fails.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView list = (ListView) dialog.findViewById(R.id.pick_list);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        // Picking a row must also close the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void settingsPickersSetTheirLabels() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        tap(main.get().findViewById(R.id.menu_setting_content));
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        // Only the started intent is kept; MainActivity is torn down before SettingActivity is
        // built.
        main.pause().stop().destroy();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        // The default labels are the Chinese language and AMap.
        assertEquals("简体中文", setting.languageView.getText().toString());
        assertEquals("高德地图", setting.mapView.getText().toString());

        // Row 1 of the language list is English; the map label is unchanged, so each picker sets
        // only its own label.
        pick(setting.findViewById(R.id.language_select), 1);
        assertEquals("English", setting.languageView.getText().toString());
        assertEquals("高德地图", setting.mapView.getText().toString());
        pick(setting.findViewById(R.id.map_select), 1);
        assertEquals("谷歌地图", setting.mapView.getText().toString());
        // Going back to row 0 restores the language label and keeps the map choice just made.
        pick(setting.findViewById(R.id.language_select), 0);
        assertEquals("简体中文", setting.languageView.getText().toString());
        assertEquals("谷歌地图", setting.mapView.getText().toString());
        tap(setting.findViewById(R.id.setting_back));
        assertTrue(setting.isFinishing());
    }

    @Test
    public void serviceChatOpensTheServiceConversationForTheUser() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The chat reads AppStore's singleton user, whose id, name and head must reach Rong's
        // cached user info below.
        User user = AppStore.getInstance().user;
        user.setId("u7");
        user.setName("客人七");
        user.setHead("http://img.example/7.png");
        main.get().openServiceChat();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        main.pause().stop().destroy();

        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
        assertEquals("行走客服", ((android.widget.TextView) chat.findViewById(R.id.conversation_title)).getText().toString());
        ConversationFragment fragment = (ConversationFragment) chat.getSupportFragmentManager().findFragmentById(R.id.conversation);
        Uri uri = fragment.getUri();
        // clearQuery leaves the scheme, authority and path, which are compared apart from the
        // query parameters checked next.
        assertEquals("rong://com.gartanor.walks/activity_conversation/app_public_service", uri.buildUpon().clearQuery().build().toString());
        assertEquals("KEFU145724809455056", uri.getQueryParameter("targetId"));
        assertEquals("行走客服", uri.getQueryParameter("title"));

        UserInfo info = RongIM.getInstance().getCachedUserInfo();
        assertEquals("u7", info.getUserId());
        assertEquals("客人七", info.getName());
        assertEquals(Uri.parse("http://img.example/7.png"), info.getPortraitUri());
        tap(chat.findViewById(R.id.detail_back));
        assertTrue(chat.isFinishing());
    }

    @Test
    public void wechatRequestBringsTheAppForwardAndExtendMessageToasts() {
        // A "get" request brings MainActivity forward.
        Intent get = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtra("wx_type", "get");
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, get).setup().get();
        Intent launch = shadowOf(entry).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        // A "show" request shows the wx_ext_info text as a toast.
        Intent show = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtra("wx_type", "show").putExtra("wx_ext_info", "来自微信的路线");
        entry = Robolectric.buildActivity(WXEntryActivity.class, show).setup().get();
        assertEquals("来自微信的路线", ShadowToast.getTextOfLatestToast());
        // Unlike "get", a "show" request starts no activity.
        assertEquals(null, shadowOf(entry).getNextStartedActivity());
    }
}
