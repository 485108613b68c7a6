/*
 * Lazily created shared holder of a base address; each endpoint URL is built by appending a fixed
 * path to it.
 */
package app.sandbox.api;

public class ApiUrlConfig implements ApiUrlService {

    /**
     * Public and mutable, and every URL getter reads it on each call, so a change applies to all
     * later URLs.
     */
    public String baseUrl = "https://developer.toutiao.com";

    public static volatile ApiUrlConfig instance;

    // Singleton pattern
    public static ApiUrlConfig getInstance() {
        // Double-checked locking: the volatile field lets threads that skip the lock see a fully
        // built instance.
        if (instance == null) {
            synchronized (ApiUrlConfig.class) {
                if (instance == null) {
                    instance = new ApiUrlConfig();
                }
            }
        }
        return instance;
    }

    // Get base URL
    public String getBaseUrl() {
        return baseUrl;
    }

    // Get desktop app list URL
    public String getDesktopAppUrl() {
        return baseUrl + "/api/apps/desktop_app/get_desktop_app";
    }

    @Override
    public String getUrl() {
        return getDesktopAppUrl();
    }

    // Get app history URL
    public String getHistoryUrl() {
        return baseUrl + "/api/apps/history";
    }

    // Get app authorization URL
    public String getAuthorizationSetUrl() {
        return baseUrl + "/api/apps/authorization/set";
    }

}
