/*
 * Handles a tap on the language list by writing the chosen language name into languageView and
 * then closing languageDialog.
 */
package com.gartanor.walks.activity;

import android.view.View;
import android.widget.AdapterView;

class LanguageItemClickListener implements AdapterView.OnItemClickListener {
    final SettingActivity activity;

    LanguageItemClickListener(SettingActivity ac) {
        this.activity = ac;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
        // index is the tapped row's position, so languageNames must list names in the same order
        // as the dialog's rows.
        activity.languageView.setText(activity.languageNames[index]);
        activity.languageDialog.dismiss();
    }
}
