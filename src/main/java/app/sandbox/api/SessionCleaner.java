/*
 * Ends a SessionManager's session: it stops the session, resets the manager's state and then
 * clears the manager's cleanup-task reference, in that order.
 */
package app.sandbox.api;

public class SessionCleaner implements Runnable {

    public final SessionManager manager;

    public SessionCleaner(SessionManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        SessionManager.stopSession(this.manager);
        SessionManager.resetState(this.manager);
        SessionManager.setCleanupTask(this.manager, null);
    }
}
