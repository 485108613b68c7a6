/*
 * Holds a title, a subtitle and a show-always flag, which are read from and written to JSON under
 * the keys title, sub_title and show_always.
 */
package app.sandbox.api;

import app.logging.Log2;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscribeAuthShowConfig {
    public String title;
    public String subTitle;
    public boolean showAlways;

    public SubscribeAuthShowConfig() {
    }

    public SubscribeAuthShowConfig(JSONObject jsonObject) {
        // A null object leaves every field at its default, null strings and false. A missing key
        // becomes an empty string or false, because optString and optBoolean do not return null.
        if (jsonObject != null) {
            title = jsonObject.optString("title");
            subTitle = jsonObject.optString("sub_title");
            showAlways = jsonObject.optBoolean("show_always");
        }
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setShowAlways(boolean showAlways) {
        this.showAlways = showAlways;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isShowAlways() {
        return showAlways;
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("title", title);
            jsonObject.put("sub_title", subTitle);
            jsonObject.put("show_always", showAlways);
        } catch (JSONException e) {
            // If a put fails, the failure is logged and the partly filled object is still
            // returned.
            Log2.logError("SubscribeAuthShowConfig", e);
        }
        return jsonObject;
    }
}
