/*
 * Copies the WebView's load progress into WebActivity's progressBar field each time
 * WebChromeClient reports a change, with values from 0 to 100.
 */
package com.gartanor.walks.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebChromeProgressClient extends WebChromeClient {
   final WebActivity activity;

   WebChromeProgressClient(WebActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onProgressChanged(WebView view, int progress) {
      activity.progressBar.setProgress(progress);
   }
}
