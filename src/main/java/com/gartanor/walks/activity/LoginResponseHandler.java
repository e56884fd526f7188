/*
 * Handles the login reply for LoginActivity. On a true success flag it parses the data object as a
 * User, copies six of its fields onto the user held by AppStore, saves it, posts a UserLoginEvent
 * on the bus and closes the screen with RESULT_OK. Every other outcome shows an HTTP error and
 * leaves the screen open.
 */
package com.gartanor.walks.activity;

import cz.msebera.android.httpclient.Header;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.gartanor.walks.bean.User;
import com.gartanor.walks.image.AppHelper;
import com.gartanor.walks.image.AppStore;
import com.gartanor.walks.image.JsonResponseHandler;
import com.gartanor.walks.model.UserLoginEvent;
import com.gartanor.walks.model.BusProvider;

class LoginResponseHandler extends JsonResponseHandler {
   final LoginActivity activity;

   LoginResponseHandler(LoginActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, Object response) {
      loginFailed(statusCode, headers, throwable, responseString, (JsonObject)response);
   }

   @Override
   public void onSuccess(int statusCode, Header[] headers, String responseString, Object response) {
      handleLoginResponse(statusCode, headers, responseString, (JsonObject)response);
   }

   public void handleLoginResponse(int statusCode, Header[] headers, String responseString, JsonObject response) {
      try {
         if(response.get("success").getAsBoolean()) {
            JsonObject dataJson = response.get("data").getAsJsonObject();
            Gson gson = AppHelper.createGson();
            User account = gson.fromJson(dataJson, User.class);
            // The stored user is updated in place, so anything already holding it sees the new
            // values. Fields not copied here keep their old values.
            User user = AppStore.getInstance().user;
            user.setId(account.getId());
            user.setName(account.getName());
            user.setHead(account.getHead());
            user.setRongToken(account.getRongToken());
            user.setWork(account.getWork());
            user.setCollect(account.getCollect());
            // The user is saved before the event is posted and the screen closes.
            AppStore.getInstance().saveUser(this.activity.getApplicationContext());
            BusProvider.getInstance().post(new UserLoginEvent());
            this.activity.setResult(Activity.RESULT_OK);
            this.activity.finish();
         } else {
            this.activity.showHttpError(101);
         }
      } catch (Exception e) {
         // A throw partway through the copy leaves the fields already copied updated in memory but
         // not saved.
         Log.e("#", "Failed in handleMessage", e);
         this.activity.showHttpError(102);
      }

   }

   public void loginFailed(int statusCode, Header[] headers, Throwable throwable, String responseString, JsonObject response) {
      // Transport failures use 103, separate from 101 for a false success flag and 102 for a parse
      // error.
      this.activity.showHttpError(103);
   }
}
