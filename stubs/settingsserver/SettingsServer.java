/*
 * Stand-in for the mini-app platform's settings server (a server that can't be had): HTTP+JSON on
 * a free localhost port, over the folder it is given (stubs/settingsserver).
 * GET /settings?aid=&version_code=&device_id= answers the settings of the host app of that aid
 * (settings.json: aid to settings; an aid it doesn't know has none) as
 * {"message":"success","data":{"ctx_infos":"...","vid_info":{},"settings":{...}}}, and
 * {"message":"aid is required"} without one. The base bundles are the folders of base_bundle/,
 * named by version code: GET /base_bundle/latest gives the newest one's
 * {"version_code":N,"url":".../base_bundle/N.zip","md5":"..."}, and the url the folder zipped.
 */
package settingsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import opendata.OpenDataServer;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingsServer {
    /** Each host app's settings, by aid. */
    public final JSONObject hosts;
    /** The base bundles zipped, by version code, newest last. */
    private final TreeMap<Long, byte[]> bundles = new TreeMap<>();
    private final HttpServer http;

    private SettingsServer(File folder) throws IOException {
        try {
            hosts = new JSONObject(new String(Files.readAllBytes(new File(folder, "settings.json").toPath()), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        File[] versions = new File(folder, "base_bundle").listFiles(File::isDirectory);
        for (File version : versions == null ? new File[0] : versions) {
            bundles.put(Long.parseLong(version.getName()), zip(version.toPath()));
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/settings", this::settings);
        http.createContext("/base_bundle/", this::baseBundle);
        http.start();
    }

    public static SettingsServer start(File folder) throws IOException {
        return new SettingsServer(folder);
    }

    public String baseUrl() {
        return "http://localhost:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void settings(HttpExchange exchange) throws IOException {
        Map<String, String> query = OpenDataServer.query(exchange);
        String aid = query.getOrDefault("aid", "");
        try {
            if (aid.isEmpty()) {
                send(exchange, 200, new JSONObject().put("message", "aid is required").toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            JSONObject settings = hosts.optJSONObject(aid);
            JSONObject ctx = new JSONObject().put("aid", aid).put("device_id", query.get("device_id")).put("version_code", query.get("version_code"));
            JSONObject data = new JSONObject().put("ctx_infos", ctx.toString()).put("vid_info", new JSONObject())
                    .put("settings", settings == null ? new JSONObject() : settings);
            send(exchange, 200, new JSONObject().put("message", "success").put("data", data).toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private void baseBundle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/base_bundle/".length());
        try {
            if (name.equals("latest") && !bundles.isEmpty()) {
                long code = bundles.lastKey();
                JSONObject latest = new JSONObject().put("version_code", code)
                        .put("url", baseUrl() + "/base_bundle/" + code + ".zip").put("md5", md5(bundles.get(code)));
                send(exchange, 200, latest.toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] zip = name.matches("\\d+\\.zip") ? bundles.get(Long.parseLong(name.substring(0, name.length() - 4))) : null;
        send(exchange, zip == null ? 404 : 200, zip == null ? new byte[0] : zip);
    }

    private static byte[] zip(Path folder) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes); Stream<Path> files = Files.walk(folder)) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile).sorted()::iterator) {
                zip.putNextEntry(new ZipEntry(folder.relativize(file).toString().replace('\\', '/')));
                zip.write(Files.readAllBytes(file));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
