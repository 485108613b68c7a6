/*
 * Stand-in for the game SDK's server (a game's server, not rebuilt): HTTP+JSON on a free localhost
 * port. It answers the code-id call of rewarded-video ads
 * (GET /pangrowth/openapi/v1/gamification/code?ad_unit_id=&app_id=&mp_id=&site_id=[&activity_id=]):
 * each new (app, site, game, ad unit) gets a new code id, kept and given again on later calls; a
 * call without an ad unit or app id gets status 1 and no code id. Every answer is
 * {"base_resp":{"status":N,"message":"..."},"data":{"code_id":"..."}}.
 * It is the game center's server too, which knows the games of games.json:
 * GET /more_games?appId=&ticket=&signature= answers {"error":0,"message":"ok","data":{"originInfo":
 * "<the game of appId, as JSON text>","games":[the other games: appId, appName, icon],
 * "targetInfoMap":{appId: the other game}}}; error 1 for a missing appId or ticket, 2 for a game it
 * does not know.
 */
package gameserver;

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
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameServer {
    /** The code ids given, by "app_id/site_id/mp_id/ad_unit_id". */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    private final JSONArray games;
    private final HttpServer http;

    private GameServer() throws IOException {
        try {
            games = new JSONArray(new String(Files.readAllBytes(new File("stubs/gameserver/games.json").toPath()), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/pangrowth/openapi/v1/gamification/code", this::code);
        http.createContext("/more_games", this::moreGames);
        http.start();
    }

    public static GameServer start() throws IOException {
        return new GameServer();
    }

    public String baseUrl() {
        return "http://localhost:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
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

    private void code(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        String unit = query.getOrDefault("ad_unit_id", "");
        String app = query.getOrDefault("app_id", "");
        String code = "";
        int status = 1;
        String message = "ad_unit_id and app_id are required";
        if (!unit.isEmpty() && !app.isEmpty() && !"null".equals(unit)) {
            String key = app + "/" + query.get("site_id") + "/" + query.get("mp_id") + "/" + unit;
            code = codes.computeIfAbsent(key, k -> String.valueOf(900000001 + codes.size()));
            status = 0;
            message = "ok";
        }
        try {
            send(exchange, new JSONObject().put("base_resp", new JSONObject().put("status", status).put("message", message))
                    .put("data", new JSONObject().put("code_id", code)));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private void moreGames(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        try {
            JSONObject answer = new JSONObject();
            if (query.getOrDefault("appId", "").isEmpty() || query.getOrDefault("ticket", "").isEmpty()) {
                send(exchange, answer.put("error", 1).put("message", "appId and ticket are required"));
                return;
            }
            JSONObject origin = null;
            JSONArray others = new JSONArray();
            JSONObject targets = new JSONObject();
            for (int i = 0; i < games.length(); i++) {
                JSONObject game = games.getJSONObject(i);
                if (game.getString("appId").equals(query.get("appId"))) {
                    origin = game;
                } else {
                    others.put(new JSONObject().put("appId", game.getString("appId")).put("appName", game.getString("appName"))
                            .put("icon", game.getString("icon")));
                    targets.put(game.getString("appId"), game);
                }
            }
            if (origin == null) {
                send(exchange, answer.put("error", 2).put("message", "game not found: " + query.get("appId")));
                return;
            }
            send(exchange, answer.put("error", 0).put("message", "ok").put("data",
                    new JSONObject().put("originInfo", origin.toString()).put("games", others).put("targetInfoMap", targets)));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static void send(HttpExchange exchange, JSONObject answer) throws IOException {
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
