package app.host.core;

import androidx.annotation.Nullable;

/**
 * Where the running mini-app was launched: the url of its home page (path and query).
 */
public class LaunchInfo {
    @Nullable
    public final String url;

    public LaunchInfo(@Nullable String url) {
        this.url = url;
    }
}
