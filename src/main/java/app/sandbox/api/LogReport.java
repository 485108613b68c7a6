/*
 * Builder carrying an optional JSON array of logs. build puts the array, null included, under
 * "logs" in a fresh ApiContext and wraps it in a DataStorageProvider.
 */
package app.sandbox.api;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;

public final class LogReport {
    @Nullable
    public JSONArray logs;

    @NotNull
    public static LogReport create() {
        return new LogReport();
    }

    @NotNull
    public DataStorageProvider build() {
        ApiContext apiContext = new ApiContext();
        apiContext.put("logs", this.logs);
        return new DataStorageProvider(apiContext);
    }

    @NotNull
    public LogReport setLogs(@Nullable JSONArray jSONArray) {
        this.logs = jSONArray;
        return this;
    }
}
