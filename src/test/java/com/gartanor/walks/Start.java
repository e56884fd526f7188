/*
 * Starts the app under Robolectric against the local ApiServer and saves a PNG of the first
 * screen. The system properties are set before MainActivity is built so that the app uses that
 * server. setup runs create, start and resume, after which the decor view has a size to draw into
 * a bitmap of the same dimensions.
 */
package com.gartanor.walks;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.gartanor.walks.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import server.ApiServer;

/**
 * The start command (mvn test -Dtest=Start): the server replacement on 127.0.0.1, then the app as
 * Android starts it (MyApplication, then the launcher MainActivity through its lifecycle), and the
 * screen written to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        ApiServer server = new ApiServer().start(0);
        System.setProperty("walks.cdn", server.getCdnUrl());
        System.setProperty("walks.api", server.getApiUrl());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality of 100 has no effect. The path is relative to the
            // working directory.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server.stop();
    }
}
