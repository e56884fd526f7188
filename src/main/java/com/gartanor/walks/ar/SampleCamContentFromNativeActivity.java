// Stand-in for the AR camera view that RouteActivity.enterVR opens (a camera preview with an AR
// renderer, not rebuilt here): a plain activity that shows the section it is given, its "name"
// and "content" extras, as text.
package com.gartanor.walks.ar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import org.apache.commons.lang3.StringUtils;

public class SampleCamContentFromNativeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        TextView textView = new TextView(this);
        // defaultString turns a missing extra into an empty string, so an intent with neither
        // extra shows only the blank-line separator rather than the word null.
        textView.setText(StringUtils.defaultString(intent.getStringExtra("name")) + "\n\n"
                + StringUtils.defaultString(intent.getStringExtra("content")));
        // The TextView built here is the whole screen, and no layout resource is inflated.
        setContentView(textView);
    }

}
