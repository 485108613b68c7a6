/*
 * Declares a store of ItemGroup items that can be filled from JSON, read or changed by list index,
 * searched by ad id, cleared, and asked for its SessionInfo.
 */
package app.sandbox.api;

import java.util.List;

import app.platform.context.model.ItemGroup;
import org.json.JSONException;
import org.json.JSONObject;

public interface AdItemStore {
    void addFromJson(JSONObject obj, int session, boolean persist) throws JSONException;

    void loadFromJson(JSONObject obj) throws JSONException;

    List<ItemGroup.Item> getItems();

    ItemGroup.Item getItemAt(int index);

    ItemGroup.Item findItem(String adId);

    void clear();

    void removeItem(int index);

    void setItemEnabled(int index, boolean enabled);

    SessionInfo getSession();
}
