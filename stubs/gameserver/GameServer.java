/*
 * Stand-in for the game SDK's server (a game's server, not rebuilt): HTTP+JSON on a free localhost
 * port. It answers the code-id call of rewarded-video ads
 * (GET /pangrowth/openapi/v1/gamification/code?ad_unit_id=&app_id=&mp_id=&site_id=[&activity_id=]):
 * each new (app, site, game, ad unit) gets a new code id, kept and given again on later calls; a
 * call without an ad unit or app id gets status 1 and no code id. Every answer is
 * {"base_resp":{"status":N,"message":"..."},"data":{"code_id":"..."}}.
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GameServer {
    /** The code ids given, by "app_id/site_id/mp_id/ad_unit_id". */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    private final HttpServer http;

    private GameServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/pangrowth/openapi/v1/gamification/code", this::code);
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

    private void code(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8.name()));
            }
        }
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
        byte[] bytes;
        try {
            bytes = new JSONObject().put("base_resp", new JSONObject().put("status", status).put("message", message))
                    .put("data", new JSONObject().put("code_id", code)).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
