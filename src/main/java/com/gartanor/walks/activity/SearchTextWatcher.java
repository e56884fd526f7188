/*
 * Keeps the visibility of GeocachingActivity's clear button in step with the search text on every
 * edit, hiding it with GONE so that it takes no space while the box is empty.
 */
package com.gartanor.walks.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button of the geocaching search box while the box holds text.
 */
class SearchTextWatcher implements TextWatcher {
    final GeocachingActivity activity;

    SearchTextWatcher(GeocachingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.geocachingClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Only the finished change matters, so the before and after hooks do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
