/*
 * Stand-in for the one-card developer service (a server that can't be had): HTTP+JSON on a free
 * localhost port, serving the card packages of a directory, one folder a group (its config.json,
 * templates and meta.json, where the developer's verify URL and inner standing are kept).
 * GET /api/card/group_meta?groupid=G answers {"code":0,"data":{"pkg_paths":[URL],"pkg_md5":MD5,
 * "verify_url":...,"inner_developer":...}} for a group it has, {"code":1} for one it hasn't;
 * GET /package/G.zip gives the group's folder as a zip, whose md5 the meta gives.
 */
package developerservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeveloperService {
    private final Path groups;
    private final HttpServer http;

    private DeveloperService(Path groups) throws IOException {
        this.groups = groups;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/api/card/group_meta", this::groupMeta);
        http.createContext("/package/", this::pack);
        http.start();
    }

    public static DeveloperService start(Path groups) throws IOException {
        return new DeveloperService(groups);
    }

    public String baseUrl() {
        return "http://localhost:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void groupMeta(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String groupId = "";
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("groupid=")) groupId = pair.substring(8);
        }
        Path group = groups.resolve(groupId).normalize();
        try {
            JSONObject answer = new JSONObject().put("code", 1);
            if (!groupId.isEmpty() && group.startsWith(groups) && Files.isRegularFile(group.resolve("config.json"))) {
                Path meta = group.resolve("meta.json");
                JSONObject data = Files.isRegularFile(meta)
                        ? new JSONObject(new String(Files.readAllBytes(meta), StandardCharsets.UTF_8)).getJSONObject("data") : new JSONObject();
                data.put("pkg_paths", new JSONArray().put(baseUrl() + "/package/" + groupId + ".zip"));
                data.put("pkg_md5", md5(zip(group)));
                answer = new JSONObject().put("code", 0).put("data", data);
            }
            send(exchange, answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private void pack(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/package/".length());
        Path group = groups.resolve(name.replaceAll("\\.zip$", "")).normalize();
        if (!name.endsWith(".zip") || !group.startsWith(groups) || !Files.isDirectory(group)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        send(exchange, zip(group));
    }

    /** The group's folder as a zip, its entries in name order (so its md5 stays the same). */
    private static byte[] zip(Path group) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes); Stream<Path> walk = Files.walk(group)) {
            List<Path> files = walk.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
            for (Path file : files) {
                ZipEntry entry = new ZipEntry(group.relativize(file).toString().replace('\\', '/'));
                entry.setTime(0);
                zip.putNextEntry(entry);
                zip.write(Files.readAllBytes(file));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
