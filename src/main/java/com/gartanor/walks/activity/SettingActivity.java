/*
 * Shows the language and map settings: onCreate loads both option arrays from resources and shows
 * the first entry of each. Tapping a row opens an ItemPickDialog listing that row's options. The
 * dialog is built on first use and kept for later taps, with a click listener that receives this
 * activity.
 */
package com.gartanor.walks.activity;

import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gartanor.walks.R;
import com.gartanor.walks.component.ItemPickDialog;

public class SettingActivity extends BaseActivity {

    @Bind(R.id.setting_language) TextView languageView;
    @Bind(R.id.setting_map) TextView mapView;

    String[] mapNames; // 地图选择选项
    String[] languageNames; // 语言选择选项
    ItemPickDialog mapDialog;
    ItemPickDialog languageDialog;
    AdapterView.OnItemClickListener mapItemListener;
    AdapterView.OnItemClickListener languageItemListener;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        mapNames = getResources().getStringArray(R.array.map_select);
        languageNames = getResources().getStringArray(R.array.language_select);
        // The display starts at entry 0 of each array, so each array needs at least one item or
        // the indexing fails.
        languageView.setText(languageNames[0]);
        mapView.setText(mapNames[0]);
    }

    @OnClick(R.id.setting_back) void back() {
        finish();
    }

    @OnClick(R.id.language_select) void selectLanguage() {
        // The listener and dialog are created lazily and cached, so later taps show the same
        // dialog with the same items.
        if(languageItemListener == null) {
            languageItemListener = new LanguageItemClickListener(this);
        }
        if(languageDialog == null) {
            languageDialog = new ItemPickDialog(this);
            languageDialog.setItems(languageNames, languageItemListener);
        }
        languageDialog.show();
    }

    @OnClick(R.id.map_select) void selectMap() {
        // Built the same lazy way as the language picker, using the map options.
        if(mapItemListener == null) {
            mapItemListener = new MapItemClickListener(this);
        }
        if(mapDialog == null) {
            mapDialog = new ItemPickDialog(this);
            mapDialog.setItems(mapNames, mapItemListener);
        }
        mapDialog.show();
    }
}
