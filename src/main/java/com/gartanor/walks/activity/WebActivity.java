/*
 * Shows one web page in a WebView with JavaScript on and caching off. The URL comes from the
 * launching intent's action string and the optional title from its extra. Page and progress events
 * go to WebPageClient and WebChromeProgressClient, which both receive the activity. Downloads are
 * passed to another app through ACTION_VIEW. Both the back button and the back key at the end of
 * history set RESULT_OK before the activity closes.
 */
package com.gartanor.walks.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gartanor.walks.R;

@SuppressLint("SetJavaScriptEnabled")
public class WebActivity extends BaseActivity implements DownloadListener {

    @Bind(R.id.web_title)
    TextView titleView;
    @Bind(R.id.webview)
    WebView wv;

    /**
     * Looked up by id in onCreate rather than bound with the annotated fields.
     */
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // Must come after setContentView, so that the bound ids exist in the inflated layout.
        ButterKnife.bind(this);

        Intent intent = getIntent();

        wv.setDownloadListener(this);
        progressBar = (ProgressBar) this.findViewById(R.id.web_progressbar);

        // drop the JavaScript interface the system may expose to pages
        wv.removeJavascriptInterface("searchBoxJavaBridge_");
        wv.setVerticalScrollBarEnabled(false);
        wv.setHorizontalScrollBarEnabled(false);
        wv.setWebChromeClient(new WebChromeProgressClient(this));

        wv.setWebViewClient(new WebPageClient(this));
        WebSettings settings = wv.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        String url = intent.getAction();
        String lowerUrl = url.toLowerCase();
        if (!lowerUrl.startsWith("http://") && !lowerUrl.startsWith("https://")) {
            url = "http://" + url;
        }
        // Without a title extra, the layout's own text stays.
        String title = intent.getStringExtra("title");
        if (title != null) {
            titleView.setText(title);
        }

        wv.loadUrl(url);
    }

    @Override
    protected void onPause() {
        // pauseTimers pauses JavaScript timers for every WebView in the process, and resumeTimers
        // in onResume restarts them.
        wv.pauseTimers();
        super.onPause();
    }

    @Override
    public void onResume() {
        wv.resumeTimers();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing true also deletes the disk cache files. All clearing is done before destroy,
        // since the view cannot be used afterwards.
        wv.clearCache(true);
        wv.clearHistory();
        wv.clearFormData();
        wv.destroy();
        System.gc();
    }

    @Override
    public void onDownloadStart(String url, String userAgent,
                                String contentDisposition, String mimetype, long contentLength) {

        // The URL opens in whichever app handles it. If no app matches, startActivity throws
        // ActivityNotFoundException.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history. Only when no page is left does it set RESULT_OK
        // and fall through to the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (wv.canGoBack()) {
                wv.goBack();
                return true;
            } else {
                setResult(RESULT_OK);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.web_back)
    void back() {
        // Sets the same result as the back key at the end of history, but closes the activity at
        // once without walking the history.
        setResult(RESULT_OK);
        finish();
    }

    @OnClick(R.id.web_refresh)
    void refresh() {
        wv.reload();
    }
}
