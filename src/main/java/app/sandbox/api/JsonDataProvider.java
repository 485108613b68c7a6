/*
 * Listener contract for a source that supplies a JSON object on request.
 */
package app.sandbox.api;

import org.json.JSONObject;

public interface JsonDataProvider extends BaseListener {

    JSONObject getJsonData();

}
