package lib.wallpaper.app.util;

import com.google.gson.Gson;

/** JSON through Gson, for the server's answers and the saved beans. */
public class JsonUtils {
    public static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return json == null ? null : GSON.fromJson(json, type);
    }
}
