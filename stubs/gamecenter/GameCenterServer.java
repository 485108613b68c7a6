/*
 * Stand-in for the game center's server (a game's server, not rebuilt): HTTP+JSON on a free
 * localhost port. It knows the games of games.json. GET /more_games?appId=&ticket=&signature=
 * answers {"error":0,"message":"ok","data":{"originInfo":"<the game of appId, as JSON text>",
 * "games":[the other games: appId, appName, icon],"targetInfoMap":{appId: the other game}}};
 * error 1 for a missing appId or ticket, 2 for a game it does not know.
 */
package gamecenter;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameCenterServer {
    private final JSONArray games;
    private final HttpServer http;

    private GameCenterServer(File games) throws IOException {
        try {
            this.games = new JSONArray(new String(Files.readAllBytes(games.toPath()), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/more_games", this::moreGames);
        http.start();
    }

    /** Serves the games of the file given (stubs/gamecenter/games.json). */
    public static GameCenterServer start(File games) throws IOException {
        return new GameCenterServer(games);
    }

    public String baseUrl() {
        return "http://localhost:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void moreGames(HttpExchange exchange) throws IOException {
        try {
            answer(exchange);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private void answer(HttpExchange exchange) throws IOException, JSONException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8.name()));
            }
        }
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
    }

    private static void send(HttpExchange exchange, JSONObject answer) throws IOException {
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
