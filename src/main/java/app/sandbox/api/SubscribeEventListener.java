/*
 * Listener for subscribe events: messages, errors with a code, and string parameters.
 */
package app.sandbox.api;

import java.util.Map;

public interface SubscribeEventListener extends BaseListener {

    void onMessage(MessageEvent messageEvent);

    void onError(int errorCode, String msg);

    void onParams(Map<? extends String, ? extends String> params);
}
