/*
 * An event reporter that discards every error and event passed to it.
 */
package app.sandbox.api;

import java.util.Map;

/**
 * null reporter
 */
public class NoopReporter implements EventReporter2 {

    @Override
    public void reportError(Throwable e, String tag, Map<String, String> extra) {
    }

    @Override
    public void reportEvent(String event, Map<String, String> params) {
    }
}
