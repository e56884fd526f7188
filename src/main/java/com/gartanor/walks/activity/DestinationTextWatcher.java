/*
 * Passes every change of the watched text to DestinationActivity.filterCities as a plain String,
 * so the city list is filtered again on each edit; the before and after callbacks do nothing.
 */
package com.gartanor.walks.activity;

import android.text.Editable;
import android.text.TextWatcher;

class DestinationTextWatcher implements TextWatcher {
    final DestinationActivity activity;

    DestinationTextWatcher(DestinationActivity ac) {
        this.activity = ac;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.filterCities(s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
