// Stand-in for the app's own server (its API and its CDN), which cannot be had here: a small HTTP
// server on 127.0.0.1 that answers the requests the app makes (GAPS.md section 6). It keeps users,
// routes, collections, chat tokens and messages in memory, starting from a seed data file
// (countries, destinations, POIs, users, official routes, messages). The CDN paths sit at the
// root and the API under /api: set the system properties walks.cdn to getCdnUrl() and walks.api
// to getApiUrl().
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {

    private static final Pattern ITEM = Pattern.compile("(\\w+)\\[(\\d+)\\]\\.(\\w+)");
    private static final Pattern NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?([eE]-?\\d+)?");
    private static final List<String> ENUMS = Arrays.asList("status", "type", "geoSystem", "region");

    private final JsonArray countries;
    private final JsonArray destinations;
    private final JsonArray pois;
    private final JsonArray users;
    private final JsonArray routes;
    private final JsonArray messages;
    private final Map<String, String> oauthUsers = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private int nextId = 100;
    private HttpServer server;

    public ApiServer(String seedFile) throws IOException {
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        countries = seed.getAsJsonArray("countries");
        destinations = seed.getAsJsonArray("destinations");
        pois = seed.getAsJsonArray("pois");
        users = seed.getAsJsonArray("users");
        routes = seed.getAsJsonArray("routes");
        messages = seed.getAsJsonArray("messages");
    }

    public ApiServer() throws IOException {
        this("stubs/server/seed.json");
    }

    /**
     * Port 0 takes a free port; getPort() tells which.
     */
    public ApiServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
        return this;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getCdnUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public String getApiUrl() {
        return getCdnUrl() + "/api";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Arguments: the port (default 0) and the seed file (default stubs/server/seed.json).
     */
    public static void main(String[] args) throws IOException {
        ApiServer apiServer = new ApiServer(args.length > 1 ? args[1] : "stubs/server/seed.json")
                .start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("-Dwalks.cdn=" + apiServer.getCdnUrl() + " -Dwalks.api=" + apiServer.getApiUrl());
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        JsonObject answer = answer(exchange.getRequestURI().getPath(), params);
        byte[] body = (answer == null ? "{}" : answer.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private JsonObject answer(String path, Map<String, String> p) {
        String uid = p.get("uid");
        if (path.equals("/fetchAllDests.json")) {
            JsonArray data = new JsonArray();
            data.add(countedDestinations());
            data.add(countries);
            return result(true, data);
        }
        if (path.startsWith("/fetchDest-") && path.endsWith(".json")) {
            String did = path.substring("/fetchDest-".length(), path.length() - ".json".length());
            if (find(destinations, did) == null) {
                return result(false, null);
            }
            JsonArray refs = refs(officialRoutes(did));
            JsonObject data = new JsonObject();
            data.add("pois", refs.get(1));
            data.add("users", refs.get(2));
            data.add("routes", refs.get(3));
            return result(true, data);
        }
        switch (path) {
            case "/api/signin":
                return signin(p.get("oauth.id"), p.get("user.name"), p.get("user.head"));
            case "/api/initUser":
                return result(true, new JsonPrimitive(messagesOf(uid).size()));
            case "/api/rongToken":
                String token = tokens.get(uid);
                if (token == null || "true".equals(p.get("refresh"))) {
                    token = UUID.randomUUID().toString();
                    tokens.put(uid, token);
                }
                if (find(users, uid) != null) {
                    find(users, uid).addProperty("rongToken", token);
                }
                return result(true, new JsonPrimitive(token));
            case "/api/fetchMessages":
                return fetchMessages(uid);
            case "/api/fetchRoutes":
                return fetchRoutes(uid, p.get("rid"), "true".equals(p.get("collect")));
            case "/api/collectRoute":
            case "/api/unCollectRoute":
                JsonObject user = find(users, uid);
                if (user == null) {
                    return result(false, null);
                }
                JsonArray collect = user.getAsJsonArray("collect");
                JsonPrimitive rid = new JsonPrimitive(p.get("rid"));
                if (path.equals("/api/unCollectRoute")) {
                    collect.remove(rid);
                } else if (!collect.contains(rid)) {
                    collect.add(rid);
                }
                return result(true, collect);
            case "/api/deleteUserRoute":
                JsonObject route = find(routes, p.get("rid"));
                boolean owner = route != null && uid != null && uid.equals(text(route, "uid"));
                if (owner) {
                    routes.remove(route);
                }
                if (owner && find(users, uid) != null) {
                    find(users, uid).getAsJsonArray("work").remove(new JsonPrimitive(p.get("rid")));
                }
                return result(owner, null);
            case "/api/saveUserRoute":
                return saveRoute(p);
        }
        return null;
    }

    private JsonObject signin(String oauthId, String name, String head) {
        JsonObject user = find(users, oauthUsers.get(oauthId));
        if (user == null) {
            user = new JsonObject();
            user.addProperty("id", "u" + nextId++);
            user.add("work", new JsonArray());
            user.add("collect", new JsonArray());
            users.add(user);
            oauthUsers.put(oauthId, text(user, "id"));
        }
        user.addProperty("name", name);
        user.addProperty("head", head);
        return result(true, user);
    }

    private JsonObject fetchMessages(String uid) {
        JsonArray list = new JsonArray();
        JsonObject senders = new JsonObject();
        for (JsonObject m : messagesOf(uid)) {
            list.add(m);
            JsonObject from = find(users, text(m, "fromid"));
            if (from != null) {
                JsonObject sender = new JsonObject();
                sender.add("name", from.get("name"));
                sender.add("head", from.get("head"));
                senders.add(text(from, "id"), sender);
            }
        }
        JsonArray data = new JsonArray();
        data.add(list);
        data.add(senders);
        return result(true, data);
    }

    /**
     * rid gives that route; otherwise uid gives the user's saved routes, or with collect the
     * routes the user collected.
     */
    private JsonObject fetchRoutes(String uid, String rid, boolean collected) {
        List<JsonObject> list = new ArrayList<>();
        if (rid != null) {
            if (find(routes, rid) != null) {
                list.add(find(routes, rid));
            }
        } else if (collected) {
            JsonObject user = find(users, uid);
            for (JsonElement id : user == null ? new JsonArray() : user.getAsJsonArray("collect")) {
                if (find(routes, id.getAsString()) != null) {
                    list.add(find(routes, id.getAsString()));
                }
            }
        } else {
            for (JsonElement r : routes) {
                if (uid != null && uid.equals(text(r.getAsJsonObject(), "uid"))) {
                    list.add(r.getAsJsonObject());
                }
            }
        }
        return result(true, refs(list));
    }

    /**
     * Form names route.x become the route's fields and route.list[i].x the fields of the i-th item
     * of that list (point, section). Numbers become JSON numbers, enum values their constant names
     * and point times the 'T' form the app parses.
     */
    private JsonObject saveRoute(Map<String, String> p) {
        JsonObject route = new JsonObject();
        route.addProperty("id", "r" + nextId++);
        route.add("point", new JsonArray());
        route.add("section", new JsonArray());
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (!e.getKey().startsWith("route.")) {
                continue;
            }
            String key = e.getKey().substring("route.".length());
            Matcher m = ITEM.matcher(key);
            if (m.matches()) {
                if (!route.has(m.group(1))) {
                    route.add(m.group(1), new JsonArray());
                }
                JsonArray list = route.getAsJsonArray(m.group(1));
                while (list.size() <= Integer.parseInt(m.group(2))) {
                    list.add(new JsonObject());
                }
                put(list.get(Integer.parseInt(m.group(2))).getAsJsonObject(), m.group(3), e.getValue());
            } else {
                put(route, key, e.getValue());
            }
        }
        if (!route.has("uid")) {
            route.addProperty("uid", p.get("uid"));
        }
        // The app records AMap fixes, which are GCJ-02; RouteActivity.enterVR reads geoSystem.
        if (!route.has("geoSystem")) {
            route.addProperty("geoSystem", "GCJ02");
        }
        routes.add(route);
        if (find(users, text(route, "uid")) != null) {
            find(users, text(route, "uid")).getAsJsonArray("work").add(text(route, "id"));
        }
        return result(true, null);
    }

    private static void put(JsonObject o, String key, String value) {
        if (ENUMS.contains(key)) {
            o.addProperty(key, value.toUpperCase());
        } else if (key.equals("dt")) {
            o.addProperty(key, value.replace(' ', 'T'));
        } else if (NUMBER.matcher(value).matches() && !key.equals("title") && !key.equals("content")) {
            o.addProperty(key, new BigDecimal(value));
        } else {
            o.addProperty(key, value);
        }
    }

    /**
     * The answer's data: the destinations, POIs and users the routes refer to, and the routes.
     */
    private JsonArray refs(List<JsonObject> list) {
        Set<String> dids = new LinkedHashSet<>();
        Set<String> pids = new LinkedHashSet<>();
        Set<String> uids = new LinkedHashSet<>();
        JsonArray routeList = new JsonArray();
        for (JsonObject r : list) {
            dids.add(text(r, "did"));
            uids.add(text(r, "uid"));
            for (JsonElement s : r.getAsJsonArray("section")) {
                pids.add(text(s.getAsJsonObject(), "pid"));
            }
            routeList.add(r);
        }
        JsonArray data = new JsonArray();
        data.add(pick(countedDestinations(), dids));
        data.add(pick(pois, pids));
        data.add(pick(users, uids));
        data.add(routeList);
        return data;
    }

    private JsonArray countedDestinations() {
        JsonArray list = new JsonArray();
        for (JsonElement e : destinations) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            d.addProperty("routeCount", officialRoutes(text(d, "id")).size());
            list.add(d);
        }
        return list;
    }

    private List<JsonObject> officialRoutes(String did) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : routes) {
            JsonObject r = e.getAsJsonObject();
            if ("OFFCIAL".equals(text(r, "status")) && did.equals(text(r, "did"))) {
                list.add(r);
            }
        }
        return list;
    }

    /**
     * Messages addressed to the user, and those addressed to "*" (every user).
     */
    private List<JsonObject> messagesOf(String uid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : messages) {
            String to = text(e.getAsJsonObject(), "to");
            if ("*".equals(to) || to.equals(uid)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static JsonArray pick(JsonArray all, Set<String> ids) {
        JsonArray list = new JsonArray();
        for (JsonElement e : all) {
            if (ids.contains(text(e.getAsJsonObject(), "id"))) {
                list.add(e);
            }
        }
        return list;
    }

    private static JsonObject find(JsonArray all, String id) {
        for (JsonElement e : all) {
            if (id != null && id.equals(text(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
    }

    private static JsonObject result(boolean success, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    private static Map<String, String> parse(String text) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int i = pair.indexOf('=');
                params.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return params;
    }

}
