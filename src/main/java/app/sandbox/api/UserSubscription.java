/*
 * Pairs a template id with an action code and serializes them to JSON under tpl_id and action;
 * action 2 counts as subscribed, and both 2 and 3 count as active.
 */
package app.sandbox.api;

import org.json.JSONException;
import org.json.JSONObject;

import app.logging.Log2;

public class UserSubscription {

  public String tplId;

  public int action;

  /**
   * Leaves tplId null and action 0, which is neither subscribed nor active.
   */
  public UserSubscription() {
  }

  public UserSubscription(String tplId, int action) {
    this.tplId = tplId;
    this.action = action;
  }

  public String getTplId() {
    return tplId;
  }

  public boolean isSubscribed() {
    return action == 2;
  }

  public boolean isActive() {
    return action == 2 || action == 3;
  }

  public JSONObject toJson() {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("tpl_id", tplId);
      jsonObject.put("action", action);
    } catch (JSONException e) {
      // On failure the error is logged and the object built so far is still returned.
      Log2.logError("UserSubscribeAuthAction", "", e);
    }
    return jsonObject;
  }

  @Override
  public String toString() {
    return "UserSubscription{" +
        "tpl_id=" + tplId +
        ", action=" + action +
        '}';
  }
}
