/*
 * Robolectric tests of the destination screens against the local ApiServer that AppRule starts for
 * each test. loadDestinations copies the CDN destination file into AppStore, and rows and
 * routeRows read each list row back as text so whole lists can be compared. The tests cover
 * sectioning, the side-bar index, filtering, opening a destination, routes kept by the detail
 * screen after one fetch, and the ordering rule of LetterComparator.
 */
package com.gartanor.walks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gartanor.walks.AppRule;
import com.gartanor.walks.R;
import com.gartanor.walks.bean.Country;
import com.gartanor.walks.bean.Destination;
import com.gartanor.walks.component.ClearEditText;
import com.gartanor.walks.component.SideBar;
import com.gartanor.walks.image.AppStore;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DestinationsTest {

    @Rule
    public AppRule app = new AppRule();

    /** Fills AppStore from the CDN's /fetchAllDests.json as the main screen does. */
    static void loadDestinations(AppRule app) throws Exception {
        try (InputStream in = new URL(app.server.getCdnUrl() + "/fetchAllDests.json").openStream()) {
            JsonArray data = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("data");
            Gson gson = new Gson();
            // data holds two arrays: index 0 is the destinations and index 1 the countries.
            for (int i = 0; i < data.get(0).getAsJsonArray().size(); i++) {
                Destination d = gson.fromJson(data.get(0).getAsJsonArray().get(i), Destination.class);
                // Destinations without routes are skipped, which is why 东京 never appears in the
                // list.
                if (d.getRouteCount() > 0) {
                    AppStore.getInstance().destinations.put(d.getId(), d);
                }
            }
            for (int i = 0; i < data.get(1).getAsJsonArray().size(); i++) {
                Country c = gson.fromJson(data.get(1).getAsJsonArray().get(i), Country.class);
                AppStore.getInstance().countries.put(c.getId(), c);
            }
        }
    }

    /** Each shown row as "header|name|country", header empty where it is hidden. */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh with a null convertView, so no state from a recycled view
            // leaks between rows.
            View row = list.getAdapter().getView(i, null, list);
            TextView header = row.findViewById(R.id.destination_header);
            rows.add((header.getVisibility() == View.VISIBLE ? header.getText() : "") + "|"
                    + ((TextView) row.findViewById(R.id.destination_title)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.destination_tip)).getText());
        }
        return rows;
    }

    @Test
    public void destinationsSectionedFilteredAndOpened() throws Exception {
        loadDestinations(app);
        DestinationActivity activity = Robolectric.buildActivity(DestinationActivity.class,
                new Intent()).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        // 故宫 weighs 120: also under 热门; the others by the first letter of their pinyin (东京
        // has no routes).
        assertEquals(List.of("热门|故宫|中国", "B|北海|中国", "G|故宫|中国", "T|天坛|中国",
                "X|香港|中国"), rows(list));

        // Touching "T" on the side bar (27 letters from "#" to "Z") selects its first row.
        SideBar bar = activity.findViewById(R.id.sidrbar);
        // Cell 20 of 27 is T, counting # as 0. Aiming at 20.5 puts the touch in the middle of that
        // cell, so truncating the index cannot land on a neighbouring letter.
        float y = bar.getHeight() * 20.5f / 27;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        // T's first row is at index 3 in the list above, after 热门, B and G.
        assertEquals(3, list.getSelectedItemPosition());

        ClearEditText filter = activity.findViewById(R.id.filter_edit);
        filter.setText("港");
        assertEquals(List.of("X|香港|中国"), rows(list));
        // Bei matches the lowercase pinyin beihai, so matching ignores case.
        filter.setText("Bei");
        assertEquals(List.of("B|北海|中国"), rows(list));
        filter.setText("");
        // An empty filter brings back all five rows.
        assertEquals(5, list.getAdapter().getCount());

        filter.setText("t");
        // After filtering by t, only 天坛 is left, so position 0 opens it with its title and the id
        // d3.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DestinationDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("天坛 d3", detail.getStringExtra("title") + " " + detail.getStringExtra("did"));
    }

    @Test
    public void detailFetchesRoutesOnceAndOpensOne() throws Exception {
        // The main screen's first fix loads the routes of d1 to d3, near it, onto their destinations.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivityTest.firstFix(main.get());
        Intent intent = new Intent().putExtra("title", "故宫").putExtra("did", "d1");
        DestinationDetailActivity activity = Robolectric.buildActivity(DestinationDetailActivity.class,
                intent).setup().get();
        // The routes of d1 are already in place from the main screen's fix, so the list is checked
        // without waiting.
        assertEquals("故宫", ((TextView) activity.findViewById(R.id.detail_title)).getText());
        ListView list = activity.findViewById(R.id.list_view);
        assertEquals(List.of("故宫 - 中轴线漫步|步行 / 1.7 千米", "故宫 - 东六宫探秘|步行 / 1.2 千米"), routeRows(list));
        // Clicking row 1 opens RouteActivity with the destination id and that row's index.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        Intent route = shadowOf(activity).getNextStartedActivity();
        assertEquals(RouteActivity.class.getName(), route.getComponent().getClassName());
        assertEquals("d1", route.getStringExtra("did"));
        assertEquals(1, route.getIntExtra("index", -1));

        // 香港 is far from the fix: its detail fetches the routes, and the next visit shows them at
        // once, without a fetch.
        Intent far = new Intent().putExtra("title", "香港").putExtra("did", "d4");
        ListView list2 = Robolectric.buildActivity(DestinationDetailActivity.class, far).setup().get()
                .findViewById(R.id.list_view);
        // The first visit to d4 has to fetch its routes, so the looper is driven until the reply
        // sets the adapter.
        AppRule.waitFor(() -> list2.getAdapter() != null);
        // A second screen for d4 is checked at once with no waiting, so its rows can only come
        // from routes kept after the first fetch.
        ListView list3 = Robolectric.buildActivity(DestinationDetailActivity.class, far).setup().get()
                .findViewById(R.id.list_view);
        assertEquals(List.of("香港 - 中环街头漫步|步行 / 2.1 千米", "香港 - 太平山顶|户外 / 4.0 千米"), routeRows(list3));
        // Ends the main activity's lifecycle so that it does not outlive the test.
        main.pause().stop().destroy();
    }

    static HashMap<String, String> row(char letter) {
        HashMap<String, String> row = new HashMap<>();
        row.put("letter", String.valueOf(letter));
        return row;
    }

    @Test
    public void letterComparatorPutsHotRowsFirstAndKeepsItsContract() {
        LetterComparator comparator = new LetterComparator(null);
        // Hot rows, which have a blank letter, compare equal to each other and come before #,
        // which comes before A.
        assertEquals(0, comparator.compare(row(' '), row(' ')));
        assertTrue(comparator.compare(row(' '), row('#')) < 0 && comparator.compare(row('#'), row('A')) < 0);
        // 32 rows with hot (" ") ones among them: two hot rows compared unequal broke this sort.
        List<HashMap<String, String>> rows = new ArrayList<>();
        // The string has 32 characters, 7 of them blanks. Java's sort only merges runs from 32
        // elements up, and that is where an inconsistent comparator can throw "Comparison method
        // violates its general contract", so 32 is the fewest rows that reach that path.
        for (char c : "D  BC CC DDBBCDDE FDDAA DDEFFFE ".toCharArray()) {
            rows.add(row(c));
        }
        Collections.sort(rows, comparator);
        StringBuilder letters = new StringBuilder();
        for (HashMap<String, String> r : rows) {
            letters.append(r.get("letter"));
        }
        assertEquals("       AABBBCCCCDDDDDDDDDEEEFFFF", letters.toString());
    }

    /**
     * Unlike rows, route rows have no header and are read as title|tip.
     */
    static List<String> routeRows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.destination_title)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.destination_tip)).getText());
        }
        return rows;
    }
}
