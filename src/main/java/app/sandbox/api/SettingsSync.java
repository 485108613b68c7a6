/*
 * Schedules settings requests and the work that follows them. Each request method wraps a callback
 * in a RequestTask on the default executor. The task limits requests by a stored last request time
 * and then schedules the callback through TaskScheduler, which the constructor sets up. Forced
 * requests, as used by resetSettings and by a changed update flag, skip the hourly limit.
 */
package app.sandbox.api;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import app.lib.runtime.AppRuntime;
import app.core.host.SettingsProviderImpl;
import app.core.host.SettingsProviders;
import app.core.host.settings.SettingsProvider;
import app.core.util.settings.SettingsManager;
import app.platform.context.prefs.PreferenceUtils;

public class SettingsSync {

    /**
     * TaskScheduler is initialized here, so the scheduler exists before any RequestTask schedules
     * its done callback.
     */
    public SettingsSync() {
        // 准备好定时任务
        TaskScheduler.init(new SchedulerConfigFactory().create());
    }

    /**
     * Makes a request that respects the hourly limit and ignores its completion.
     */
    public void warmUp() {
        Holder.get().requestSettings(new Callback2() {
            @Override
            public void call() {
            }
        }, false);
    }

    public static SettingsSync getInstance() {
        return Holder.get();
    }

    public void saveUpdateFlag(int updateFlag) {
        final int updateSettingFlag = updateFlag;
        TaskRunner.schedule(new Cleanup() {
            @Override
            public void run() {
                final SharedPreferences sp = PreferenceUtils.getSharedPreferences(AppRuntime.getInstance().getApplication(), "settings_config");
                // Runs on the default executor. Only a flag that differs from the stored one
                // (default 0) is saved and triggers a forced request, after which the settings
                // provider refreshes. For example, storing 1 over 0 refreshes, but passing 1 again
                // does nothing.
                if (updateSettingFlag != sp.getInt("is_need_update_settings", 0)) {
                    sp.edit().putInt("is_need_update_settings", updateSettingFlag).apply();
                    Holder.get().requestSettings(new Callback2() {
                        @Override
                        public void call() {
                            SettingsProvider provider = SettingsProviders.get();
                            Application application = AppRuntime.getInstance().getApplication();
                            ((SettingsProviderImpl) provider).refresh(application);
                        }
                    }, true);
                }
            }
        }, TaskExecutors.defaultExecutor(), true);
    }


    /**
     * 刷新Settings
     *
     * @param settingsCallback 刷新后的callback
     * @param isSync           是否忽略缓存时间强制刷新
     */
    public void requestSettings(@Nullable Callback2 settingsCallback, boolean isSync) {
        Cleanup task = new RequestTask(this, isSync, settingsCallback);
        TaskRunner.schedule(task, TaskExecutors.defaultExecutor(), true);
    }

    /**
     * 获取基础库更新数据并进行更新
     */
    public void fetchSettings(final BundleManager.UpdateCallback callback) {
        // The FetchTask runs once the request completes, then checks for a bundle update and
        // reports to callback when that check finishes.
        Holder.get().requestSettings(new FetchTask(this, callback), false);
    }

    public void resetSettings() {
        Holder.get().requestSettings(new Callback2() {
            @Override
            public void call() {
                // After a forced request, passes null settings to SettingsManager and then
                // refreshes the provider.
                SettingsManager.instance.updateSettings(AppRuntime.getInstance().getApplication(), null);
                SettingsProvider provider = SettingsProviders.get();
                Application application = AppRuntime.getInstance().getApplication();
                ((SettingsProviderImpl) provider).refresh(application);
            }
        }, true);
    }

    public static class Holder {

        /**
         * Created eagerly when Holder is first loaded; the instance methods call Holder.get(), so
         * they always act on this instance.
         */
        public static SettingsSync instance = new SettingsSync();

        public static SettingsSync get() {
            return instance;
        }
    }
}
