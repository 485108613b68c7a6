/*
 * Limits settings requests to one per hour unless forced, then schedules a RequestDoneCallback so
 * the caller's callback runs.
 */
package app.sandbox.api;

import android.content.Context;
import android.content.SharedPreferences;

import app.lib.runtime.AppRuntime;
import app.platform.context.prefs.PreferenceUtils;

/**
 * 给请求的配置添加缓存时间
 */
public class RequestTask implements Cleanup {

    public RequestTask(SettingsSync sync, boolean isSync, Callback2 settingsCallback) {
        this.force = isSync;
        this.callback = settingsCallback;
    }

    public final boolean force;
    public final Callback2 callback;

    @Override
    public void run() {
        Context context = AppRuntime.getInstance().getApplication();
        // When the preferences are null, the time check and flush are skipped, but the done
        // callback is still scheduled.
        SharedPreferences sp = PreferenceUtils.getSharedPreferences(context, "settings_config");

        // 检查缓存时间
        if (sp != null) {
            final long last = sp.getLong("LAST_REQUEST_TIME_KEY", 0L);
            final long now = System.currentTimeMillis();
            // One hour in milliseconds. If the last time was stored 30 minutes ago and force is
            // false, nothing is flushed; a missing key reads as 0 and passes the check.
            long validPeriod = 3600000L;
            // 已过期 或者需要强制请求
            if (force || now - last > validPeriod) {
                sp.edit().putLong("LAST_REQUEST_TIME_KEY", now).apply();
                TaskScheduler.flush();
            }
        }

        // 请求完成后回调
        TaskScheduler.schedule(new RequestDoneCallback(this));
    }
}
