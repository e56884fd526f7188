/*
 * Tests the user's own routes and messages screens against a local API server that stands in for
 * the real one. post() sends form data the way the app's client does, and signIn() creates a user
 * on that server and copies its id into AppStore so the activities request that user's data.
 * Adapters fill in asynchronously, so tests poll with AppRule.waitFor. serve() swaps in a server
 * built from an edited seed and must run before signIn(), because signIn posts to whichever server
 * is current.
 */
package com.gartanor.walks.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gartanor.walks.AppRule;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.gartanor.walks.R;
import com.gartanor.walks.image.AppStore;
import com.gartanor.walks.model.MessagesReadEvent;
import com.gartanor.walks.model.BusProvider;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.otto.Subscribe;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.ApiServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyRoutesAndMessagesTest {

    @Rule
    public AppRule app = new AppRule();

    /** Posts a form to the server replacement's API, as the app's client does. */
    JsonObject post(String path, String... pairs) throws Exception {
        // pairs alternates name and value. An odd count would read past the end at pairs[i + 1].
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            // Only values are URL-encoded; names such as route.point[0].latitude go out as
            // written.
            form.append(i == 0 ? "" : "&").append(pairs[i]).append('=')
                    .append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        // Goes through the rule's current server, so after serve() requests reach the replacement.
        HttpURLConnection c = (HttpURLConnection) new URL(app.server.getApiUrl() + path).openConnection();
        // Enabling output turns the request into a POST with the form as its body.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws on an error status, so a rejected request fails the test here
        // instead of returning JSON.
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Signs a new user in on the server and in the app. */
    String signIn() throws Exception {
        // The server assigns the user id in the data object; it is read from there because the
        // tests cannot know it beforehand.
        JsonObject user = post("/signin", "oauth.id", "qq-7", "user.name", "山行", "user.head", "h").getAsJsonObject("data");
        AppStore.getInstance().user.setId(user.get("id").getAsString());
        AppStore.getInstance().user.setName("山行");
        return user.get("id").getAsString();
    }

    /**
     * The tabs are the children of the pager's container, in order; a click on one switches the
     * list.
     */
    static View tab(MyRouteActivity activity, int index) {
        return ((ViewGroup) activity.pagerView.findViewById(R.id.container)).getChildAt(index);
    }

    @Test
    public void myRoutesBothTabsOpenAndDelete() throws Exception {
        String uid = signIn();
        // A saved route with two points and one titled section, which later shows up as one place.
        post("/saveUserRoute", "uid", uid, "route.uid", uid, "route.title", "后海 - 傍晚", "route.status", "user",
                "route.type", "walk", "route.length", "1500",
                "route.point[0].latitude", "39.94", "route.point[0].longitude", "116.38",
                "route.point[1].latitude", "39.95", "route.point[1].longitude", "116.39",
                "route.section[0].title", "银锭桥", "route.section[0].latitude", "39.94", "route.section[0].longitude", "116.38");
        post("/collectRoute", "uid", uid, "rid", "r3");

        MyRouteActivity activity = Robolectric.buildActivity(MyRouteActivity.class, new Intent()).setup().get();
        // routeAdapters entries stay null until the server's answer arrives, so the test polls
        // instead of asserting at once.
        AppRule.waitFor(() -> activity.routeAdapters[0] != null);
        assertEquals(1, activity.routeAdapters[0].getCount());
        // The walk type and a length of 1500 m are formatted together into the distance text.
        assertEquals("后海 - 傍晚|步行 / 1.5 千米", activity.routeAdapters[0].getItem(0).getTitle() + "|"
                + activity.routeAdapters[0].getItem(0).getDistance());
        tab(activity, 1).performClick();
        AppRule.waitFor(() -> activity.routeAdapters[1] != null);
        assertEquals(1, activity.routeAdapters[1].getCount());

        // Row 1 follows the spacer header: the route at index 0 of the collected list.
        ListView collected = activity.listViews[1];
        // Row 0 is the spacer header, so row 1 maps to index 0 of the collected list.
        collected.performItemClick(collected.getAdapter().getView(1, null, collected), 1, 0);
        Intent route = shadowOf(activity).getNextStartedActivity();
        // A collected route is opened with the list name collectRoutes in the did extra, plus its
        // index in that list.
        assertEquals("collectRoutes 0", route.getStringExtra("did") + " " + route.getIntExtra("index", -1));
        RouteActivity opened = Robolectric.buildActivity(RouteActivity.class, route).setup().get();
        // The title comes from the collected route as the server's seed holds it.
        assertEquals("琼华岛环游", ((TextView) opened.findViewById(R.id.activity_route_h2)).getText());

        // A saved route lists its titled sections as places, each time it is opened.
        tab(activity, 0).performClick();
        ListView saved = activity.listViews[0];
        // Opening twice proves the place count is rebuilt each time: a count that accumulated
        // would read 2 the second time.
        for (int i = 0; i < 2; i++) {
            // A null view is enough here, because the list's listener uses only the position.
            saved.performItemClick(null, 1, 0);
            opened = Robolectric.buildActivity(RouteActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
            assertEquals("1个地点", ((TextView) opened.findViewById(R.id.activity_route_poi_count)).getText());
        }

        // A long press on a saved route asks, then deletes it on the server and from the list.
        saved.getOnItemLongClickListener().onItemLongClick(saved, null, 1, 0);
        // The confirmation is a dialog with a summary text and a confirm button, looked up by
        // their ids as they stand.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定删除该线路？", ((TextView) dialog.findViewById(R.id.tip_summary)).getText());
        dialog.findViewById(R.id.tip_comfirm).performClick();
        // Deleting goes through the server first, so the list only empties once the answer
        // arrives.
        AppRule.waitFor(() -> activity.routeAdapters[0].getCount() == 0);
        // The fourth element of fetchRoutes' data array is the list that held the saved route; it
        // is now empty.
        assertEquals(0, post("/fetchRoutes", "uid", uid).getAsJsonArray("data").get(3).getAsJsonArray().size());
    }

    public static class Badge {
        int cleared;

        @Subscribe
        public void read(MessagesReadEvent event) {
            cleared++;
        }
    }

    @Test
    public void messagesListedWithSenderAndBadgeCleared() throws Exception {
        signIn();
        Badge badge = new Badge();
        // Registered before the activity starts, so an event posted while the messages load is not
        // missed.
        BusProvider.getInstance().register(badge);
        try {
            MessageActivity activity = Robolectric.buildActivity(MessageActivity.class, new Intent()).setup().get();
            AppRule.waitFor(() -> activity.adapter != null);
            ListView list = activity.listView;
            // Row 0 is the spacer header.
            View first = list.getAdapter().getView(1, null, list);
            // Each row shows the sender's name, looked up from the message's sender id.
            assertEquals("行者官方", ((TextView) first.findViewById(R.id.message_name)).getText());
            assertEquals("2016-05-01 09:00:00", ((TextView) first.findViewById(R.id.message_time)).getText());
            assertEquals("城市漫步者", ((TextView) list.getAdapter().getView(2, null, list)
                    .findViewById(R.id.message_name)).getText());
            // getItem counts without the header: item 0 is the row shown at list position 1.
            assertEquals("https://cdn.service.example/head/u1.png", activity.adapter.getItem(0).getHead());
            // The event is posted exactly once when the message list opens.
            assertEquals(1, badge.cleared);
        } finally {
            // Unregistering in finally keeps the counter from outliving this test, even when an
            // assertion fails.
            BusProvider.getInstance().unregister(badge);
        }
    }

    /** Restarts the server replacement on a changed copy of its seed. */
    void serve(java.util.function.Consumer<JsonObject> change) throws Exception {
        // The seed path is relative, so the tests must run from the project directory.
        JsonObject seed = JsonParser.parseString(Files.readString(Paths.get("stubs/server/seed.json"))).getAsJsonObject();
        change.accept(seed);
        Path file = Files.createTempFile("seed", ".json");
        Files.writeString(file, seed.toString());
        // The old server is stopped before its replacement starts.
        app.server.stop();
        app.server = new ApiServer(file.toString()).start(0);
        // The system property points the app's requests at the new server's URL.
        System.setProperty("walks.api", app.server.getApiUrl());
        // The temp file is deleted straight after start, which relies on the server having read
        // the seed by then.
        Files.delete(file);
    }

    @Test
    public void recycledMessageRowWithoutAvatarShowsTheDefault() throws Exception {
        // u1's avatar loads here; u9 is no user the server knows, so that message has no avatar.
        serve(seed -> {
            // Gives the first seeded user the avatar value GemAndMerchantTest.HEAD, so that row's
            // image has something to load.
            seed.getAsJsonArray("users").get(0).getAsJsonObject().addProperty("head", GemAndMerchantTest.HEAD);
            // deepCopy keeps the seeded message unchanged while the copy is pointed at u9.
            JsonObject unknown = seed.getAsJsonArray("messages").get(1).getAsJsonObject().deepCopy();
            unknown.addProperty("fromid", "u9");
            seed.getAsJsonArray("messages").add(unknown);
        });
        signIn();
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class, new Intent()).setup().get();
        AppRule.waitFor(() -> activity.adapter != null);
        // Child 0 is the header, so child 1 is the first message's row.
        View row = activity.listView.getChildAt(1);
        ImageView head = (ImageView) row.findViewById(R.id.message_head);
        // Waits until the first row's avatar has really loaded, so the recycled row starts out
        // holding that image.
        AppRule.waitFor(() -> head.getDrawable() instanceof GlideDrawable);
        // Rebinds the same row view to the u9 message, as ListView does when it recycles a row.
        activity.adapter.getView(2, row, activity.listView);
        // The earlier avatar must be replaced by the default icon, not left showing next to u9's
        // message.
        assertEquals(R.mipmap.ic_launcher, shadowOf(head.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void noMessagesShowTheEmptyView() throws Exception {
        // A server whose seed holds no messages.
        serve(seed -> seed.add("messages", new JsonArray()));
        // signIn comes after serve so the user is created on the new, message-free server.
        signIn();

        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class, new Intent()).setup().get();
        // The empty view is attached only after the empty answer is handled, so the test waits for
        // it.
        AppRule.waitFor(() -> activity.listView.getEmptyView() == activity.emptyView);
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
    }
}
