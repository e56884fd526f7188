/*
 * Drives the main map screen end to end: restoring a saved user, the first location fix loading
 * destinations, marker layers that change with zoom, marker taps, the compass and camera buttons,
 * the side menu with and without a user, the feedback chat, and logout. start builds the activity
 * and keeps its controller for tearDown, which also clears the ShareSDK account. Location and
 * compass input reach the screen through Robolectric's LocationManager and SensorManager shadows.
 * Asynchronous results are awaited with AppRule.waitFor, and click idles the main looper. Markers
 * are told apart by snippet: C, D or R plus an id, with route markers written
 * route@destination@index.
 */
package com.gartanor.walks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ListView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.gartanor.walks.AppRule;
import com.gartanor.walks.R;
import com.gartanor.walks.image.AppStore;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Set;
import java.util.TreeSet;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

/**
 * The main map screen's jobs, from the launcher start against the server replacement. The seed
 * puts d1 to d3 in Beijing, d4 in Hong Kong (all with routes, country c1) and d5 in Tokyo (none).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h700dp")
public class MainActivityTest {

    /**
     * Its waitFor and server back every asynchronous check in this class.
     */
    @Rule
    public AppRule app = new AppRule();

    /**
     * The screen under test; tearDown destroys it so it does not outlive the test.
     */
    ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        ShareSDK.setAccount(null, null, null);
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** user.json as a former run left it; the store starts empty as after a new start. */
    static void savedUser(String id, String name) throws Exception {
        AppStore.getInstance().user.setId(id);
        AppStore.getInstance().user.setName(name);
        // Writes the user to user.json, the file the next start reads.
        AppStore.getInstance().saveUser(RuntimeEnvironment.getApplication());
        // Clearing the private static instance by reflection means the next getInstance builds a
        // new store, which has to read the user back from the file. Without this, the test would
        // see the in-memory user and prove nothing about restoring.
        Field instance = AppStore.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    MainActivity start() {
        // setup runs the screen through create and resume, so it is listening for location and
        // sensor input when this returns.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A GPS fix near the Forbidden City (d1), then the destinations and nearby routes loaded. */
    static void firstFix(MainActivity a) throws Exception {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(39.905);
        l.setLongitude(116.40);
        l.setTime(System.currentTimeMillis());
        // simulateLocation delivers the fix to the listeners the activity registered with its
        // location manager.
        shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        // Waits until three destinations have markers, d1 to d3 in Beijing; d4 is only fetched
        // later, once the camera reaches it.
        AppRule.waitFor(() -> a.destinationMarkers.size() == 3);
    }

    /**
     * Sorted snippets of every marker except the location marker, which has no snippet. The
     * TreeSet gives a stable order for comparing against a string.
     */
    static Set<String> snippets(AMap map) {
        Set<String> set = new TreeSet<String>();
        for (Marker m : map.getMarkers()) {
            if (m.getSnippet() != null) {
                set.add(m.getSnippet());
            }
        }
        return set;
    }

    /**
     * The first marker with that snippet, or null when none has it.
     */
    static Marker marker(AMap map, String snippet) {
        for (Marker m : map.getMarkers()) {
            if (snippet.equals(m.getSnippet())) {
                return m;
            }
        }
        return null;
    }

    /**
     * Consumes the next started intent and gives its short class name, such as
     * .activity.LoginActivity, or null when nothing was started.
     */
    static String nextStarted(MainActivity a) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getShortClassName();
    }

    /**
     * The position must match within 1e-9 degrees, and the zoom must match exactly.
     */
    static void assertCamera(AMap map, LatLng target, float zoom) {
        assertEquals(target.latitude, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(target.longitude, map.getCameraPosition().target.longitude, 1e-9);
        assertEquals(zoom, map.getCameraPosition().zoom, 0);
    }

    @Test
    public void startRestoresSavedUserAndShowsVersion() throws Exception {
        // At this point the user exists only in the file, so whatever the screen shows has been
        // restored from it.
        savedUser("u100", "行者");
        MainActivity a = start();
        assertEquals("版本 1.0", a.versionView.getText().toString());
        DisplayMetrics dm = a.getResources().getDisplayMetrics();
        // The side menu takes three quarters of the display width in integer pixels; for a 1000
        // pixel display that is 750.
        assertEquals(dm.widthPixels * 3 / 4, a.menuView.getLayoutParams().width);
        assertEquals("行者", a.nameView.getText().toString());
        assertEquals(View.VISIBLE, a.logoutContent.getVisibility());
        assertEquals(View.VISIBLE, a.logoutLine.getVisibility());
        // Two messages are addressed to every user.
        AppRule.waitFor(() -> a.messageCountView.getVisibility() == View.VISIBLE);
        assertEquals("2", a.messageCountView.getText().toString());
        assertEquals(View.VISIBLE, a.newView.getVisibility());
    }

    @Test
    public void firstFixLoadsDestinationsAndFitsCamera() throws Exception {
        MainActivity a = start();
        AMap map = a.mapView.getMap();
        firstFix(a);
        // The fix is copied into the stored user.
        assertEquals(39.905, AppStore.getInstance().user.getLat(), 1e-9);
        assertEquals(116.40, AppStore.getInstance().user.getLng(), 1e-9);
        // Marker 0 is the location marker, placed at the fix.
        assertEquals(39.905, map.getMarkers().get(0).getPosition().latitude, 1e-9);
        // Tokyo (d5) has no route: not stored, and Japan gets no marker.
        assertEquals("[d1, d2, d3, d4]", new TreeSet<String>(AppStore.getInstance().destinations.keySet()).toString());
        // There is one region marker for each stored destination, d1 to d4, and one world marker
        // for their shared country c1.
        assertEquals(4, a.regionMarkers.size());
        assertEquals(1, a.worldMarkers.size());
        assertEquals("Cc1", a.worldMarkers.get(0).getSnippet());
        // The camera holds the user and the closest destination (d1) inside its 60 dp padding.
        float pad = 60 * a.getResources().getDisplayMetrics().density - 1;
        // The first point is the fix and the second is d1's position.
        for (LatLng p : new LatLng[]{new LatLng(39.905, 116.40), new LatLng(39.9169, 116.3975)}) {
            Point s = map.getProjection().toScreenLocation(p);
            assertTrue(s.x >= pad && s.x <= a.mapView.getWidth() - pad);
            assertTrue(s.y >= pad && s.y <= a.mapView.getHeight() - pad);
        }
        // Zoomed in past 11, route markers already show, d1's first route among them.
        assertTrue(map.getCameraPosition().zoom > 11);
        assertTrue(snippets(map).contains("Rr1@d1@0"));
    }

    @Test
    public void cameraMovesShowBandMarkersOnScreenAndFetchRoutesOnce() throws Exception {
        MainActivity a = start();
        AMap map = a.mapView.getMap();
        firstFix(a);
        LatLng palace = new LatLng(39.9169, 116.3975);
        // At zoom 5 only the country marker shows.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(palace, 5));
        assertEquals("[Cc1]", snippets(map).toString());
        // Hong Kong's region marker is off screen.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(palace, 9));
        assertEquals("[Dd1, Dd2, Dd3]", snippets(map).toString());
        // Routes already fetched show at once; the Temple of Heaven's (r4) is off screen.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(palace, 14));
        assertEquals("[Rr1@d1@0, Rr2@d1@1, Rr3@d2@0]", snippets(map).toString());
        // d3's single route (r4) has been fetched and is held, even though its marker is not on
        // screen.
        assertEquals(1, a.destinationMarkers.get("d3").size());
        // Hong Kong lies beyond 40 km: fetched only once the camera is there.
        assertFalse(a.destinationMarkers.containsKey("d4"));
        // Moving to Hong Kong at zoom 13 leads to the d4 fetch; once it lands, only d4's two
        // routes are on screen.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(22.2819, 114.1582), 13));
        AppRule.waitFor(() -> a.destinationMarkers.containsKey("d4"));
        assertEquals("[Rr5@d4@0, Rr6@d4@1]", snippets(map).toString());
    }

    @Test
    public void markerTapsOpenRouteOrZoom() throws Exception {
        MainActivity a = start();
        AMap map = a.mapView.getMap();
        firstFix(a);
        AMap.OnMarkerClickListener taps = map.getOnMarkerClickListener();
        // A route tap is consumed (it returns true) and opens RouteActivity with the destination
        // id and route index taken from the snippet Rr2@d1@1.
        assertTrue(taps.onMarkerClick(marker(map, "Rr2@d1@1")));
        Intent route = shadowOf(a).getNextStartedActivity();
        assertEquals(RouteActivity.class.getName(), route.getComponent().getClassName());
        assertEquals("d1", route.getStringExtra("did"));
        assertEquals(1, route.getIntExtra("index", -1));
        // RouteActivity resolves destination d1, index 1, to route r2, and is then torn down.
        ActivityController<RouteActivity> rc = Robolectric.buildActivity(RouteActivity.class, route).setup();
        assertEquals("r2", rc.get().route.getId());
        rc.pause().stop().destroy();

        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(39.9169, 116.3975), 9));
        Marker d2 = marker(map, "Dd2");
        // A destination tap centres the camera on that destination at zoom 12.
        taps.onMarkerClick(d2);
        assertCamera(map, d2.getPosition(), 12);

        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(35, 115), 5));
        Marker c1 = marker(map, "Cc1");
        // A country tap centres the camera on the country marker at zoom 7.
        taps.onMarkerClick(c1);
        assertCamera(map, c1.getPosition(), 7);
    }

    @Test
    public void compassTurnsLocationMarkerAndButtonsMoveCamera() throws Exception {
        // The orientation sensor is added before start, so it exists when the screen registers its
        // listener.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor compass = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sensors).addSensor(compass);
        MainActivity a = start();
        AMap map = a.mapView.getMap();
        firstFix(a);
        SensorManager activitySensors = (SensorManager) a.getSystemService(Context.SENSOR_SERVICE);
        // Sends a heading of 90 degrees.
        shadowOf(activitySensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(compass).setValues(new float[]{90, 0, 0}).build());
        Marker location = map.getMarkers().get(0);
        assertNull(location.getSnippet());
        // The location marker turns the opposite way, to -90.
        assertEquals(-90, location.getRotateAngle(), 0);

        float zoom = map.getCameraPosition().zoom;
        click(a.findViewById(R.id.map_zoom_enlarge));
        // Each zoom button changes the zoom by exactly 1: up once and then down twice leaves it at
        // zoom - 1.
        assertEquals(zoom + 1, map.getCameraPosition().zoom, 0);
        click(a.findViewById(R.id.map_zoom_reduce));
        click(a.findViewById(R.id.map_zoom_reduce));
        assertEquals(zoom - 1, map.getCameraPosition().zoom, 0);
        // After a pan away, the location button recentres on the fix and keeps the current zoom.
        map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(39.95, 116.3)));
        click(a.findViewById(R.id.map_location));
        assertCamera(map, new LatLng(39.905, 116.40), zoom - 1);
    }

    @Test
    public void menuSignedOutAsksForLoginOrWaitsForDestinations() throws Exception {
        MainActivity a = start();
        // With no user, the user entry opens login.
        click(a.findViewById(R.id.menu_user_content));
        assertEquals(".activity.LoginActivity", nextStarted(a));
        // The destination list needs the first fix: without one, a toast shows and nothing starts.
        click(a.findViewById(R.id.menu_destination_content));
        assertEquals("目的地数据准备中，请稍候再试 ...", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(a));
        // Routes and messages both need a login.
        click(a.findViewById(R.id.menu_rotue_content));
        assertEquals(".activity.LoginActivity", nextStarted(a));
        click(a.findViewById(R.id.menu_message_content));
        assertEquals(".activity.LoginActivity", nextStarted(a));
        // Settings open whether or not anyone is signed in.
        click(a.findViewById(R.id.menu_setting_content));
        assertEquals(".activity.SettingActivity", nextStarted(a));
    }

    @Test
    public void menuSignedInOpensScreens() throws Exception {
        savedUser("u100", "行者");
        MainActivity a = start();
        // The fix loads the destinations that the destination entry needs.
        firstFix(a);
        click(a.findViewById(R.id.menu_user_content));
        // Once signed in, the user entry opens nothing.
        assertNull(nextStarted(a));
        click(a.findViewById(R.id.menu_destination_content));
        assertEquals(".activity.DestinationActivity", nextStarted(a));
        click(a.findViewById(R.id.menu_rotue_content));
        assertEquals(".activity.MyRouteActivity", nextStarted(a));
        click(a.findViewById(R.id.menu_message_content));
        assertEquals(".activity.MessageActivity", nextStarted(a));
    }

    @Test
    public void feedbackGetsTokenConnectsAndOpensServiceChat() throws Exception {
        savedUser("u100", "行者");
        MainActivity a = start();
        click(a.findViewById(R.id.menu_feedback_content));
        // Peeking leaves the intent queued for the checks below.
        AppRule.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        // A chat token is fetched and stored on the user before the chat opens.
        assertTrue(AppStore.getInstance().user.getRongToken().length() > 0);
        assertTrue(a.application.chatConnected);
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        // The chat target and the public-service action are both carried by the intent.
        assertEquals("KEFU145724809455056", chat.getStringExtra("id"));
        assertEquals("app_public_service", chat.getAction());
        ActivityController<ConversationActivity> cc = Robolectric.buildActivity(ConversationActivity.class, chat).setup();
        assertEquals("行走客服", ((android.widget.TextView) cc.get().findViewById(R.id.conversation_title)).getText().toString());
        cc.pause().stop().destroy();
        // Connected: the next feedback opens the chat at once.
        click(a.findViewById(R.id.menu_feedback_content));
        assertEquals(".activity.ConversationActivity", nextStarted(a));
    }

    @Test
    public void logoutSignsOutRevokesPlatformsAndResetsMenu() throws Exception {
        savedUser("u100", "行者");
        // A QQ session is made valid before the screen starts by running showUser with an account
        // set. The listener's callbacks do nothing, since only the session's validity is checked.
        Platform qq = ShareSDK.getPlatform(RuntimeEnvironment.getApplication(), QQ.NAME);
        qq.setPlatformActionListener(new PlatformActionListener() {
            public void onComplete(Platform p, int action, java.util.HashMap<String, Object> res) {
            }

            public void onError(Platform p, int action, Throwable t) {
            }

            public void onCancel(Platform p, int action) {
            }
        });
        ShareSDK.setAccount("q1", "行者", null);
        qq.showUser(null);
        MainActivity a = start();
        AppRule.waitFor(() -> a.messageCountView.getVisibility() == View.VISIBLE);
        // The session is still valid when the screen is up, so the later false comes from
        // sign-out.
        assertTrue(qq.isValid());
        // A route this user recorded is saved to its file, which sign-out deletes.
        AppStore.getInstance().route.getPoint().add(new com.gartanor.walks.bean.Point());
        AppStore.getInstance().saveRoute(a);
        click(a.findViewById(R.id.menu_logout_content));
        // Logout asks first in a dialog, and item 0 of its pick list carries the sign-out through.
        ListView items = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.pick_list);
        shadowOf(items).performItemClick(0);
        // Idling lets the sign-out's posted work run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppStore.getInstance().isLoggedIn());
        // Sign-out also revokes the platform session.
        assertFalse(qq.isValid());
        assertEquals(a.getString(R.string.menu_login), a.nameView.getText().toString());
        assertEquals(View.GONE, a.logoutContent.getVisibility());
        assertEquals(View.GONE, a.logoutLine.getVisibility());
        assertEquals(View.GONE, a.messageCountView.getVisibility());
        assertEquals(View.GONE, a.newView.getVisibility());
        assertEquals("成功退出！", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Loading again after sign-out gives a route with no points.
        AppStore.getInstance().loadRoute(a);
        assertEquals(0, AppStore.getInstance().route.getPoint().size());
    }

    @Test
    public void gemAndSearchButtons() throws Exception {
        MainActivity a = start();
        // With no name set, the right menu asks for login with a toast and opens the login screen.
        click(a.findViewById(R.id.main_right_menu));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(".activity.LoginActivity", nextStarted(a));
        // Search opens the geocaching screen without a login.
        click(a.findViewById(R.id.map_search));
        assertEquals(".activity.GeocachingActivity", nextStarted(a));
        // A name alone passes the right menu's check; no id is set.
        AppStore.getInstance().user.setName("行者");
        click(a.findViewById(R.id.main_right_menu));
        assertEquals(".activity.GemActivity", nextStarted(a));
    }

    @Test
    public void loginRefreshesMenuUserAndReadingMessagesClearsBadge() throws Exception {
        MainActivity a = start();
        click(a.findViewById(R.id.menu_user_content));
        Intent login = shadowOf(a).getNextStartedActivity();
        ActivityController<LoginActivity> lc = Robolectric.buildActivity(LoginActivity.class, login).setup();
        ShareSDK.setAccount("w1", "微博行者", null);
        // The main screen is still alive while login runs, so the new name reaches its menu
        // through the main screen's own update.
        click(lc.get().findViewById(R.id.login_weibo));
        AppRule.waitFor(() -> "微博行者".equals(a.nameView.getText().toString()));
        assertEquals(View.VISIBLE, a.logoutContent.getVisibility());
        AppRule.waitFor(() -> a.messageCountView.getVisibility() == View.VISIBLE);
        lc.pause().stop().destroy();

        // Opening the messages screen marks the messages read, and the main screen then hides both
        // its badge and its new mark.
        click(a.findViewById(R.id.menu_message_content));
        Intent messages = shadowOf(a).getNextStartedActivity();
        ActivityController<MessageActivity> mc = Robolectric.buildActivity(MessageActivity.class, messages).setup();
        AppRule.waitFor(() -> a.messageCountView.getVisibility() == View.GONE);
        assertEquals(View.GONE, a.newView.getVisibility());
        mc.pause().stop().destroy();
    }
}
