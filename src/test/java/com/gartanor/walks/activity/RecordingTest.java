/*
 * Tests track recording on the main screen, from the first tap to a route saved on the server.
 * Each test starts signed in as u2 with the user saved to file. A confirmed tap on the record
 * button makes the app ask Android to start LocusService, which the test then creates itself from
 * that intent. Fixes simulated through LocationManager grow AppStore.route, which is also written
 * to route.json. Stopping either uploads the route and opens MyRouteActivity, or throws it away
 * when it holds one point. close() destroys the service before the activity.
 */
package com.gartanor.walks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.Polyline;
import com.gartanor.walks.AppRule;
import com.gartanor.walks.R;
import com.gartanor.walks.bean.Point;
import com.gartanor.walks.bean.User;
import com.gartanor.walks.image.AppStore;
import com.gartanor.walks.service.LocusService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class RecordingTest {

    @Rule
    public AppRule app = new AppRule();

    Application application;
    ActivityController<MainActivity> controller;
    ServiceController<LocusService> service;

    @Before
    public void signIn() {
        application = RuntimeEnvironment.getApplication();
        AppStore.getInstance().user.setId("u2");
        AppStore.getInstance().user.setName("城市漫步者");
        // Saved to user.json, the file recordingNeedsASignedInUser deletes to start with no user.
        AppStore.getInstance().saveUser(application);
    }

    @After
    public void close() {
        // service stays null in tests that never started it.
        if (service != null) {
            service.destroy();
        }
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the tasks the activity posted during setup before any test step.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Starts the service the way the app asked Android to start it. */
    void startService() {
        // Robolectric records started services without running them, so the recorded intent is
        // used to build the service here.
        Intent intent = shadowOf(application).getNextStartedService();
        assertEquals(LocusService.class.getName(), intent.getComponent().getClassName());
        // Creates the service and delivers the intent to it, with zero flags and start id.
        service = Robolectric.buildService(LocusService.class, intent).create().startCommand(0, 0);
    }

    /**
     * A GPS fix at this place, taken minutesAgo (the app reads the wall clock), reported a minute
     * after the one before.
     */
    static void fix(double lat, double lng, int minutesAgo) {
        // Advancing the looper clock by a minute first spaces each fix a minute after the previous
        // one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(10);
        // The fix time comes from the wall clock; the first fix is dated 30 minutes back, and the
        // stop dialog reports about 30 minutes.
        location.setTime(System.currentTimeMillis() - minutesAgo * 60000L);
        // The fix also carries the current uptime, alongside its wall-clock time.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // Hands the fix to every listener registered with the location manager.
        shadowOf(manager).simulateLocation(location);
        // Runs the callbacks the fix queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles after the click: ButterKnife's debouncing listener re-enables clicks by a post. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void confirm(int button) {
        // Clicks a button in whichever dialog opened last.
        click(ShadowDialog.getLatestDialog().findViewById(button));
    }

    static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tip_summary)).getText().toString();
    }

    List<Polyline> lines(MainActivity activity) {
        return activity.mapView.getMap().getPolylines();
    }

    @Test
    public void recordingBecomesASavedRoute() throws Exception {
        MainActivity activity = start();
        click(activity.recordView);
        assertTrue(dialogText().contains("是否开始记录轨迹"));
        confirm(R.id.tip_comfirm);
        assertTrue(activity.recordView.isSelected());
        startService();
        // The locus view switches between hidden and shown; waiting for both states shows the
        // indicator is running.
        AppRule.waitFor(() -> activity.locusView.getVisibility() == View.INVISIBLE);
        AppRule.waitFor(() -> activity.locusView.getVisibility() == View.VISIBLE);

        // Three fixes about 150 m apart, then one that stays within 100 m.
        fix(39.9000, 116.4000, 30);
        // 0.0014° of latitude is about 156 m, past the 100 m gap needed for a new point.
        fix(39.9014, 116.4000, 20);
        fix(39.9028, 116.4000, 10);
        // 0.0001° is about 11 m, within 100 m, so this fix adds no point.
        fix(39.9029, 116.4000, 0);
        List<Point> points = AppStore.getInstance().route.getPoint();
        assertEquals(3, points.size());
        assertEquals(1, lines(activity).size());
        // All three points make one polyline.
        assertEquals(3, lines(activity).get(0).getPoints().size());
        // The recording is written to route.json while it runs.
        File saved = application.getFileStreamPath("route.json");
        assertTrue(saved.exists());

        click(activity.recordView);
        String info = dialogText();
        int length = AppStore.getInstance().route.getLength();
        // Two gaps of about 156 m give about 311 m.
        assertTrue(length > 300);
        assertTrue(info, info.contains("轨迹长度约" + length + "米，记录时长约30分钟"));
        confirm(R.id.tip_comfirm);
        assertEquals("正在保存你的轨迹...", ShadowToast.getTextOfLatestToast());
        // Saving waits on the server's answer, so the test polls until the next screen is started.
        AppRule.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MyRouteActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // After a successful upload the local copy, the line and the selection are all cleared.
        assertFalse(saved.exists());
        assertFalse(activity.recordView.isSelected());
        assertEquals(0, lines(activity).size());
        // The service is stopped as well.
        assertEquals(LocusService.class.getName(),
                shadowOf(application).getNextStoppedService().getComponent().getClassName());

        // The \A delimiter makes Scanner return the whole response in one token.
        String routes = new Scanner(new URL(app.server.getApiUrl() + "/fetchRoutes?uid=u2").openStream(), "UTF-8")
                .useDelimiter("\\A").next();
        assertTrue(routes, routes.contains("\"length\":" + length));
        // 39.9028 is the last point kept, so the full track reached the server.
        assertTrue(routes, routes.contains("39.9028"));
    }

    @Test
    public void recordingNeedsASignedInUser() {
        // Deleting the file and resetting the user leaves no id, so the app cannot restore a
        // signed-in user.
        application.deleteFile("user.json");
        AppStore.getInstance().user = new User();
        MainActivity activity = start();
        click(activity.recordView);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.recordView.isSelected());
    }

    @Test
    public void stoppingWithOnePointDiscardsTheRecording() throws Exception {
        MainActivity activity = start();
        click(activity.recordView);
        confirm(R.id.tip_comfirm);
        startService();
        // A single fix still gets its own polyline on the map.
        fix(39.9000, 116.4000, 0);
        assertEquals(1, lines(activity).size());

        click(activity.recordView);
        assertEquals("确定要停止记录轨迹？", dialogText());
        confirm(R.id.tip_comfirm);
        assertFalse(application.getFileStreamPath("route.json").exists());
        assertEquals(0, AppStore.getInstance().route.getPoint().size());
        assertEquals(0, lines(activity).size());
        assertFalse(activity.recordView.isSelected());
        assertEquals("记录轨迹", activity.recordTextView.getText().toString());
        // With one point nothing is uploaded, so no route screen opens.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The service is stopped even though the recording was discarded.
        assertNotNull(shadowOf(application).getNextStoppedService());
    }

    @Test
    public void aSavedRecordingResumesAtTheNextStart() {
        Point first = new Point();
        first.setLatitude(39.9000);
        first.setLongitude(116.4000);
        first.setDt(new Date());
        Point second = new Point();
        second.setLatitude(39.9014);
        second.setLongitude(116.4000);
        second.setDt(new Date());
        // Two points about 156 m apart, written to route.json and then cleared in memory, so the
        // file is the only place a new start can find them.
        AppStore.getInstance().route.getPoint().add(first);
        AppStore.getInstance().route.getPoint().add(second);
        AppStore.getInstance().saveRoute(application);
        AppStore.getInstance().route.getPoint().clear();

        MainActivity activity = start();
        // Finding route.json at start puts the screen back into recording.
        assertTrue(activity.recordView.isSelected());
        assertEquals("正在记录", activity.recordTextView.getText().toString());
        // Both saved points are drawn again as one line.
        assertEquals(2, lines(activity).get(0).getPoints().size());
        // Resuming asks for the service again, so a started-service intent is waiting.
        startService();
        fix(39.9028, 116.4000, 0);
        assertEquals(1, lines(activity).size());
        // 39.9028 lies about 156 m past 39.9014, so the fix extends the restored line to three
        // points.
        assertEquals(3, lines(activity).get(0).getPoints().size());
    }
}
