package com.gartanor.walks;

import android.app.Application;

/**
 * Public status flags. Each starts false when the application object is created.
 */
public class MyApplication extends Application {
    public boolean initialized = false;
    public boolean networkReady = false;
    public boolean pushEnabled = false;
    public boolean locationReady = false;

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
