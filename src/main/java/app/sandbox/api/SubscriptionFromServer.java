/*
 * Holds one subscription template's id, title and whether the user accepted it, built from values
 * or from server JSON and written back to JSON without the title.
 */
package app.sandbox.api;

import org.json.JSONException;
import org.json.JSONObject;

import app.logging.Log2;

public class SubscriptionFromServer{

    //template id
    public String tpl_id;
    //template title
    public String title;
    //user accept or deny the subscription
    public boolean accept;

    public SubscriptionFromServer(String id){
        this.tpl_id = id;
    }

    public SubscriptionFromServer(String id, String title, final boolean accept) {
        tpl_id = id;
        this.title = title;
        this.accept = accept;
    }

    /**
     * A null object leaves all fields at defaults: null id and title, accept false.
     */
    public SubscriptionFromServer(JSONObject jsonObject){
        if (null == jsonObject){
            return;
        }
        // The opt getters do not throw here: a missing key gives an empty string or false.
        tpl_id = jsonObject.optString("tpl_id");
        title = jsonObject.optString("title");
        accept = jsonObject.optBoolean("accept");
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAccept(boolean accept) {
        this.accept = accept;
    }

    public String getTplId() {
        return tpl_id;
    }

    public boolean isAccept() {
        return accept;
    }

    /**
     * Only tpl_id and accept are written, so rebuilding from this JSON gives an empty title.
     */
    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("tpl_id", tpl_id);
            object.put("accept", accept);
        } catch (final JSONException e) {
            Log2.warn("UserAlwaysSubscription", "", e);
        }
        return object;
    }

    // 在状态之间切换, accept <-> reject
    public void toggleAccept() {
        // Example: accept true becomes false, and a second call restores true.
        accept = !accept;
    }

    @Override
    public String toString() {
        return "SubscriptionFromServer{" +
                "tpl_id=" + tpl_id +
                ", title=" + title +
                ", accept=" + accept +
                '}';
    }
}
