/*
 * Checks third-party sign-in on the login screen against the AppRule server. The login intent
 * comes from the main menu's login entry. The main activity stays alive through each test, so the
 * sign-in result reaching its menu can be asserted. signIn presses a platform button, waits for
 * the login screen to finish, and reads user.json back to compare it with the in-memory user.
 * tearDown destroys the main screen and clears the account set through ShareSDK.setAccount.
 */
package com.gartanor.walks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.gartanor.walks.AppRule;
import com.gartanor.walks.R;
import com.gartanor.walks.bean.User;
import com.gartanor.walks.image.AppStore;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;

import cn.sharesdk.framework.ShareSDK;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Its server is stopped in the failure test to force a network error.
     */
    @Rule public AppRule app = new AppRule();

    static final String HEAD = "android.resource://com.gartanor.walks/" + R.drawable.star;

    /**
     * Kept so tearDown can destroy it; it stays null in a test that never opened the menu.
     */
    ActivityController<MainActivity> main;

    @After
    public void tearDown() {
        // Clearing the account means every test starts with none set, which the cancel case below
        // relies on.
        ShareSDK.setAccount(null, null, null);
        if (main != null) {
            main.pause().stop().destroy(); // off the bus
        }
    }

    /** The login screen as the main menu's login entry opens it. */
    Intent loginIntent() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.menu_user_content).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Signs in with the button, and gives the user id that user.json then holds. */
    String signIn(Intent intent, int button) throws Exception {
        // A new LoginActivity is built for each sign-in, because a successful one finishes.
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        login.findViewById(button).performClick();
        // Sign-in completes after the click returns, so the test waits for the screen to finish
        // instead of asserting at once.
        AppRule.waitFor(login::isFinishing);
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The file and the store must agree on the id; the id is what callers compare between
        // sign-ins.
        User saved = new Gson().fromJson(new InputStreamReader(login.openFileInput("user.json")), User.class);
        assertEquals(saved.getId(), AppStore.getInstance().user.getId());
        return saved.getId();
    }

    @Test
    public void eachPlatformSignsInSavesTheUserAndUpdatesTheMenu() throws Exception {
        Intent intent = loginIntent();
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // The login screen shows the same version text as the main menu.
        assertEquals("版本 1.0", screen.versionView.getText().toString());

        ShareSDK.setAccount("1001", "阿明", HEAD);
        String weibo = signIn(intent, R.id.login_weibo);
        // the bus event reached the main menu
        assertEquals("阿明", main.get().nameView.getText().toString());
        // A signed-in menu shows its logout entry.
        assertEquals(View.VISIBLE, main.get().logoutContent.getVisibility());
        assertEquals(HEAD, AppStore.getInstance().user.getHead());
        // The head URI is local, so Glide's load resolves and the menu's head view ends up holding
        // a GlideDrawable.
        AppRule.waitFor(() -> main.get().headView.getDrawable() instanceof GlideDrawable);

        // each platform is its own account, and the same account signs in as the same user
        String wechat = signIn(intent, R.id.login_weixin);
        String qq = signIn(intent, R.id.login_qq);
        // With the same account still set, each of the three buttons yields its own user id.
        assertNotEquals(weibo, wechat);
        assertNotEquals(weibo, qq);
        assertNotEquals(wechat, qq);
        ShareSDK.setAccount("1002", "阿红", null);
        assertNotEquals(wechat, signIn(intent, R.id.login_weixin)); // WeChat's account is its unionid
        ShareSDK.setAccount("1001", "阿明改名", HEAD);
        // The same weibo account under a new name maps back to the first user, and the new name
        // reaches the menu.
        assertEquals(weibo, signIn(intent, R.id.login_weibo));
        assertEquals("阿明改名", main.get().nameView.getText().toString());
    }

    @Test
    public void cancelledOrFailedSignInShowsItsToastAndStays() throws Exception {
        Intent intent = loginIntent();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // With no account set, the QQ sign-in is cancelled: the cancel toast shows, the screen
        // stays open and no user is stored.
        login.findViewById(R.id.login_qq).performClick();
        AppRule.waitFor(() -> "您取消了第三方账号登录。".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(AppStore.getInstance().isLoggedIn());

        ShareSDK.setAccount("2002", "小李", null);
        // With the server stopped the sign-in request fails, the toast shows the failure text with
        // code 103, and the user stays signed out.
        app.server.stop();
        login.findViewById(R.id.login_weibo).performClick();
        AppRule.waitFor(() -> "网络请求失败(103)".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(AppStore.getInstance().isLoggedIn());
    }
}
