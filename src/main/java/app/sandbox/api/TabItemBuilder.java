/*
 * Fluent builder for a tab-item event. The setters fill the index, page path and text, and build
 * puts them under "index", "pagePath" and "text" into an ApiContext wrapped in ApiEventData.
 */
package app.sandbox.api;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TabItemBuilder {

    @NotNull
    public Integer index;
    @Nullable
    public String pagePath;
    @Nullable
    public String text;

    @NotNull
    public static TabItemBuilder create() {
        return new TabItemBuilder();
    }

    @NotNull
    public TabItemBuilder setIndex(@NotNull Integer index) {
        this.index = index;
        return this;
    }

    @NotNull
    public TabItemBuilder setPagePath(@Nullable String pagePath) {
        this.pagePath = pagePath;
        return this;
    }

    @NotNull
    public TabItemBuilder setText(@Nullable String text) {
        this.text = text;
        return this;
    }

    @NotNull
    public ApiEventData build() {
        // Each build creates a new ApiContext, so one builder can produce several events, each
        // reflecting the values set at the time of that call.
        ApiContext context = new ApiContext();
        context.put("index", index);
        context.put("pagePath", pagePath);
        context.put("text", text);
        return new ApiEventData(context);
    }
}
