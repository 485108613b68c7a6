/*
 * Gives read access to API parameters, either the whole ApiContext or one value by key, typed by
 * the caller; that value may be null and reading it may throw JSONException.
 */
package app.sandbox.api;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;

public interface JsonParamsReader {
    @NotNull
    ApiContext getParams();

    @Nullable
    <T> T getValue(@NotNull String str) throws JSONException;
}
