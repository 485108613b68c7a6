package app.sandbox.api;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.util.settings.SettingsManager;
import app.plugin.manager.PluginManager;

/**
 * The settings requests of the runtime, one after another on a thread of their own: flush asks the
 * settings server (through the host's settings service, ViewFactory) and keeps what it answers;
 * a scheduled callback is called once the requests before it are done, unless it is cancelled first.
 */
public final class TaskScheduler {
    private static final ExecutorService requests = Executors.newSingleThreadExecutor();
    private static final Set<Callback2> scheduled = ConcurrentHashMap.newKeySet();
    private static volatile Config config;

    private TaskScheduler() {
    }

    /** What the requests need, as it is when one is made: the application and the settings server's url with its query. */
    public interface Config {
        Context context();

        String url();
    }

    public static void init(Config config) {
        TaskScheduler.config = config;
    }

    /** Requests the settings now; a failed request keeps the settings there were. */
    public static void flush() {
        final Config config = TaskScheduler.config;
        requests.execute(new Runnable() {
            @Override
            public void run() {
                Context context = config.context();
                SettingsResponse response = PluginManager.getInstance().getService(ViewFactory.class)
                        .createView(context, new SettingsQuery(config.url()));
                if (response.success) {
                    SettingsManager.instance.updateSettings(context, response.settings);
                }
            }
        });
    }

    public static void schedule(final Callback2 callback) {
        scheduled.add(callback);
        requests.execute(new Runnable() {
            @Override
            public void run() {
                if (scheduled.remove(callback)) {
                    callback.call();
                }
            }
        });
    }

    public static void cancel(Callback2 callback) {
        scheduled.remove(callback);
    }
}
