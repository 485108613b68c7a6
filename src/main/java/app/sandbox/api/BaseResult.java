/*
 * Base for results that are also API handlers, each serialising itself to a JSON object or null.
 */
package app.sandbox.api;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

import app.host.ApiHandler;

public abstract class BaseResult extends ApiHandler<ApiContext2> {

    protected BaseResult() {
        super(null);
    }

    @Nullable
    public abstract JSONObject toJson();
}
