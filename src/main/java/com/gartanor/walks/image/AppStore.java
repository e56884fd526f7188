/*
 * Keeps app-wide state in one lazily created instance: the current user, lookup maps, drop
 * messages, cached route lists and the locus route being recorded. The user and the locus route
 * are written as JSON with Gson to the private files user.json and route.json and read back by
 * loadUser and loadRoute, which replace the in-memory object only when the file exists and parses.
 * addPoint grows the locus route and decides when saveRoute runs, and signOut clears the user's
 * identity and session data, rewrites user.json and deletes route.json.
 */
package com.gartanor.walks.image;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.gartanor.walks.bean.Country;
import com.gartanor.walks.bean.Destination;
import com.gartanor.walks.bean.DropMessage;
import com.gartanor.walks.bean.Point;
import com.gartanor.walks.bean.Route;
import com.gartanor.walks.bean.RouteStatus;
import com.gartanor.walks.bean.Section;
import com.gartanor.walks.bean.User;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class AppStore {

    /**
     * Set on the first getInstance call and kept for the life of the process.
     */
    private static AppStore instance = null;

    /**
     * The user object
     */
    public User user = new User();
    public Map<String, Country> countries = new HashMap<>();
    public Map<String, Destination> destinations = new HashMap<>();
    public ArrayList<DropMessage> dropMessages = new ArrayList<>();
    public Map<String, User> cachedUsers = new HashMap<>();
    /**
     * Current locus route
     */
    public Route route = new Route();
    /**
     * Both start null and signOut sets them back to null, so code reading them must allow for null
     * as well as an empty list.
     */
    public List<Route> createdRoutes = null;
    public List<Route> collectedRoutes = null;

    private AppStore() {
    }

    public static AppStore getInstance() {
        if (instance == null) {
            instance = new AppStore();
        }
        return instance;
    }

    public void loadUser(Context context) {
        // The same private file that openFileInput opens below; without it the default User stays.
        File file = context.getFileStreamPath("user.json");
        if (file != null && file.exists()) {
            Log.i("#", "Try to load user from " + file.getAbsolutePath());
            FileInputStream fis = null;
            try {
                fis = context.openFileInput("user.json");
                InputStreamReader isr = new InputStreamReader(fis);
                BufferedReader br = new BufferedReader(isr);
                StringBuilder sb = new StringBuilder();
                String line;
                // readLine strips line breaks, which the JSON text does not need.
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                user = new Gson().fromJson(sb.toString(), User.class);
            } catch (Exception e) {
                // Read or parse failures are only logged, and user keeps its previous value.
                Log.e("#", "Failed when opening the user file", e);
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Exception ignored) {
                        // ignored
                    }
                }
            }
        }
    }

    public void saveUser(Context context) {
        FileOutputStream fos = null;
        try {
            Log.i("#", "Try to save user");
            // MODE_PRIVATE replaces any earlier content rather than appending.
            fos = context.openFileOutput("user.json", Context.MODE_PRIVATE);
            fos.write(new Gson().toJson(user).getBytes());
            fos.close();
        } catch (Exception e) {
            Log.e("#", "Failed when saving the user file", e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                    // ignored
                }
            }
        }
    }

    public boolean isLoggedIn() {
        // Being logged in means a non-blank name; the null check guards against user having been
        // set to null.
        return user != null && StringUtils.isNotBlank(user.getName());
    }

    public void signOut(Context context) {
        if (isLoggedIn()) {
            Log.i("#", "Try to sign out");
            // Only id, name and head are cleared; other fields such as lang stay, so
            // currentLanguage keeps the chosen language after sign-out.
            user.setId(null);
            user.setName(null);
            user.setHead(null);
            dropMessages.clear();
            route.getPoint().clear();
            createdRoutes = null;
            collectedRoutes = null;
            saveUser(context);
            // route.json is deleted too, so the next start loads no route of this user.
            removeRoute(context);
        }
    }

    // Load the current locus route
    public void loadRoute(Context context) {
        File file = context.getFileStreamPath("route.json");
        if (file != null && file.exists()) {
            Log.i("#", "Try to load route from " + file.getAbsolutePath());
            FileInputStream fis = null;
            try {
                fis = context.openFileInput("route.json");
                InputStreamReader isr = new InputStreamReader(fis);
                BufferedReader br = new BufferedReader(isr);
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                // On any failure the old route stays; on success the whole object is replaced.
                route = new Gson().fromJson(sb.toString(), Route.class);
                Log.d("#", "There are " + route.getPoint().size() + " point(s) and " + route.getSection().size() + " section(s) in current locus route");
            } catch (Exception e) {
                Log.e("#", "Failed when opening the user file", e);
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Exception ignored) {
                        // ignored
                    }
                }
            }
        }
    }

    /**
     * Starts a new in-memory route even when there is no file to delete.
     */
    public void removeRoute(Context context) {
        File file = context.getFileStreamPath("route.json");
        route = new Route();
        if (file != null && file.exists()) {
            Log.i("#", "Try to remove route from " + file.getAbsolutePath());
            file.delete();
        }
    }

    // Save the current locus route
    public void saveRoute(Context context) {
        // A route without points is never written, so an existing route.json is left as it was.
        if (route.getPoint().size() == 0) {
            // ignored for no points
            return;
        }
        FileOutputStream fos = null;
        try {
            Log.i("#", "Try to save route");
            fos = context.openFileOutput("route.json", Context.MODE_PRIVATE);
            // Gson writes every non-static, non-transient field, so the author and any coordinate
            // caches already built by Route's getters are stored too and come back on loadRoute.
            fos.write(new Gson().toJson(route).getBytes());
            fos.close();
        } catch (Exception e) {
            Log.e("#", "Failed when saving the route file", e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                    // ignored
                }
            }
        }
    }

    // Add a locus point to the locus route
    // distance is added to the route length; a non-null section is added to the route as well
    public void addPoint(Context context, Point point, float distance, Section section, String title) {
        boolean force = false;
        // Appended first, so count below includes this point.
        route.getPoint().add(point);
        int count = route.getPoint().size();
        Log.d("#", "Add point to locus route, after size " + count);
        if (distance > 0.0f) {
            // The sum is truncated on each call: length 10 plus 2.7 gives 12, and three calls of
            // 0.9 from 0 leave length at 0.
            route.setLength((int) (route.getLength() + distance));
        }
        if (section != null) {
            Log.d("#", "Add section to locus route " + section.getTitle() + "/" + section.getContent());
            route.getSection().add(section);
            force = true;
        }
        // Runs while the title is blank: it stamps status USER and the user's id, and if title is
        // blank too, every later call repeats this and forces a save.
        if (StringUtils.isBlank(route.getTitle())) {
            Log.d("#", "Set title to locus route " + title);
            route.setTitle(title);
            route.setStatus(RouteStatus.USER);
            route.setUid(user.getId());
            force = true;
        }
        // With no section and a title already set, saves happen at 5, 10 and 15 points, and the
        // points between stay only in memory until then.
        if ((count % 5 == 0) || force) {
            saveRoute(context);
        }
    }

}
