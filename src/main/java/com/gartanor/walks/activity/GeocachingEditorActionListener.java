/*
 * Runs GeocachingActivity.confirm when the keyboard's send action fires in a text field. Other IME
 * actions do nothing.
 */
package com.gartanor.walks.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class GeocachingEditorActionListener implements TextView.OnEditorActionListener {
   final GeocachingActivity activity;

   GeocachingEditorActionListener(GeocachingActivity activity) {
      this.activity = activity;
   }

   @Override
   public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
      if(actionId == EditorInfo.IME_ACTION_SEND) {
         activity.confirm("comfirm");
      }

      // Returning false leaves the event unconsumed, so the default editor handling still runs
      // after confirm.
      return false;
   }
}
