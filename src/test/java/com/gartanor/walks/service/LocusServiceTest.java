/*
 * Feeds LocusService location fixes and reads the route it records in AppStore's singleton: the
 * points kept, the location interval it sets, stay sections and the route title, and then
 * AppStore.addPoint's saving to route.json. Every fix first advances the main looper's clock by
 * its pause, so stays are timed by those pauses. A new service is created and started before each
 * test with a known user, and destroyed after it.
 */
package com.gartanor.walks.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.gartanor.walks.AppRule;
import com.gartanor.walks.bean.Point;
import com.gartanor.walks.bean.Route;
import com.gartanor.walks.bean.Section;
import com.gartanor.walks.image.AppStore;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;

/**
 * LocusService times stays with System.currentTimeMillis(): its package is instrumented so that
 * Robolectric's clock (advanced with idleFor) answers it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.gartanor.walks.service")
public class LocusServiceTest {

    @Rule
    public AppRule app = new AppRule();

    Application application;
    ServiceController<LocusService> controller;
    LocusService service;

    @Before
    public void startService() {
        application = RuntimeEnvironment.getApplication();
        AppStore.getInstance().user.setId("u2");
        AppStore.getInstance().user.setName("城市漫步者");
        // startCommand follows create as the system would call them; the service object is kept
        // for direct onLocationChanged calls.
        controller = Robolectric.buildService(LocusService.class).create().startCommand(0, 0);
        service = controller.get();
    }

    @After
    public void stopService() {
        controller.destroy();
    }

    /** A fix reported after the given pause, with the address parts the AMap SDK adds. */
    void fix(double lat, double lng, float accuracy, Duration after, final String city, final String poi) {
        shadowOf(Looper.getMainLooper()).idleFor(after);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(accuracy);
        // Every fix carries the same fixed day, so the titles below show that day whatever the
        // clock says.
        location.setTime(new Calendar.Builder().setDate(2024, Calendar.MAY, 1).build().getTimeInMillis());
        // The subclass supplies the city, district and POI name that fixes carry; the district is
        // always the same.
        service.onLocationChanged(new AMapLocation(location) {
            @Override
            public String getCity() {
                return city;
            }

            @Override
            public String getDistrict() {
                return "西湖区";
            }

            @Override
            public String getPoiName() {
                return poi;
            }
        });
    }

    /**
     * A plain fix: 10 m accuracy, one minute after the last, with no city and no POI.
     */
    void fix(double lat, double lng) {
        fix(lat, lng, 10, Duration.ofMinutes(1), "", "");
    }

    /**
     * locationOption is private, so reflection reads the interval the service last set.
     */
    long interval() throws Exception {
        Field option = LocusService.class.getDeclaredField("locationOption");
        option.setAccessible(true);
        return ((AMapLocationClientOption) option.get(service)).getInterval();
    }

    List<Point> points() {
        return AppStore.getInstance().route.getPoint();
    }

    @Test
    public void stayingStepsTheIntervalDownAndAMoveResetsIt() throws Exception {
        fix(30.2500, 120.1500);
        assertEquals(1, points().size());
        assertEquals(5000, interval());
        for (int i = 1; i <= 23; i++) {
            // These fixes lie about 48 m east (0.0005° of longitude at 30.25°) and still count as
            // staying: no point is added.
            fix(30.2500, 120.1505);
        }
        assertEquals(1, points().size());
        assertEquals(5000, interval());
        // The 24th staying fix, about 11 m north, is the first to lengthen the interval, to 20000
        // ms; 16 more take it to 480000.
        fix(30.2501, 120.1500);
        assertEquals(20000, interval());
        for (int i = 25; i <= 40; i++) {
            fix(30.2500, 120.1500);
        }
        assertEquals(480000, interval());

        // A fix worse than 100 m is dropped, even far away; 100 m itself is kept.
        fix(30.2600, 120.1500, 150, Duration.ofMinutes(1), "", "");
        assertEquals(1, points().size());
        assertEquals(480000, interval());
        fix(30.2600, 120.1500, 100, Duration.ofMinutes(1), "", "");
        // The kept far fix is a move: it adds a second point and resets the interval to 5000.
        assertEquals(2, points().size());
        assertEquals(5000, interval());
        // 0.01° of latitude is about 1112 m, so the route length is that, within 2.
        assertEquals(1112, AppStore.getInstance().route.getLength(), 2);
    }

    @Test
    public void aStayOverTwentyMinutesBecomesASection() {
        fix(30.2500, 120.1500, 10, Duration.ofMinutes(1), "杭州市", "");
        // 35 fixes at 30 s: the stay is timed at 17 minutes, too short.
        for (int i = 0; i < 35; i++) {
            fix(30.2500, 120.1500, 10, Duration.ofSeconds(30), "杭州市", "");
        }
        // This move ends the 17-minute stay without a section.
        fix(30.2600, 120.1500, 10, Duration.ofMinutes(1), "杭州市", "断桥");
        assertEquals(0, AppStore.getInstance().route.getSection().size());

        // 35 fixes a minute apart: 34 minutes, a section where the walk stopped.
        for (int i = 0; i < 35; i++) {
            fix(30.2600, 120.1501, 10, Duration.ofMinutes(1), "杭州市", "");
        }
        // The move to 30.27 closes the 34-minute stay. The section sits at the stay's latitude,
        // takes the district as its title and names the POI of the fix that began the stay.
        fix(30.2700, 120.1500, 10, Duration.ofMinutes(1), "杭州市", "");
        List<Section> sections = AppStore.getInstance().route.getSection();
        assertEquals(1, sections.size());
        assertEquals(30.2600, sections.get(0).getLatitude(), 1e-9);
        assertEquals("西湖区", sections.get(0).getTitle());
        assertEquals("在断桥附近停留了约34分钟", sections.get(0).getContent());
        // The three points are the first fix and the two moves; staying fixes add none.
        assertEquals(3, points().size());
    }

    @Test
    public void theRouteIsNamedAfterTheCityOfItsFirstPoint() {
        fix(30.2500, 120.1500, 10, Duration.ofMinutes(1), "杭州市", "");
        fix(30.2600, 120.1500, 10, Duration.ofMinutes(1), "上海市", "");
        // A later city does not rename the route, and the city's 市 is dropped from the title.
        assertEquals("行走在杭州 - 2024年05月01日", AppStore.getInstance().route.getTitle());

        // A new Route in the store starts naming afresh; with an empty city the title has no place
        // in it.
        AppStore.getInstance().route = new Route();
        fix(30.2500, 120.1500, 10, Duration.ofMinutes(1), "", "");
        assertEquals("行走 - 2024年05月01日", AppStore.getInstance().route.getTitle());
    }

    static Point point(double lat) {
        Point p = new Point();
        p.setLatitude(lat);
        p.setLongitude(120.15);
        return p;
    }

    /**
     * Reads route.json from the app's files directory and parses it like any route.
     */
    Route saved() throws Exception {
        return new Gson().fromJson(new String(Files.readAllBytes(
                application.getFileStreamPath("route.json").toPath()), StandardCharsets.UTF_8), Route.class);
    }

    @Test
    public void addPointSavesEveryFifthPointOrWhenForced() throws Exception {
        AppStore store = AppStore.getInstance();
        // The first point names the route, which forces a save.
        for (int i = 1; i <= 4; i++) {
            store.addPoint(application, point(30 + i * 0.01), 10.5f, null, "行走在杭州");
        }
        // Only the first point has been written; points 2 to 4 wait for the fifth.
        assertEquals(1, saved().getPoint().size());
        store.addPoint(application, point(30.05), 10.5f, null, "行走在上海");
        assertEquals(5, saved().getPoint().size());
        // The fifth call's title does not replace the one the route already has.
        assertEquals("行走在杭州", saved().getTitle());
        assertEquals("u2", saved().getUid());
        // Five calls passing 10.5f give a length of 50, far from the points' spacing, so the
        // length is taken from that argument.
        assertEquals(50, saved().getLength());
        // A section forces a save at the sixth point.
        store.addPoint(application, point(30.06), 0, new Section(), "");
        assertEquals(6, saved().getPoint().size());
        assertEquals(1, saved().getSection().size());

        // A removed (saved or discarded) recording leaves nothing to the next one.
        store.removeRoute(application);
        // The new recording takes the user id current at its first point.
        store.user.setId("u1");
        store.addPoint(application, point(31), 0, null, "行走在苏州");
        assertEquals("行走在苏州", saved().getTitle());
        assertEquals("u1", saved().getUid());
        assertEquals(0, saved().getLength());
        assertEquals(0, saved().getSection().size());
        assertEquals(1, saved().getPoint().size());
    }
}
