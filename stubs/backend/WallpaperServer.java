/*
 * Stand-in for the wallpaper app's backend (a server that can't be had): a small HTTP+JSON server
 * on a free localhost port. It answers what ApiClient asks from data.json beside it (config, lists
 * and pages) and keeps in memory what it is sent: users and their tokens, bound phone numbers,
 * collects, visits and uploaded files. It serves the media files of files/ and the uploads.
 * Billing is a service that is not rebuilt: it answers unpaid (memberStatus "0") for every user
 * but those a test's own call puts in {@link #paid}.
 * Every answer is {"code":"0","msg":"ok","data":...}, or another code and a message.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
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
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class WallpaperServer {
    private static final Gson GSON = new Gson();

    private final File dir;
    private final JsonObject data;
    private final HttpServer http;
    /** Users by token; each is the UserInfo JSON the app reads. */
    public final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    public final Map<String, Set<String>> collects = new ConcurrentHashMap<>();
    public final Map<String, Integer> visits = new ConcurrentHashMap<>();
    public final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    /** Billing: paid users by id, with the time their membership ends; only tests fill it. */
    public final Map<String, Long> paid = new ConcurrentHashMap<>();
    /** The next feed page of each token and type. */
    private final Map<String, Integer> feedPages = new ConcurrentHashMap<>();

    private WallpaperServer(File dir) throws IOException {
        this.dir = dir;
        this.data = GSON.fromJson(new String(Files.readAllBytes(new File(dir, "data.json").toPath()), StandardCharsets.UTF_8), JsonObject.class);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on a free port with the data of {@code dir} (data.json, files/). */
    public static WallpaperServer start(File dir) throws IOException {
        return new WallpaperServer(dir);
    }

    public String baseUrl() {
        return "http://localhost:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public JsonObject config() {
        return data.getAsJsonObject("config");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> q = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                q.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        byte[] body = exchange.getRequestBody().readAllBytes();
        try {
            if (path.startsWith("files/")) {
                String name = path.substring(6);
                File file = new File(dir, "files/" + name);
                byte[] bytes = uploads.containsKey(name) ? uploads.get(name)
                        : file.isFile() && !name.contains("..") ? Files.readAllBytes(file.toPath()) : null;
                send(exchange, bytes == null ? 404 : 200, bytes == null ? new byte[0] : bytes, "application/octet-stream");
            } else if (path.startsWith("page/") && data.getAsJsonObject("pages").has(path.substring(5))) {
                send(exchange, 200, data.getAsJsonObject("pages").get(path.substring(5)).getAsString().getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
            } else {
                send(exchange, 200, GSON.toJson(answer(path, q, body)).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
            }
        } catch (RuntimeException e) {
            send(exchange, 200, GSON.toJson(error("500", String.valueOf(e))).getBytes(StandardCharsets.UTF_8), "application/json");
        }
    }

    private JsonObject answer(String path, Map<String, String> q, byte[] body) {
        JsonObject user = users.get(q.getOrDefault("token", ""));
        switch (path) {
            case "user/login": {
                JsonObject created = new JsonObject();
                created.addProperty("userId", "u" + (users.size() + 1));
                String token = UUID.randomUUID().toString();
                users.put(token, created);
                JsonObject login = new JsonObject();
                login.addProperty("authorization", token);
                login.addProperty("userId", created.get("userId").getAsString());
                return ok(login);
            }
            case "config/system":
                return ok(config());
            case "config/ad":
                return ok(data.get("adConfig"));
            case "vip/packages":
                return ok(data.get("vipPackages"));
            case "media/list":
                return ok(page(Integer.parseInt(q.get("type")), Integer.parseInt(q.getOrDefault("categoryId", "0")),
                        Integer.parseInt(q.getOrDefault("page", "1"))));
            default:
                break;
        }
        if (user == null && "user/info".equals(path)) {
            user = users.values().stream().filter(u -> u.get("userId").getAsString().equals(q.get("userId"))).findFirst().orElse(null);
        }
        if (user == null) {
            return error("401", "未登录");
        }
        String userId = user.get("userId").getAsString();
        long memberEnd = paid.getOrDefault(userId, 0L);
        user.addProperty("memberStatus", memberEnd > System.currentTimeMillis() ? "1" : "0");
        user.addProperty("memberEnd", memberEnd);
        switch (path) {
            case "user/info":
                return ok(user);
            case "user/phone":
                if (!q.getOrDefault("phone", "").matches("1\\d{10}") || q.getOrDefault("verifyToken", "").isEmpty()) {
                    return error("400", "手机号校验失败");
                }
                user.addProperty("phoneNum", q.get("phone"));
                return ok(user);
            case "media/feed": {
                String key = q.get("token") + "/" + q.get("type");
                int page = feedPages.getOrDefault(key, 1);
                JsonObject answer = page(Integer.parseInt(q.get("type")), 0, page);
                feedPages.put(key, answer.get("lastPage").getAsBoolean() ? 1 : page + 1);
                return ok(answer);
            }
            case "media/collect": {
                Set<String> mine = collects.computeIfAbsent(userId, k -> new TreeSet<>());
                if (Boolean.parseBoolean(q.get("like"))) mine.add(q.get("id")); else mine.remove(q.get("id"));
                return ok(GSON.toJsonTree(mine));
            }
            case "media/visit":
                visits.merge(q.get("id"), 1, Integer::sum);
                return ok(new JsonObject());
            case "file/upload": {
                String name = "up" + (uploads.size() + 1) + "-" + q.getOrDefault("name", "file");
                uploads.put(name, body);
                JsonObject file = new JsonObject();
                file.addProperty("url", baseUrl() + "files/" + name);
                return ok(file);
            }
            default:
                return error("404", "no such call: " + path);
        }
    }

    /** Page {@code page} (from 1) of the media of this type (and category, unless 0). */
    private JsonObject page(int type, int categoryId, int page) {
        JsonArray all = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("media")) {
            JsonObject media = element.getAsJsonObject();
            if (media.get("type").getAsInt() == type && (categoryId == 0 || media.get("categoryId").getAsInt() == categoryId)) {
                JsonObject copy = media.deepCopy();
                for (String url : new String[]{"movUrl", "imgUrl"}) {
                    if (copy.has(url)) copy.addProperty(url, baseUrl() + copy.get(url).getAsString());
                }
                all.add(copy);
            }
        }
        int size = data.get("pageSize").getAsInt();
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            list.add(all.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("lastPage", page * size >= all.size());
        answer.add(type == 0 ? "videoList" : "photoList", list);
        return answer;
    }

    private static JsonObject ok(JsonElement payload) {
        JsonObject answer = error("0", "ok");
        answer.add("data", payload);
        return answer;
    }

    private static JsonObject error(String code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
