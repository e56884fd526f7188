/*
 * Drives RouteActivity under Robolectric the way a user reaches and uses it. openFromDetail loads
 * the destinations, lets the destination detail list its routes, taps a row and builds the route
 * screen from the intent that tap started; the last test opens the screen from a view link
 * instead. The static helpers read a TextView's text, click and then idle the main looper so the
 * next click is taken, list the numbered markers, and compare a Glide-loaded image with a
 * resource. Tests share AppRule's setup and AppStore's singleton user, so the star test sets the
 * user before the screen opens.
 */
package com.gartanor.walks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.gartanor.walks.AppRule;
import com.gartanor.walks.R;
import com.gartanor.walks.ar.SampleCamContentFromNativeActivity;
import com.gartanor.walks.image.AppStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RouteScreenTest {

    @Rule
    public AppRule app = new AppRule();

    /** Opens the route as the destination detail does: its routes fetched, then a row tapped. */
    RouteActivity openFromDetail(String did, int row) throws Exception {
        // The detail screen fills its route list asynchronously, which is why the adapter is
        // awaited below before any row can be clicked.
        DestinationsTest.loadDestinations(app);
        DestinationDetailActivity detail = Robolectric.buildActivity(DestinationDetailActivity.class,
                new Intent().putExtra("title", "-").putExtra("did", did)).setup().get();
        ListView list = detail.findViewById(R.id.list_view);
        // getView builds the row view that performItemClick needs, so the adapter must exist
        // first.
        AppRule.waitFor(() -> list.getAdapter() != null);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        // The route screen is built from the very intent the row click started, so its extras are
        // exactly what the detail passes.
        RouteActivity activity = Robolectric.buildActivity(RouteActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // Runs what setup posted to the main looper before the test reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void click(View view) {
        view.performClick();
        // Butter Knife's debouncing takes the next click only after the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Markers without a snippet are left out, so only the numbered ones are listed; each entry is
     * the snippet, a space and the latitude, e.g. "0 39.9087".
     */
    static List<String> markers(AMap map) {
        List<String> list = new ArrayList<>();
        for (Marker m : map.getMarkers()) {
            if (m.getSnippet() != null) {
                list.add(m.getSnippet() + " " + m.getPosition().latitude);
            }
        }
        return list;
    }

    @Test
    public void coverStartPagerNavigateAndAr() throws Exception {
        RouteActivity activity = openFromDetail("d1", 0);
        View root = activity.getWindow().getDecorView();
        // The five header texts are joined with "|" so that one comparison covers them all and
        // shows every mismatch at once.
        assertEquals("故宫|中轴线漫步|1.7 千米|0.9 小时|2个地点", text(root, R.id.activity_route_h1) + "|"
                + text(root, R.id.activity_route_h2) + "|" + text(root, R.id.activity_route_length) + "|"
                + text(root, R.id.activity_route_time) + "|" + text(root, R.id.activity_route_poi_count));
        LinearLayout pois = root.findViewById(R.id.activity_route_poi_list);
        assertEquals("午门 - 紫禁城正门", text(pois.getChildAt(0), R.id.item_poi_title));
        assertEquals("太和殿 - 金銮殿", text(pois.getChildAt(1), R.id.item_poi_title));
        // getCreatedFromResId tells which drawable resource the first POI's type icon was made
        // from.
        assertEquals(R.drawable.sight_icon, shadowOf(((ImageView) pois.getChildAt(0)
                .findViewById(R.id.item_poi_type_image)).getDrawable()).getCreatedFromResId());
        assertEquals("从天安门沿中轴线一路向北，穿过三大殿，从神武门出宫。", text(root, R.id.activity_route_content));
        assertEquals("行者官方", text(root, R.id.activity_route_author_name));
        AMap map = activity.aMap;
        // The drawn route is one polyline, expected to hold 8 points.
        assertEquals(8, map.getPolylines().get(0).getPoints().size());

        // A tap on the map starts the route: numbered section markers and the pager.
        map.getOnMapClickListener().onMapClick(new LatLng(39.91, 116.39));
        // Five markers numbered 0 to 4 appear, and the pager gets one page per marker.
        assertEquals(List.of("0 39.9087", "1 39.914", "2 39.9169", "3 39.9215", "4 39.9236"), markers(map));
        assertEquals(View.VISIBLE, activity.viewPager.getVisibility());
        assertEquals(5, activity.viewPager.getAdapter().getCount());

        // A marker tap turns the pager; turning the pager moves the camera to its marker.
        map.getOnMarkerClickListener().onMarkerClick(map.getMarkers().get(3));
        // The marker at index 3 of getMarkers leads to page 2, so marker index and page number
        // differ by one here.
        assertEquals(2, activity.viewPager.getCurrentItem());
        activity.viewPager.setCurrentItem(4);
        // Page 4 belongs to the last marker, at 39.9236, and the camera target must move there.
        assertEquals(39.9236, map.getCameraPosition().target.latitude, 1e-6);

        // The navigate button toggles: one click hides the pager and the next shows it again.
        click(activity.btnNavigate);
        assertEquals(View.GONE, activity.viewPager.getVisibility());
        click(activity.btnNavigate);
        assertEquals(View.VISIBLE, activity.viewPager.getVisibility());

        // The AR entry passes the section of the current page, still page 4, which is why its id
        // is "4".
        click(activity.viewVRWrap);
        Intent ar = shadowOf(activity).getNextStartedActivity();
        assertEquals(SampleCamContentFromNativeActivity.class.getName(), ar.getComponent().getClassName());
        assertEquals("4", ar.getStringExtra("id"));
        assertEquals("神武门", ar.getStringExtra("name"));
        assertEquals("故宫北门，出门可远眺景山。", ar.getStringExtra("content"));
    }

    /** Whether Glide has put this drawable resource on the view. */
    static boolean shows(ImageView view, int resId) {
        // getCurrent unwraps a container drawable to what it shows now; no drawable at all gives
        // false.
        Drawable d = view.getDrawable() == null ? null : view.getDrawable().getCurrent();
        // The bitmap is compared pixel by pixel with sameAs against a fresh decode of the
        // resource, so any other image, even one of the same size, fails.
        return d instanceof GlideBitmapDrawable && ((GlideBitmapDrawable) d).getBitmap()
                .sameAs(BitmapFactory.decodeResource(view.getResources(), resId));
    }

    @Test
    public void starUnstarAndShare() throws Exception {
        // Starring works on AppStore's singleton user, so the id is set before the screen opens
        // and its collect list is checked afterwards.
        AppStore.getInstance().user.setId("u2");
        AppStore.getInstance().user.setName("城市漫步者");
        RouteActivity activity = openFromDetail("d1", 0);
        click(activity.btnStar);
        // Starring answers asynchronously; the wait ends only once both the toast and the icon
        // that Glide loads have changed.
        AppRule.waitFor(() -> "成功收藏了这条线路。".equals(ShadowToast.getTextOfLatestToast())
                && shows(activity.btnStar, R.drawable.stared));
        // The route id r1 is added to the user's collect list, and unstarring empties the list
        // again.
        assertEquals(List.of("r1"), AppStore.getInstance().user.getCollect());
        click(activity.btnStar);
        AppRule.waitFor(() -> "成功取消了你的收藏。".equals(ShadowToast.getTextOfLatestToast())
                && shows(activity.btnStar, R.drawable.star));
        assertEquals(List.of(), AppStore.getInstance().user.getCollect());

        click(activity.btnShare);
        // Sharing starts a chooser, so the send intent is read from the chooser's EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The text joins the destination, the route title and a link built from the route id r1.
        assertEquals("#行走#在故宫，故宫 - 中轴线漫步 http://app.example/route/r1",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void hongKongRouteDrawnInGcj02() throws Exception {
        RouteActivity activity = openFromDetail("d4", 0);
        LatLng drawn = activity.aMap.getPolylines().get(0).getPoints().get(0);
        // The first drawn point must equal, digit for digit, what this call gives for the same
        // coordinates: c() is compared with the latitude and b() with the longitude.
        com.b.a.a_2 gcj = new com.b.a.d(22.2873, 114.1613).a();
        assertEquals(gcj.c() + "," + gcj.b(), drawn.latitude + "," + drawn.longitude);
        LinearLayout pois = activity.findViewById(R.id.activity_route_poi_list);
        assertEquals(R.drawable.entertainment_icon, shadowOf(((ImageView) pois.getChildAt(1)
                .findViewById(R.id.item_poi_type_image)).getDrawable()).getCreatedFromResId());

        // This time the route is started with the start view rather than a map tap.
        click(activity.findViewById(R.id.activity_route_start));
        com.b.a.a_2 section = new com.b.a.d(22.2808, 114.1596).a();
        // Marker index 3 must sit at the latitude that the same call gives for this section,
        // within 1e-9.
        assertEquals(section.c(), activity.aMap.getMarkers().get(3).getPosition().latitude, 1e-9);
    }

    @Test
    public void linkLoadsTheRouteFromTheServer() throws Exception {
        RouteActivity activity = Robolectric.buildActivity(RouteActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("fwmwalks://route/r3"))).setup().get();
        View root = activity.getWindow().getDecorView();
        AppRule.waitFor(() -> text(root, R.id.activity_route_h1).equals("北海"));
        assertEquals("1个地点", text(root, R.id.activity_route_poi_count));
        AppRule.waitFor(() -> activity.aMap.getPolylines().size() == 1);
        click(activity.btnShare);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Only the prefix is checked, so the rest of the shared text is free to change.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("#行走#在北海，"));
    }
}
