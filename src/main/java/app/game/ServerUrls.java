package app.game;

public class ServerUrls {


    /**
     * The game server's base URL: the setting game.server (a system property) when set, else the
     * fixed one.
     */
    public static String getBaseUrl() {
        return System.getProperty("game.server", "https://api.sdk.example");
    }
}
