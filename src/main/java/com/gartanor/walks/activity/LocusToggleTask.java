/*
 * Flips locusView between VISIBLE and INVISIBLE each time it runs, so running it over and over
 * makes the view blink.
 */
package com.gartanor.walks.activity;

import android.view.View;

class LocusToggleTask implements Runnable {
    final MainActivity activity;

    LocusToggleTask(MainActivity ac) {
        activity = ac;
    }

    @Override
    public void run() {
        // Any state other than VISIBLE, GONE included, becomes VISIBLE.
        if (activity.locusView.getVisibility() == View.VISIBLE)
            activity.locusView.setVisibility(View.INVISIBLE);
        else
            activity.locusView.setVisibility(View.VISIBLE);
    }
}
