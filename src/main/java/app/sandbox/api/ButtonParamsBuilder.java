/*
 * Fluent builder that wraps an optional button id into an ApiEventData under the key "buttonId":
 * create, optionally setButtonId, then build.
 */
package app.sandbox.api;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ButtonParamsBuilder {
    @Nullable
    public Integer buttonId;

    @NotNull
    public static ButtonParamsBuilder create() {
        return new ButtonParamsBuilder();
    }

    @NotNull
    public ButtonParamsBuilder setButtonId(@Nullable Integer num) {
        this.buttonId = num;
        return this;
    }

    @NotNull
    public ApiEventData build() {
        ApiContext apiContext = new ApiContext();
        // When no id was set, null is put under the key.
        apiContext.put("buttonId", this.buttonId);
        return new ApiEventData(apiContext);
    }
}
