/*
 * Exercises the geocaching search screen, its list adapter and the in-app web screen under
 * Robolectric. Screens are either reached through the main screen's buttons, with the started
 * intent captured, or built directly from an intent. tap idles the main looper after each click so
 * posted work runs before the asserts. WebActivity is driven through its ShadowWebView. The tests
 * call the WebViewClient, WebChromeClient and DownloadListener the screen installed, then read
 * back the last loaded URL and the reload and go-back counts. The address a web intent opens is
 * carried as its action.
 */
package com.gartanor.walks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import com.gartanor.walks.AppRule;
import com.gartanor.walks.R;
import com.gartanor.walks.adapter.GeocachingAdapter;
import com.gartanor.walks.bean.Geocaching;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GeocachingAndWebTest {

    @Rule public AppRule app = new AppRule();

    /**
     * Takes the view itself, unlike the id-based helper in GemAndMerchantTest.
     */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup runs the screen through create and resume, so the WebView has already loaded its
     * address when the activity is returned.
     */
    static WebActivity web(Intent intent) {
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    /**
     * The address goes in the intent's action, not its data; the scheme test below shows
     * WebActivity loads it from there.
     */
    static Intent webIntent(String action) {
        return new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).setAction(action);
    }

    @Test
    public void geocachingSearchBoxAboutAndEmptyList() {
        // The search intent is captured and the main screen destroyed before the geocaching screen
        // is built from that intent.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        tap(main.get().findViewById(R.id.map_search));
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        main.pause().stop().destroy();
        GeocachingActivity geo = Robolectric.buildActivity(GeocachingActivity.class, intent).setup().get();
        // With no results the empty view shows. The clear button shows only while the input has
        // text.
        assertEquals(View.VISIBLE, geo.emptyView.getVisibility());
        assertEquals(View.GONE, geo.geocachingClear.getVisibility());

        // Setting the text alone is enough to show the clear button; no idling is needed.
        geo.geocachingInput.setText("宝藏");
        assertEquals(View.VISIBLE, geo.geocachingClear.getVisibility());
        // Clear empties the input, which hides the button again.
        tap(geo.geocachingClear);
        assertEquals("", geo.geocachingInput.getText().toString());
        assertEquals(View.GONE, geo.geocachingClear.getVisibility());

        // the send action reloads the list, which shows its empty view again
        geo.emptyView.setVisibility(View.GONE);
        // DONE is not the send action: the list is not reloaded, and the empty view hidden by hand
        // stays hidden.
        geo.geocachingInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(View.GONE, geo.emptyView.getVisibility());
        geo.geocachingInput.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals(View.VISIBLE, geo.emptyView.getVisibility());

        // The about entry opens WebActivity on the fixed about page, with the page title set from
        // the intent's target.
        tap(geo.findViewById(R.id.geocaching_about));
        Intent about = shadowOf(geo).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), about.getComponent().getClassName());
        WebActivity page = web(about);
        assertEquals("http://app.example/geocaching/about.html", shadowOf(page.wv).getLastLoadedUrl());
        assertEquals("关于寻宝", page.titleView.getText().toString());
        // Back closes the geocaching screen.
        tap(geo.findViewById(R.id.geocaching_back));
        assertTrue(geo.isFinishing());
    }

    @Test
    public void recycledGeocachingRowWithoutImageShowsNone() throws Exception {
        GeocachingActivity geo = Robolectric.buildActivity(GeocachingActivity.class).setup().get();
        ArrayList<Geocaching> list = new ArrayList<>();
        // Gson's fromJson reads leniently, which accepts the unquoted keys and single quotes. The
        // first item's image is the bundled drawable URI, so Glide can load it. The second item
        // has no image field at all.
        list.add(new Gson().fromJson("{title:'宝藏', image:'" + GemAndMerchantTest.HEAD + "', day:3}", Geocaching.class));
        list.add(new Gson().fromJson("{title:'无图', day:2}", Geocaching.class));
        GeocachingAdapter adapter = new GeocachingAdapter(list, geo, 100);
        geo.listView.setAdapter(adapter);
        // Idling lets the ListView lay out and create its first row.
        shadowOf(Looper.getMainLooper()).idle();
        View row = geo.listView.getChildAt(0);
        ImageView image = (ImageView) row.findViewById(R.id.geocaching_image);
        // Waits until row 0's image view holds a Glide result, so a load has landed in the very
        // view that is about to be reused.
        AppRule.waitFor(() -> image.getDrawable() instanceof GlideDrawable);
        // Reusing row 0's view for the imageless item must clear the image; otherwise the recycled
        // row would still show the first item's picture.
        adapter.getView(1, row, geo.listView);
        assertNull(image.getDrawable());
    }

    @Test
    public void webScreenProgressRefreshBackKeyAndDownload() {
        WebActivity page = web(webIntent("http://app.example/a.html"));
        ShadowWebView shadow = shadowOf(page.wv);

        // The clients are called as the WebView would call them. Page start shows the progress
        // bar, progress 40 sets the bar to 40, and page finish hides it.
        shadow.getWebViewClient().onPageStarted(page.wv, "http://app.example/a.html", null);
        assertEquals(View.VISIBLE, page.progressBar.getVisibility());
        shadow.getWebChromeClient().onProgressChanged(page.wv, 40);
        assertEquals(40, page.progressBar.getProgress());
        shadow.getWebViewClient().onPageFinished(page.wv, "http://app.example/a.html");
        assertEquals(View.GONE, page.progressBar.getVisibility());

        // The refresh button reloads the WebView exactly once.
        tap(page.findViewById(R.id.web_refresh));
        assertEquals(1, shadow.getReloadInvocations());

        // with page history the back key steps back, without it the screen closes
        shadow.setCanGoBack(true);
        // A full press, down and then up, is dispatched each time, so the asserts hold whichever
        // of the two the screen acts on.
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        page.dispatchKeyEvent(down);
        page.dispatchKeyEvent(up);
        // With history, one goBack is made and the screen stays open.
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(page.isFinishing());
        shadow.setCanGoBack(false);
        page.dispatchKeyEvent(down);
        page.dispatchKeyEvent(up);
        // Without history the screen finishes and reports RESULT_OK to its caller.
        assertTrue(page.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(page).getResultCode());

        // A fresh screen, since the first one has finished.
        page = web(webIntent("http://app.example/a.html"));
        // A download hands the file's URL to an ACTION_VIEW intent instead of loading it in the
        // WebView; only the URL is checked, not the other arguments.
        shadowOf(page.wv).getDownloadListener().onDownloadStart("http://app.example/f.apk", "agent", "attachment", "application/octet-stream", 10);
        Intent view = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("http://app.example/f.apk"), view.getData());
        tap(page.findViewById(R.id.web_back));
        assertTrue(page.isFinishing());
    }

    @Test
    public void webAddressGetsHttpOnlyWithoutAScheme() {
        assertEquals("http://app.example/x", shadowOf(web(webIntent("app.example/x")).wv).getLastLoadedUrl());
        assertEquals("HTTPS://App.example/x", shadowOf(web(webIntent("HTTPS://App.example/x")).wv).getLastLoadedUrl());
        assertEquals("Http://app.example/x", shadowOf(web(webIntent("Http://app.example/x")).wv).getLastLoadedUrl());
        assertEquals("http://httpbin.example/", shadowOf(web(webIntent("httpbin.example/")).wv).getLastLoadedUrl());
    }
}
