/*
 * Stand-in for the mini-app platform's open-data server (a server that can't be had): HTTP+JSON
 * on a free localhost port. It answers the cloud data by location
 * (GET /cloud_storage/location?appid=&aid=&keyList=&type=&longitude=&latitude=[&session=]): of the
 * places of places.json (and those a test adds) of that app and type, the nearest whose radius (m)
 * holds the position (GCJ-02) gives the entries of its KVDataList whose key is in keyList (a JSON
 * array, URI-encoded). Every answer is {"error":N,"message":"...","data":{"name":...,"KVDataList":[...]}}:
 * error 1 for a missing param, 2 for a keyList that is no array; no place there gives an empty list.
 * It also keeps each user's data of an app (by app id and session):
 * /cloud_storage/user/set?appid=&aid=&KVDataList=[&session=] keeps the entries ({"error":0}), and
 * /cloud_storage/user/get?appid=&aid=&keyList=[&session=] gives {"KVDataList":[...]} of the keys kept,
 * and /cloud_storage/user/remove?appid=&aid=&keyList=[&session=] forgets those keys ({"error":0}).
 */
package opendata;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenDataServer {
    /** The places with their data. */
    public final List<JSONObject> places = new CopyOnWriteArrayList<>();
    /** Each user's data, by "appid/session" (a user without a session: "appid/"), key to value. */
    public final Map<String, Map<String, String>> users = new ConcurrentHashMap<>();
    private final HttpServer http;

    private OpenDataServer(File places) throws IOException {
        try {
            JSONArray list = new JSONArray(new String(Files.readAllBytes(places.toPath()), StandardCharsets.UTF_8));
            for (int i = 0; i < list.length(); i++) {
                this.places.add(list.getJSONObject(i));
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/cloud_storage/location", this::byLocation);
        http.createContext("/cloud_storage/user/set", this::setUserData);
        http.createContext("/cloud_storage/user/get", this::getUserData);
        http.createContext("/cloud_storage/user/remove", this::removeUserData);
        http.start();
    }

    /** Serves the places of the file given (stubs/opendata/places.json). */
    public static OpenDataServer start(File places) throws IOException {
        return new OpenDataServer(places);
    }

    public String baseUrl() {
        return "http://localhost:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The request's query parameters, decoded. */
    public static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8.name()));
            }
        }
        return query;
    }

    /** Whose data a request names: the app's and its user's (the session). */
    private static String userKey(Map<String, String> query) {
        return query.get("appid") + "/" + query.getOrDefault("session", "");
    }

    /** The user's data of the app: keeps each {key, value} of KVDataList (a JSON array, URI-encoded). */
    private void setUserData(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        try {
            JSONArray list = new JSONArray(query.getOrDefault("KVDataList", ""));
            if (query.getOrDefault("appid", "").isEmpty() || query.getOrDefault("aid", "").isEmpty()) {
                send(exchange, "{\"error\":1,\"message\":\"appid and aid are required\"}");
                return;
            }
            Map<String, String> data = users.computeIfAbsent(userKey(query),
                    k -> new ConcurrentHashMap<>());
            for (int i = 0; i < list.length(); i++) {
                data.put(list.getJSONObject(i).getString("key"), list.getJSONObject(i).getString("value"));
            }
            send(exchange, "{\"error\":0,\"message\":\"ok\"}");
        } catch (JSONException e) {
            send(exchange, "{\"error\":2,\"message\":" + JSONObject.quote("KVDataList is invalid: " + e.getMessage()) + "}");
        }
    }

    /** The user's data of the app: {"KVDataList":[...]} of the keys of keyList that it keeps. */
    private void getUserData(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        try {
            JSONArray keys = new JSONArray(query.getOrDefault("keyList", ""));
            Map<String, String> data = users.getOrDefault(userKey(query), new HashMap<>());
            JSONArray found = new JSONArray();
            for (int k = 0; k < keys.length(); k++) {
                if (data.containsKey(keys.getString(k))) {
                    found.put(new JSONObject().put("key", keys.getString(k)).put("value", data.get(keys.getString(k))));
                }
            }
            send(exchange, new JSONObject().put("error", 0).put("message", "ok").put("data", new JSONObject().put("KVDataList", found)));
        } catch (JSONException e) {
            send(exchange, "{\"error\":2,\"message\":" + JSONObject.quote("keyList is invalid: " + e.getMessage()) + "}");
        }
    }

    /** Forgets the keys of keyList of the user's data of the app. */
    private void removeUserData(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        try {
            JSONArray keys = new JSONArray(query.getOrDefault("keyList", ""));
            Map<String, String> data = users.getOrDefault(userKey(query), new HashMap<>());
            for (int k = 0; k < keys.length(); k++) {
                data.remove(keys.getString(k));
            }
            send(exchange, "{\"error\":0,\"message\":\"ok\"}");
        } catch (JSONException e) {
            send(exchange, "{\"error\":2,\"message\":" + JSONObject.quote("keyList is invalid: " + e.getMessage()) + "}");
        }
    }

    private void byLocation(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        JSONObject answer = new JSONObject();
        try {
            for (String key : new String[]{"appid", "aid", "keyList", "type", "longitude", "latitude"}) {
                if (query.getOrDefault(key, "").isEmpty()) {
                    send(exchange, answer.put("error", 1).put("message", key + " is required"));
                    return;
                }
            }
            JSONArray keys;
            try {
                keys = new JSONArray(query.get("keyList"));
            } catch (JSONException e) {
                send(exchange, answer.put("error", 2).put("message", "keyList is not an array"));
                return;
            }
            double latitude = Double.parseDouble(query.get("latitude"));
            double longitude = Double.parseDouble(query.get("longitude"));
            JSONObject nearest = null;
            double nearestDistance = Double.MAX_VALUE;
            for (JSONObject place : places) {
                double distance = distance(latitude, longitude, place.getDouble("latitude"), place.getDouble("longitude"));
                if (place.getString("appid").equals(query.get("appid")) && place.getString("type").equals(query.get("type"))
                        && distance <= place.getDouble("radius") && distance < nearestDistance) {
                    nearest = place;
                    nearestDistance = distance;
                }
            }
            JSONArray found = new JSONArray();
            JSONArray entries = nearest == null ? new JSONArray() : nearest.getJSONArray("KVDataList");
            for (int i = 0; i < entries.length(); i++) {
                for (int k = 0; k < keys.length(); k++) {
                    if (entries.getJSONObject(i).getString("key").equals(keys.optString(k))) {
                        found.put(entries.getJSONObject(i));
                    }
                }
            }
            JSONObject data = new JSONObject().put("name", nearest == null ? "" : nearest.getString("name")).put("KVDataList", found);
            send(exchange, answer.put("error", 0).put("message", "ok").put("data", data));
        } catch (JSONException | NumberFormatException e) {
            send(exchange, "{\"error\":2,\"message\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}");
        }
    }

    /** The distance in metres between two positions, on a sphere of the earth's radius. */
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static void send(HttpExchange exchange, Object answer) throws IOException {
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
