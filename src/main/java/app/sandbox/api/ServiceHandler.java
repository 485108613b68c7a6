/*
 * Contract for handling a service payload, given both as raw text and as parsed JSON, plus schema
 * tokens.
 */
package app.sandbox.api;

import android.content.Context;

import java.util.List;

import org.json.JSONObject;

public interface ServiceHandler extends BaseListener {
    ServiceResult handle(Context context,String payload, JSONObject payLoadJson, List<String> schemaToken);
}
