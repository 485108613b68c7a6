/*
 * Stand-in for the anti-addiction (real-name) server (a server that can't be had): HTTP+JSON on a
 * free localhost port. A user is named by the token app_id + ":" + the host's session; a token of
 * another form is a login that expired ({"__error__":3}). GET /verify/status?aid=&app_id=&token=
 * answers {"errcode":0,"data":{"isVerified":...}}; /verify/submit?aid=&app_id=&token=&name=&id_card=
 * verifies the user when the name is given and the id card number's check digit holds
 * ({"errcode":0}, else {"errcode":1,"message":"name or id card error"}). Verified users are kept by session.
 */
package antiaddiction;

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
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AntiAddictionServer {
    /** The sessions of the users whose real name is verified. */
    public final Set<String> verified = ConcurrentHashMap.newKeySet();
    private final HttpServer http;

    private AntiAddictionServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/verify/status", exchange -> answer(exchange, false));
        http.createContext("/verify/submit", exchange -> answer(exchange, true));
        http.start();
    }

    public static AntiAddictionServer start() throws IOException {
        return new AntiAddictionServer();
    }

    public String baseUrl() {
        return "http://localhost:" + http.getAddress().getPort();
    }

    private void answer(HttpExchange exchange, boolean submit) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int at = pair.indexOf('=');
            query.put(pair.substring(0, at), URLDecoder.decode(pair.substring(at + 1), "UTF-8"));
        }
        String token = query.getOrDefault("token", "");
        String prefix = query.getOrDefault("app_id", "") + ":";
        String body;
        if (!token.startsWith(prefix) || token.length() == prefix.length()) {
            body = "{\"__error__\":3}";
        } else if (!submit) {
            body = "{\"errcode\":0,\"data\":{\"isVerified\":" + verified.contains(token.substring(prefix.length())) + "}}";
        } else if (!query.getOrDefault("name", "").isEmpty() && isIdCardNumber(query.getOrDefault("id_card", ""))) {
            verified.add(token.substring(prefix.length()));
            body = "{\"errcode\":0}";
        } else {
            body = "{\"errcode\":1,\"message\":\"name or id card error\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** 17 digits and a check digit (or X): the weighted sum of the digits, modulo 11. */
    private static boolean isIdCardNumber(String number) {
        if (!number.matches("\\d{17}[\\dXx]")) return false;
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (number.charAt(i) - '0') * weights[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(number.charAt(17));
    }
}
