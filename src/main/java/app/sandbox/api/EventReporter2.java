/*
 * Listener contract for reporting named events with string data, and errors with a message and
 * extra fields.
 */
package app.sandbox.api;

import java.util.Map;

public interface EventReporter2 extends BaseListener {
    void reportEvent(String eventKey, Map<String, String> eventData);

    void reportError(Throwable throwable, String message, Map<String, String> ext);
}
