/*
 * Tests how the main map turns data into markers. showMarkers keeps existing markers whose snippet
 * it is asked for again and removes the rest. loadMarkers drops destinations without routes and
 * places one marker per country. addRouteMarkers writes snippets that index into a destination's
 * loaded routes. calcMarkerSize sizes a marker from its route count. Each test builds its own
 * MainActivity through start(), and tearDown walks it back down the lifecycle.
 */
package com.gartanor.walks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.gartanor.walks.AppRule;
import com.gartanor.walks.bean.Destination;
import com.gartanor.walks.image.AppStore;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeSet;

/** The rules behind the main map's markers. Screen 400 x 700 px; the map opens on Beijing at zoom 10. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h700dp-mdpi")
public class MainMarkersTest {

    /**
     * The rule runs around every test; its server and waitFor are what the other activity tests
     * rely on.
     */
    @Rule
    public AppRule app = new AppRule();

    ActivityController<MainActivity> controller;
    MainActivity activity;

    @After
    public void tearDown() {
        // controller stays null when a test fails before start(), so there is nothing to shut
        // down.
        if (controller != null) {
            // Goes pause, stop, destroy in lifecycle order so the map view is released before the
            // next test builds a fresh activity.
            controller.pause().stop().destroy();
        }
    }

    /**
     * setup() runs create, start and resume, so the map exists once this returns; the activity
     * field is kept for the test bodies.
     */
    MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        return activity;
    }

    /**
     * The snippet is the key that showMarkers and the snippet helpers use to tell markers apart.
     */
    static MarkerOptions option(String snippet, double lat, double lng) {
        return new MarkerOptions().position(new LatLng(lat, lng)).snippet(snippet);
    }

    @Test
    public void showMarkersKeepsOnScreenMarkersBySnippet() {
        AMap map = start().mapView.getMap();
        double lat = 39.90923, lng = 116.397428;
        // At zoom 10 a degree of longitude is about 728 px: +0.3434 lies 50 px right of the
        // screen (kept), +0.412 lies 100 px right (skipped).
        activity.showMarkers(Arrays.asList(option("Da", lat, lng), option("Db", lat, lng + 0.3434),
                option("Dc", lat, lng + 0.412), option("Dd", 31.23, 121.47)));
        // Dd is in Shanghai, far off a screen centred on Beijing, so only Da and Db get markers.
        assertEquals("[Da, Db]", MainActivityTest.snippets(map).toString());
        // The marker object itself is kept so the second call can be shown to reuse it rather than
        // recreate it.
        Object kept = MainActivityTest.marker(map, "Da");

        // New options with a known snippet keep that marker; the others go.
        activity.showMarkers(Arrays.asList(option("Da", lat, lng), option("De", lat + 0.1, lng)));
        assertEquals("[Da, De]", MainActivityTest.snippets(map).toString());
        assertSame(kept, MainActivityTest.marker(map, "Da"));
        // Three markers: Da, De and the location marker, which showMarkers never removes.
        assertEquals(3, map.getMarkers().size());

        // Nothing wanted: every marker goes but the location marker.
        activity.showMarkers(new ArrayList<MarkerOptions>());
        // Only the location marker survives an empty list.
        assertEquals(1, map.getMarkers().size());
    }

    @Test
    public void destinationsWithoutRoutesDroppedAndCountryMarkerAtBoundsMidpoint() {
        start();
        // Far from every destination, so the fitted camera stays out of the route band.
        AppStore.getInstance().user.setLat(0.0);
        AppStore.getInstance().user.setLng(0.0);
        // Status 200 with data as two arrays, destinations then countries. e and f have routeCount
        // 0, so both are dropped.
        new DestinationsResponseHandler(activity).loadMarkers(200, null, null, JsonParser.parseString("{data:[["
                + "{id:a,cid:x,name:甲,routeCount:2,geo:{latitude:30,longitude:110}},"
                + "{id:b,cid:x,name:乙,routeCount:1,geo:{latitude:31,longitude:111}},"
                + "{id:c,cid:x,name:丙,routeCount:3,geo:{latitude:40,longitude:120}},"
                + "{id:e,cid:x,name:戊,routeCount:0,geo:{latitude:50,longitude:130}},"
                + "{id:f,cid:y,name:己,routeCount:0,geo:{latitude:35,longitude:139}}],"
                + "[{id:x,name:中国},{id:y,name:日本}]]}").getAsJsonObject());
        // A TreeSet sorts the keys, so the check does not depend on the map's iteration order.
        assertEquals("[a, b, c]", new TreeSet<String>(AppStore.getInstance().destinations.keySet()).toString());
        // Country y is absent because its only destination, f, has no routes.
        assertEquals("[x]", AppStore.getInstance().countries.keySet().toString());
        // One region marker for each kept destination, with the snippet "D" plus the destination
        // id.
        assertEquals(3, activity.regionMarkers.size());
        assertEquals("Da", activity.regionMarkers.get(0).getSnippet());
        // The midpoint of the box (30..40, 110..120), not the mean of the points; the routeless
        // destination e does not widen it.
        assertEquals(1, activity.worldMarkers.size());
        assertEquals("Cx", activity.worldMarkers.get(0).getSnippet());
        // Box midpoint (30 + 40) / 2 = 35; the mean of the three kept points would be (30 + 31 +
        // 40) / 3 ≈ 33.67.
        assertEquals(35, activity.worldMarkers.get(0).getPosition().latitude, 1e-9);
        // (110 + 120) / 2 = 115, against a point mean of about 113.67.
        assertEquals(115, activity.worldMarkers.get(0).getPosition().longitude, 1e-9);

        // A data array without the two inner arrays is reported as a failed request with code 101.
        new DestinationsResponseHandler(activity).loadMarkers(200, null, null,
                JsonParser.parseString("{data:[]}").getAsJsonObject());
        assertEquals("网络请求失败(101)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void routeMarkerIndexPointsIntoTheLoadedRoutes() {
        start();
        // Gson's default lenient reading accepts the unquoted names in this JSON.
        Destination palace = new Gson().fromJson("{id:d1,routeCount:2}", Destination.class);
        // The first route has no points: it gets no marker and is left out of the loaded routes.
        new RoutesResponseHandler(activity, palace, new ArrayList<MarkerOptions>()).addRouteMarkers(200, null, null,
                JsonParser.parseString("{success:true,data:{pois:[],users:[],routes:["
                        + "{id:r0,did:d1,type:WALK,title:'故宫 - 空',point:[],section:[]},"
                        + "{id:r1,did:d1,type:WALK,title:'故宫 - 中轴线',length:1700,"
                        + "point:[{latitude:39.91,longitude:116.3975}],section:[]}]}}").getAsJsonObject());
        // Only r1 is kept, so it sits at index 0 of the routes list.
        assertEquals(1, palace.getRoutes().size());
        // A tap on "R<rid>@<did>@<index>" opens the destination's routes at that index.
        assertEquals("Rr1@d1@0", activity.destinationMarkers.get("d1").get(0).getSnippet());
    }

    @Test
    public void markerSizeGrowsWithRoutesUpToTenAndHeavyDestinationsTakeTheMost() {
        start();
        // 20 dp + 1.5 dp a route, at least one and at most ten routes; weight 100 counts as ten.
        assertEquals(26, activity.calcMarkerSize(dest(4, 0)));
        assertEquals(21, activity.calcMarkerSize(dest(0, 0)));
        assertEquals(35, activity.calcMarkerSize(dest(30, 0)));
        assertEquals(35, activity.calcMarkerSize(dest(2, 100)));
    }

    /**
     * Builds a Destination holding only the two fields calcMarkerSize reads; for example dest(4,
     * 0) gives 20 + 4 × 1.5 = 26.
     */
    static Destination dest(int routeCount, int weight) {
        return new Gson().fromJson("{routeCount:" + routeCount + ",weight:" + weight + "}", Destination.class);
    }
}
