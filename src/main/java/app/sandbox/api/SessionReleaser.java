/*
 * Task whose release clears the manager's pending-release reference while holding the manager's
 * lock.
 */
package app.sandbox.api;

public class SessionReleaser implements Task {

    public final SessionManager manager;

    public SessionReleaser(SessionManager manager) {
        this.manager = manager;
    }

    @Override
    public void release() {
        synchronized (SessionManager.getLock(this.manager)) {
            SessionManager.setPendingRelease(this.manager, null);
        }
    }
}
