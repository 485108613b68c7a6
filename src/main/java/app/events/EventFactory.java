/*
 * Builds analytics events through a fluent chain. createEvent makes an EventBuilder whose params
 * start from EventUtils.buildParams on the launch info, and addParam and addParams merge more keys
 * into it. send passes the name and params to the AnalyticsEventClient service from PluginManager,
 * while sendTracked passes them to EventReporter. Both then hand the event to the one static
 * listener, which is shared by every builder.
 */
package app.events;

import android.text.TextUtils;

import app.plugin.manager.PluginManager;
import app.sandbox.api.AnalyticsEventClient;
import app.sandbox.api.BaseLaunchInfo;
import app.sandbox.api.EventReporter;
import app.sandbox.api.SingletonHolder;
import app.logging.Log2;

import java.util.Iterator;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class EventFactory {

  /**
   * Public and static, so setting it replaces the listener for all builders; null means no
   * callback.
   */
  public static EventListener listener;

  public static EventBuilder createEvent(String name, BaseLaunchInfo extra) {
    return new EventBuilder(name, extra);
  }

  public static EventListener getListener() { return listener; }

  public static void setListener(EventListener listener) { EventFactory.listener = listener; }

  public static void clearListener() { EventFactory.listener = null; }


  /**
   * 事件构造器。
   * 通过 EventFactory#createEvent 创建：
   * EventFactory.createEvent("xxx", xxx)
   * .addParam(k, v)
   * .addParams(xxx)
   * .send()
   */
  public static class EventBuilder {

    public String name;
    public JSONObject params;

    public EventBuilder(String name, BaseLaunchInfo extra) {
      this.name = name;
      this.params = EventUtils.buildParams(extra);
    }

    public EventBuilder addParam(String key, Object value) {
      // A null key or null value is skipped rather than stored, and a put failure is logged while
      // the chain continues.
      if (key != null && value != null) {
        try {
          params.put(key, value);
        } catch (JSONException ex) {
          Log2.logThrowable(ex);
        }
      }
      return this;
    }

    public EventBuilder addParams(JSONObject params) {
      if (params == null) {
        return this;
      }
      try {
        // Copies key by key, so an incoming key overwrites one already present; a failure mid-way
        // logs and keeps the keys copied so far.
        Iterator<String> keys = params.keys();
        while (keys.hasNext()) {
          String key = keys.next();
          this.params.put(key, params.get(key));
        }
      } catch (JSONException ex) {
        Log2.logThrowable(ex);
      }
      return this;
    }

    /**
     * 最终发送事件
     */
    @Deprecated
    public void send() {
      // An empty or null name skips the analytics call and log line but still reaches the listener
      // below.
      if (!TextUtils.isEmpty(name)) {
        PluginManager.getInstance().getService(AnalyticsEventClient.class).sendEvent(name, params);
        Log2.logInfo("Event", name, params.toString());
      }
      if (getListener() != null) {
        getListener().onEvent(name, params);
      }
    }

    /**
     * 最终发送事件
     */
    public void sendTracked(SingletonHolder holder) {
      if (!TextUtils.isEmpty(name)) {
        // The holder is only checked for null, and only when a name is set.
        Objects.requireNonNull(holder);
        EventReporter.sendEvent(name, params);
        Log2.logInfo("Event", name, params.toString());
      }
      if (getListener() != null) {
        getListener().onEvent(name, params);
      }
    }
  }

  public interface EventListener {

    void onEvent(String eventName, JSONObject params);
  }
}
