package app.sandbox.api;

import android.content.Context;

/**
 * The host's application: its context, and attach, which each service registry calls when it is
 * made.
 */
public interface ActivityProvider extends BaseListener {
    void attach();

    Context getContext();

    default android.app.Application getApplication() {
        return (android.app.Application) getContext().getApplicationContext();
    }
}
