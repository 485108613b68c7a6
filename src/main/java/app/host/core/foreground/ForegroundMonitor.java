package app.host.core.foreground;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import app.plugin.manager.PluginManager;
import app.sandbox.api.ActivityProvider;

/**
 * Tells whether the app is in the background: its last started activity stopped and none started
 * since. Listeners hear each change.
 */
public class ForegroundMonitor implements Application.ActivityLifecycleCallbacks {
    public interface Listener {
        void onForeground();

        void onBackground();
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Set<Activity> startedActivities = new HashSet<>();
    private volatile boolean inBackground;
    private boolean watching;

    public void addListener(Listener listener) {
        watch();
        listeners.add(listener);
    }

    public boolean isInBackground() {
        watch();
        return inBackground;
    }

    /** Registers on the host's application, which the host hands in as its ActivityProvider. */
    private synchronized void watch() {
        ActivityProvider host = PluginManager.getInstance().getService(ActivityProvider.class);
        if (!watching && host != null) {
            ((Application) host.getContext().getApplicationContext()).registerActivityLifecycleCallbacks(this);
            watching = true;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities.add(activity);
        if (inBackground) {
            inBackground = false;
            for (Listener listener : listeners) {
                listener.onForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // An activity started before the monitor watched is not counted, nor its stop.
        if (startedActivities.remove(activity) && startedActivities.isEmpty() && !inBackground) {
            inBackground = true;
            for (Listener listener : listeners) {
                listener.onBackground();
            }
        }
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
    @Override public void onActivityResumed(Activity activity) { }
    @Override public void onActivityPaused(Activity activity) { }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
    @Override public void onActivityDestroyed(Activity activity) { }
}
