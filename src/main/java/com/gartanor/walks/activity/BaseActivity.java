/*
 * Base activity giving subclasses two short toast helpers; showHttpError shows the failed_http
 * string followed by the status code in brackets, e.g. "(404)".
 */
package com.gartanor.walks.activity;

import android.app.Activity;
import android.widget.Toast;

import com.gartanor.walks.R;

public class BaseActivity extends Activity {

    protected void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    protected void showHttpError(int statusCode) {
        showToast(getResources().getString(R.string.failed_http) + "(" + String.valueOf(statusCode) + ")");
    }
}
