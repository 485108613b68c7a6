package sdk.runtime.miniapp.host.depend;

import org.json.JSONObject;

/** Where the runtime's events go in the host. */
public interface AppLogListener {
    void onEvent(String event, JSONObject params);
}
