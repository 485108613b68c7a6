/*
 * Fluent builder for a video state event. The setters store state, width and height and return the
 * same builder. build puts these into a new ApiContext under "state", "width" and "height", with
 * "videoPath" and "reason" always null, and wraps it in ApiEventData. Any field left unset is put
 * as null.
 */
package app.sandbox.api;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VideoStateBuilder2 {
    @Nullable
    public String state;

    @Nullable
    public Float width;

    @Nullable
    public Float height;

    @NotNull
    public static VideoStateBuilder2 create() {
        return new VideoStateBuilder2();
    }

    @NotNull
    public VideoStateBuilder2 setHeight(@Nullable Float value) {
        this.height = value;
        return this;
    }

    @NotNull
    public VideoStateBuilder2 setState(@Nullable String value) {
        this.state = value;
        return this;
    }

    @NotNull
    public ApiEventData build() {
        // Each build call makes a fresh ApiContext, so later setter calls do not change events
        // already built.
        ApiContext eventData = new ApiContext();
        eventData.put("state", state);
        eventData.put("videoPath", null);
        eventData.put("reason", null);
        eventData.put("width", width);
        eventData.put("height", height);

        return new ApiEventData(eventData);
    }

    @NotNull
    public VideoStateBuilder2 setWidth(@Nullable Float value) {
        this.width = value;
        return this;
    }
}
