/*
 * Robolectric tests of rules kept by small helpers: the sections and headers of CityIndexAdapter,
 * title numbering in SectionPagerAdapter, image-size suffixes and route type names from AppHelper,
 * and the one date form that AppHelper's Gson accepts. city builds rows in the map form the
 * adapter reads, and header gives a row's header text, or null when it is hidden.
 */
package com.gartanor.walks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gartanor.walks.adapter.CityIndexAdapter;
import com.gartanor.walks.adapter.SectionPagerAdapter;
import com.gartanor.walks.bean.Point;
import com.gartanor.walks.bean.RouteType;
import com.gartanor.walks.bean.Section;
import com.gartanor.walks.image.AppHelper;
import com.google.gson.JsonParseException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    final Context context = RuntimeEnvironment.getApplication();

    static HashMap<String, String> city(String letter, String name) {
        HashMap<String, String> city = new HashMap<>();
        city.put("letter", letter);
        city.put("city", name);
        // Every row has the same country, so only the letter and the city vary between cases.
        city.put("country", "中国");
        return city;
    }

    static String header(View row) {
        TextView header = row.findViewById(R.id.destination_header);
        return header.getVisibility() == View.VISIBLE ? header.getText().toString() : null;
    }

    @Test
    public void cityIndexSectionsAndHeaders() {
        // Rows are passed in letter order with the blank hot row first, and the asserts below show
        // that the adapter keeps that order.
        ArrayList<HashMap<String, String>> cities = new ArrayList<>(List.of(city(" ", "故宫"),
                city("#", "798"), city("B", "北海"), city("B", "北京"), city("G", "故宫")));
        CityIndexAdapter adapter = new CityIndexAdapter(cities, context);
        FrameLayout parent = new FrameLayout(context);
        // getPositionForSection gives the first row with a letter: B first appears at index 2 and
        // G at 4, and a letter with no row gives -1.
        assertEquals(2, adapter.getPositionForSection('B'));
        assertEquals(4, adapter.getPositionForSection('G'));
        assertEquals(-1, adapter.getPositionForSection('Z'));
        assertEquals('B', adapter.getSectionForPosition(3));
        // A header on the first row of each section only; the blank section reads 热门.
        assertEquals("热门", header(adapter.getView(0, null, parent)));
        assertEquals("#", header(adapter.getView(1, null, parent)));
        assertEquals("B", header(adapter.getView(2, null, parent)));
        // Row 3 shares B with row 2, so its header is hidden and header returns null.
        assertNull(header(adapter.getView(3, null, parent)));

        // setCities replaces the data and positions are worked out again: G moves to 0, and B, now
        // absent, gives -1.
        adapter.setCities(new ArrayList<>(List.of(city("G", "故宫"))));
        assertEquals(1, adapter.getCount());
        assertEquals(-1, adapter.getPositionForSection('B'));
        assertEquals(0, adapter.getPositionForSection('G'));
    }

    static Section section(String title, String content) {
        Section section = new Section();
        section.setTitle(title);
        section.setContent(content);
        return section;
    }

    @Test
    public void sectionPagesAreNumberedAfterTheIntro() {
        SectionPagerAdapter adapter = new SectionPagerAdapter(context, List.of(section("线路介绍", "全程"),
                section("午门 - 紫禁城正门", "正门"), section(null, "无题"), section("御花园", "园林")));
        assertEquals(4, adapter.getCount());
        List<String> pages = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View page = (View) adapter.instantiateItem(new FrameLayout(context), i);
            pages.add(((TextView) page.findViewById(R.id.item_pager_title)).getText() + "|"
                    + ((TextView) page.findViewById(R.id.item_pager_content)).getText());
        }
        // After the first page, each title gets its number from 1 and is cut before " - ", so 午门 -
        // 紫禁城正门 shows as 1 午门. A null title still gets its number, giving "2 ".
        assertEquals(List.of("线路介绍|全程", "1 午门|正门", "2 |无题", "3 御花园|园林"), pages);
    }

    @Test
    public void imageSizeThresholdsAndRouteTypeNames() {
        // The width picks the suffix: below 700 gives !w640, 700 to 999 gives !w800, and 1000 or
        // more gives !w1080.
        assertEquals("a.jpg!w640", AppHelper.appendImageSize(699, "a.jpg"));
        assertEquals("a.jpg!w800", AppHelper.appendImageSize(700, "a.jpg"));
        assertEquals("a.jpg!w800", AppHelper.appendImageSize(999, "a.jpg"));
        assertEquals("a.jpg!w1080", AppHelper.appendImageSize(1000, "a.jpg"));
        // A blank or null path comes back unchanged, with no suffix.
        assertEquals(" ", AppHelper.appendImageSize(1080, " "));
        assertNull(AppHelper.appendImageSize(1080, null));

        assertEquals("步行", AppHelper.routeTypeName(RouteType.WALK));
        assertEquals("骑行", AppHelper.routeTypeName(RouteType.CYCLE));
        assertEquals("户外", AppHelper.routeTypeName(RouteType.HIKE));
        assertEquals("自驾", AppHelper.routeTypeName(RouteType.DRIVE));
        assertEquals("乘船", AppHelper.routeTypeName(RouteType.BOAT));
        assertEquals("巴士", AppHelper.routeTypeName(RouteType.BUS));
        assertEquals("火车", AppHelper.routeTypeName(RouteType.RAIL));
        // LEVEL3 has no name, so like null it shows as a dash.
        assertEquals("-", AppHelper.routeTypeName(RouteType.LEVEL3));
        assertEquals("-", AppHelper.routeTypeName(null));
    }

    @Test
    public void dateDeserializerReadsTheServerFormOnly() {
        // The form with a T between date and time is read in local time, so the fields are checked
        // through a Calendar in the default zone.
        Point point = AppHelper.createGson().fromJson("{dt:'2016-05-01T09:30:15'}", Point.class);
        Calendar dt = Calendar.getInstance();
        dt.setTime(point.getDt());
        assertEquals(List.of(2016, Calendar.MAY, 1, 9, 30, 15), List.of(dt.get(Calendar.YEAR),
                dt.get(Calendar.MONTH), dt.get(Calendar.DAY_OF_MONTH), dt.get(Calendar.HOUR_OF_DAY),
                dt.get(Calendar.MINUTE), dt.get(Calendar.SECOND)));
        try {
            AppHelper.createGson().fromJson("{dt:'2016-05-01 09:30:15'}", Point.class);
            fail();
        } catch (JsonParseException e) {
            // A space in place of the T makes the deserializer throw a JsonParseException that
            // names the rejected text.
            assertEquals("Failed in DateDeserializer, 2016-05-01 09:30:15", e.getMessage());
        }
    }
}
