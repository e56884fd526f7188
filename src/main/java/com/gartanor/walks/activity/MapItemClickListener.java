/*
 * Handles a tap in the map chooser dialog. The tapped row's name from SettingActivity.mapNames
 * becomes the text of mapView, and then the dialog is closed.
 */
package com.gartanor.walks.activity;

import android.view.View;
import android.widget.AdapterView;

class MapItemClickListener implements AdapterView.OnItemClickListener {
   final SettingActivity activity;

   MapItemClickListener(SettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // position indexes mapNames directly, so the list must show the names in the same order.
      activity.mapView.setText(activity.mapNames[position]);
      activity.mapDialog.dismiss();
   }
}
