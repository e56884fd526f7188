/*
 * Application subclass carrying four public boolean flags, all false at start, for other code to
 * read and set.
 */
package com.gartanor.walks;

import android.app.Application;

public class MyApplication extends Application {
    public boolean chatInitialized = false;
    public boolean chatConnected = false;
    public boolean chatTokenInvalid = false;
    public boolean mainActivityAlive = false;

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
