/*
 * On a confirm click in MainActivity, starts locus recording first and only then dismisses
 * tipDialog.
 */
package com.gartanor.walks.activity;

import android.view.View;

class MainConfirmClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainConfirmClickListener(MainActivity ac) {
        this.activity = ac;
    }

    @Override
    public void onClick(View view) {
        activity.startLocusRecording();
        activity.tipDialog.dismiss();
    }
}
