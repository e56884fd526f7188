/*
 * Checks Route's data rules on routes that Gson parses from short JSON. These cover the conversion
 * of points between WGS84 and GCJ-02, a route already in the requested system handing back its own
 * point list, and inject, which fills the author and the section texts from user and POI maps in
 * the language of AppStore's user. metres measures distances with AMapUtils, so the checks hold
 * whatever the exact numbers of the conversion are.
 */
package com.gartanor.walks.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.gartanor.walks.image.AppStore;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RouteTest {

    /**
     * Gson parses leniently here, which is why the tests' JSON can use unquoted keys and single
     * quotes.
     */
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

        // A GCJ02 route holding the converted point must convert back to within 5 metres of the
        // start; the round trip need not be exact.
        Route back = route("{geoSystem:'GCJ02'}");
        back.getPoint().add(gcj);
        assertEquals(0f, metres(back.getWgsPoints().get(0), wgs.getPoint().get(0)), 5f);
    }

    @Test
    public void routeAlreadyInTheTargetSystemReturnsItsLiveList() throws Exception {
        Route gcj = route("{geoSystem:'GCJ02',point:[{latitude:22.3,longitude:114.17}]}");
        // assertSame proves that no copy is made, so a change to the returned list changes the
        // route itself.
        assertSame(gcj.getPoint(), gcj.getGcjPoints());
        Route wgs = route("{geoSystem:'WGS84',point:[{latitude:39.9,longitude:116.4}]}");
        List<Point> live = wgs.getPoint();
        assertSame(live, wgs.getWgsPoints());
    }

    @Test
    public void injectTakesTheFirstPoiInfoOfTheUsersLanguage() {
        Map<String, Poi> pois = new HashMap<>();
        Poi gate = new Gson().fromJson("{id:'p1',cname:'午门',type:'FOOD',must:true,poiInfo:["
                + "{lang:'ZH_CN',intro:'正门',sentence:'紫禁城正门'},{lang:'EN',intro:'Gate',sentence:'Meridian'},"
                + "{lang:'EN',intro:'Other',sentence:'Second'}]}", Poi.class);
        Poi cafe = new Gson().fromJson("{id:'p2',cname:'咖啡',poiInfo:[{lang:'EN',intro:'Cafe',sentence:' '}]}", Poi.class);
        pois.put("p1", gate);
        pois.put("p2", cafe);
        Map<String, User> users = new HashMap<>();
        users.put("u1", new Gson().fromJson("{id:'u1',name:'行者官方'}", User.class));
        String json = "{uid:'u1',section:[{pid:'p1'},{pid:'p2'},{pid:'p9'},{pid:'p1',title:'自有',content:'自有内容'}]}";

        // inject reads the language from the AppStore user at call time, so the user is replaced
        // before each inject.
        AppStore.getInstance().user = new Gson().fromJson("{lang:'EN'}", User.class);
        Route en = route(json);
        en.inject(users, pois);
        assertEquals("行者官方", en.getAuthor().getName());
        List<Section> s = en.getSection();
        // The title joins the POI's cname and the chosen info's sentence with " - ", the content
        // is that info's intro, and the type comes from the POI; the first EN entry wins over the
        // second.
        assertEquals("午门 - Meridian|Gate|FOOD", s.get(0).getTitle() + "|" + s.get(0).getContent() + "|" + s.get(0).getType());
        // A blank sentence adds nothing to the name; an unknown POI leaves its section as it is.
        assertEquals("咖啡|Cafe", s.get(1).getTitle() + "|" + s.get(1).getContent());
        assertNull(s.get(2).getTitle());
        // A section with its own title and content keeps them even though its p1 is known.
        assertEquals("自有|自有内容", s.get(3).getTitle() + "|" + s.get(3).getContent());
        // The fourth section, which repeats p1, is not among getPois.
        assertEquals(List.of(s.get(0), s.get(1), s.get(2)), en.getPois());

        // Without a language the user reads Chinese; a POI without it gets an empty text.
        AppStore.getInstance().user = new User();
        Route zh = route(json);
        zh.inject(users, pois);
        assertEquals("午门 - 紫禁城正门|正门", zh.getSection().get(0).getTitle() + "|" + zh.getSection().get(0).getContent());
        assertEquals("咖啡|", zh.getSection().get(1).getTitle() + "|" + zh.getSection().get(1).getContent());
    }
}
