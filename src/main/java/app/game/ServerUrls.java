package app.game;

public class ServerUrls {


    /**
     * Every call returns the same fixed base URL.
     */
    public static String getBaseUrl() {
        return "https://api.sdk.example";
    }
}
