package com.gartanor.walks;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.gartanor.walks.image.AppStore;

import org.junit.rules.ExternalResource;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import server.ApiServer;

/**
 * Each test gets a fresh server replacement on 127.0.0.1 (the app pointed at it) and a fresh
 * AppStore, as after a new start of the app.
 */
public class AppRule extends ExternalResource {

    public ApiServer server;

    @Override
    protected void before() throws Throwable {
        server = new ApiServer().start(0);
        System.setProperty("walks.cdn", server.getCdnUrl());
        System.setProperty("walks.api", server.getApiUrl());
        Field instance = AppStore.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // ButterKnife's taps are debounced until a message on the main looper, which the end of
        // the previous test may have discarded.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Runs the main looper until the condition holds: server answers arrive on it. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
