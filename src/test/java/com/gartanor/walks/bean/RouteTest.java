package com.gartanor.walks.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RouteTest {

    static Route route(String json) {
        return new Gson().fromJson(json, Route.class);
    }

    static float metres(Point a, Point b) {
        return AMapUtils.calculateLineDistance(new LatLng(a.getLatitude(), a.getLongitude()),
                new LatLng(b.getLatitude(), b.getLongitude()));
    }

    @Test
    public void beijingPointGoesToGcjAndBackWithinFiveMetres() throws Exception {
        Route wgs = route("{geoSystem:'WGS84',point:[{latitude:39.9087,longitude:116.3975}]}");
        Point gcj = wgs.getGcjPoints().get(0);
        // GCJ-02 shifts Beijing by a few hundred metres.
        float shift = metres(wgs.getPoint().get(0), gcj);
        assertEquals(true, shift > 100 && shift < 1000);

        Route back = route("{geoSystem:'GCJ02'}");
        back.getPoint().add(gcj);
        assertEquals(0f, metres(back.getWgsPoints().get(0), wgs.getPoint().get(0)), 5f);
    }

    @Test
    public void routeAlreadyInTheTargetSystemReturnsItsLiveList() throws Exception {
        Route gcj = route("{geoSystem:'GCJ02',point:[{latitude:22.3,longitude:114.17}]}");
        assertSame(gcj.getPoint(), gcj.getGcjPoints());
        Route wgs = route("{geoSystem:'WGS84',point:[{latitude:39.9,longitude:116.4}]}");
        List<Point> live = wgs.getPoint();
        assertSame(live, wgs.getWgsPoints());
    }
}
