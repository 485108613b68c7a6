/*
 * A subscribe listener whose message, error and params callbacks all do nothing, for callers that
 * must pass a listener.
 */
package app.sandbox.api;

import java.util.Map;

/**
 * null listener
 */
public class EmptyListener implements SubscribeEventListener {

    @Override
    public void onMessage(MessageEvent messageEvent) {
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
    }

    @Override
    public void onParams(Map<? extends String, ? extends String> params) {
    }
}
