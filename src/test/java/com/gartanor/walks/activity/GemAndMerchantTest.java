/*
 * Drives the gem screen and the merchant confirm screen under Robolectric. Each test first puts a
 * signed-in user straight into the shared AppStore user. gemScreen reaches GemActivity the way a
 * user would, through the main screen's right menu. The tests then press buttons through tap,
 * which idles the main looper after every click so posted work has run before each assertion. The
 * exchange tests read the count field as raw text to cover stepping, an empty field, a count over
 * the balance and a value too long for an int. The merchant test reads the QR bitmap back with
 * ZXing to check the URL it encodes.
 */
package com.gartanor.walks.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.gartanor.walks.AppRule;
import com.gartanor.walks.R;
import com.gartanor.walks.bean.User;
import com.gartanor.walks.image.AppStore;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GemAndMerchantTest {

    /**
     * A fresh rule per test. Its waitFor is used below to hold the test until Glide has delivered
     * the head image.
     */
    @Rule public AppRule app = new AppRule();

    /**
     * An android.resource URI of a bundled drawable, so image loads of the user's head resolve
     * from the app's own resources rather than the network.
     */
    static final String HEAD = "android.resource://com.gartanor.walks/" + R.drawable.star;

    /**
     * Sets fields on the one AppStore user object in place instead of going through login. Screens
     * built after this call read the same object and so see a signed-in user.
     */
    static void signedIn(String name) {
        User user = AppStore.getInstance().user;
        user.setId("u1");
        user.setName(name);
        user.setHead(HEAD);
    }

    /** Clicks as a tap does; the debouncing listeners take the next tap after the looper idles. */
    static void tap(View activity, int id) {
        activity.findViewById(id).performClick();
        // Also runs whatever the click posted, so the view state asserted next is already updated.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The started intent is captured rather than run, and the main screen is torn down before the
     * gem screen is built from that intent. The component assert fails here, at the source, if the
     * right menu routes somewhere else.
     */
    GemActivity gemScreen() {
        signedIn("阿明");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // No idling is needed: the start request is recorded by the shadow during the click
        // itself.
        main.get().findViewById(R.id.main_right_menu).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        main.pause().stop().destroy();
        assertEquals(GemActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(GemActivity.class, intent).setup().get();
    }

    /**
     * Raw field text, so an empty field reads as "" rather than as 0.
     */
    String count(GemActivity gem) {
        return gem.exchangeCountView.getText().toString();
    }

    @Test
    public void gemsCountExchangeChecksAndHistory() throws Exception {
        GemActivity gem = gemScreen();
        View root = gem.getWindow().getDecorView();
        // A new user's balance is 0, so any positive count is more than the balance.
        assertEquals("0", gem.gemCountView.getText().toString());

        // Stepping down from an empty field leaves it empty; down does not produce a 0.
        tap(root, R.id.gem_exchange_down);
        assertEquals("", count(gem));
        // Exchanging with no count raises the enter-a-count toast instead of trying the exchange.
        tap(root, R.id.gem_exchange_new);
        assertEquals("请输入兑换数量", ShadowToast.getTextOfLatestToast());
        // Up from an empty field starts at 1, and a second up gives 2.
        tap(root, R.id.gem_exchange_up);
        assertEquals("1", count(gem));
        tap(root, R.id.gem_exchange_up);
        assertEquals("2", count(gem));
        // A count of 2 against a balance of 0 is refused with the not-enough-gems toast.
        tap(root, R.id.gem_exchange_new);
        assertEquals("您的宝石数量不够！", ShadowToast.getTextOfLatestToast());
        // Three downs from 2 go 2, 1, 0, 0: the count stops at zero instead of going negative.
        tap(root, R.id.gem_exchange_down);
        tap(root, R.id.gem_exchange_down);
        tap(root, R.id.gem_exchange_down);
        assertEquals("0", count(gem));
        // The toast record is cleared so the next assert sees only the toast this tap raises. A
        // count of 0 gets the same toast as an empty field.
        ShadowToast.reset();
        tap(root, R.id.gem_exchange_new);
        assertEquals("请输入兑换数量", ShadowToast.getTextOfLatestToast());
        // None of the refused exchanges started another screen.
        assertEquals(null, shadowOf(gem).getNextStartedActivity());

        // With no exchanges, the history screen shows its empty view and hides the list.
        tap(root, R.id.gem_exchange_history);
        Intent intent = shadowOf(gem).getNextStartedActivity();
        GemHistoryActivity history = Robolectric.buildActivity(GemHistoryActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, history.emptyView.getVisibility());
        assertEquals(View.GONE, history.listView.getVisibility());
        // Back closes the history screen first, then the gem screen.
        tap(history.getWindow().getDecorView(), R.id.gem_back);
        assertEquals(true, history.isFinishing());
        tap(root, R.id.gem_back);
        assertEquals(true, gem.isFinishing());
    }

    @Test
    public void exchangeCountStepsKeepTheCursorAtTheEnd() {
        // Built without an intent or a signed-in user; only the count field's arithmetic is under
        // test.
        GemActivity gem = Robolectric.buildActivity(GemActivity.class).setup().get();
        View root = gem.getWindow().getDecorView();
        // Text set directly skips the buttons, and the next step parses whatever the field holds.
        gem.exchangeCountView.setText("9");
        tap(root, R.id.gem_exchange_up);
        assertEquals("10", count(gem));
        // After 9 to 10 the cursor sits after both digits, at 2. Back at 9 it sits at 1.
        assertEquals(2, gem.exchangeCountView.getSelectionEnd());
        tap(root, R.id.gem_exchange_down);
        assertEquals("9", count(gem));
        assertEquals(1, gem.exchangeCountView.getSelectionEnd());
        // From 1, down reaches 0 and up returns to 1, the same bounds as the stepping in the first
        // test.
        gem.exchangeCountView.setText("1");
        tap(root, R.id.gem_exchange_down);
        assertEquals("0", count(gem));
        tap(root, R.id.gem_exchange_up);
        assertEquals("1", count(gem));
        // More digits than an int holds: the steps leave it as typed, and it is more than the balance.
        gem.exchangeCountView.setText("12345678901");
        tap(root, R.id.gem_exchange_up);
        tap(root, R.id.gem_exchange_down);
        assertEquals("12345678901", count(gem));
        // The overlong value still counts as more than the balance, so the not-enough toast shows
        // rather than the enter-a-count one.
        tap(root, R.id.gem_exchange_new);
        assertEquals("您的宝石数量不够！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void merchantConfirmShowsUserCodeAndQrOfTheExchangeUrl() throws Exception {
        // The name set here is the one the merchant screen must show.
        signedIn("小李");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MerchantComfirmActivity.class);
        MerchantComfirmActivity merchant = Robolectric.buildActivity(MerchantComfirmActivity.class, intent).setup().get();
        assertEquals("小李", merchant.nameView.getText().toString());
        // The same code is expected both in the label and as the code parameter of the QR's URL.
        String code = "XXXXXXXXXXXXXXXXXXXXXX";
        assertEquals("兑换码：" + code, merchant.codeView.getText().toString());

        // The QR is read back from the image view's bitmap, so the test checks what is actually
        // displayed.
        Bitmap qr = ((BitmapDrawable) merchant.scanView.getDrawable()).getBitmap();
        int width = qr.getWidth();
        int height = qr.getHeight();
        int[] pixels = new int[width * height];
        qr.getPixels(pixels, 0, width, 0, 0, width, height);
        // the reader needs the quiet zone that the screen's white background gives
        int border = 8;
        // The frame is the bitmap plus 8 pixels on each side, all first set to opaque white. For
        // example, a 200 by 200 bitmap becomes 216 by 216, which is 46656 pixels.
        int[] framed = new int[(width + 2 * border) * (height + 2 * border)];
        java.util.Arrays.fill(framed, 0xffffffff);
        for (int y = 0; y < height; y++) {
            // Row y of the bitmap lands on row y + 8 of the frame, 8 pixels in. The row stride is
            // the framed width, width + 16.
            System.arraycopy(pixels, y * width, framed, (y + border) * (width + 2 * border) + border, width);
        }
        // HybridBinarizer turns the luminance into black and white. QRCodeReader.decode throws
        // when it finds no code, which fails the test.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(width + 2 * border, height + 2 * border, framed)));
        assertEquals("http://front.example/api/exchange?code=" + code, new QRCodeReader().decode(image).getText());

        // the user's head is loaded over the layout's image
        AppRule.waitFor(() -> merchant.headView.getDrawable() instanceof GlideDrawable);
        // Back closes the merchant screen.
        tap(merchant.getWindow().getDecorView(), R.id.merchant_back);
        assertEquals(true, merchant.isFinishing());
    }
}
