package app.host.core.inspect;

import app.logging.Log2;

/**
 * Stand-in for the runtime's session with the developer tools' inspector. No inspector attaches to
 * this host, so each message the runtime sends it goes to the runtime's log.
 */
public class InspectorSession {
    private static final InspectorSession INSTANCE = new InspectorSession();

    public static InspectorSession getInstance() {
        return INSTANCE;
    }

    public void sendMessage(String message) {
        Log2.logDebug("tma_Inspector", message);
    }
}
