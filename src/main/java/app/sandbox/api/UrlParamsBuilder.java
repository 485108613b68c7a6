/*
 * Fluent builder that packs path, webViewUrl and channel into an ApiEventData under keys of the
 * same names. Only path and webViewUrl have setters; channel is a public field that must be
 * assigned directly, or it is put as null.
 */
package app.sandbox.api;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UrlParamsBuilder {
    @Nullable
    public String path;
    @Nullable
    public String webViewUrl;
    @Nullable
    public String channel;

    @NotNull
    public static UrlParamsBuilder create() {
        return new UrlParamsBuilder();
    }

    @NotNull
    public UrlParamsBuilder setPath(@Nullable String str) {
        this.path = str;
        return this;
    }

    @NotNull
    public UrlParamsBuilder setWebViewUrl(@Nullable String str) {
        this.webViewUrl = str;
        return this;
    }

    @NotNull
    public ApiEventData build() {
        // Each of the three keys is put even when its value is null.
        ApiContext apiContext = new ApiContext();
        apiContext.put("path", this.path);
        apiContext.put("webViewUrl", this.webViewUrl);
        apiContext.put("channel", this.channel);
        return new ApiEventData(apiContext);
    }
}
