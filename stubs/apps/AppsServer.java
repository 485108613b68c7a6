/*
 * Stand-in for the mini-app platform's apps server (a server that can't be had): HTTP+JSON on a
 * free localhost port. It keeps the phone's recent-app list, the mini-apps it is given as opened:
 * POST /api/apps/history {"action":"delete","app_id":ID} takes one off, answering {"error":0}, or
 * {"error":1,"message":...} for an app that is not on it.
 */
package apps;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class AppsServer {
    private final Set<String> recentApps = Collections.synchronizedSet(new LinkedHashSet<>());
    private final HttpServer http;

    private AppsServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/api/apps/history", this::history);
        http.start();
    }

    public static AppsServer start() throws IOException {
        return new AppsServer();
    }

    public String baseUrl() {
        return "http://localhost:" + http.getAddress().getPort();
    }

    /** The user opened this mini-app: it heads the recent-app list. */
    public void opened(String appId) {
        recentApps.remove(appId);
        recentApps.add(appId);
    }

    public void stop() {
        http.stop(0);
    }

    private void history(HttpExchange exchange) throws IOException {
        try {
            JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            JSONObject answer = new JSONObject().put("error", 0);
            if (!"delete".equals(request.optString("action"))) {
                answer = new JSONObject().put("error", 2).put("message", "unknown action");
            } else if (!recentApps.remove(request.optString("app_id"))) {
                answer = new JSONObject().put("error", 1).put("message", "app not in recent list");
            }
            byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } catch (JSONException e) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
        }
    }
}
