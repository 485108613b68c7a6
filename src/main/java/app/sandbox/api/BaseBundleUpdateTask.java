/*
 * Runs a base bundle update after asking SettingsSync for fresh settings. In the settings callback
 * it fills one BundleVersionParams, hands it to a version-check step through prepare, and links
 * four steps in order: version check, download, unzip and version update. It then runs execute and
 * afterwards notifies the optional UpdateCallback. The same Trace logger is written here and
 * passed on in the parameters, so the steps log into the same trace.
 */
package app.sandbox.api;

import android.content.Context;

import app.common.info.AppInfo;
import app.platform.context.prefs.PreferenceUtils;
import app.util.FileUtils;

public class BaseBundleUpdateTask implements Cleanup {
    public final AppInfo appInfo;
    public final BundleManager.UpdateCallback callback;
    public final Context context;
    public final TraceLogger.Trace logger;

    @Override
    public void run() {
        // Logged before the settings request, so the trace shows the start even if the callback
        // never arrives.
        this.logger.append("start request remote basebundle version");
        SettingsSync.getInstance().requestSettings(new Callback2() {
            @Override
            public void call() {
                BundleUpdateStep bdpTask = new CheckVersionStep();
                BundleVersionParams bdpVersionParams = new BundleVersionParams();
                bdpVersionParams.appInfo = BaseBundleUpdateTask.this.appInfo;
                // The local test bundle is used only when all three hold: a debug build, the
                // stored switch explicitly false (it defaults to true when absent) and a
                // __dev__.zip asset; a debug build with the switch never set therefore does not
                // use it.
                bdpVersionParams.useLocalTestBundle = AppbrandSupport.isDebug() && !PreferenceUtils.getSharedPreferences(BaseBundleUpdateTask.this.context, "appbrand_file").getBoolean("base_local_test_bundle_update_switch", true) && FileUtils.assetExists(BaseBundleUpdateTask.this.context, "__dev__.zip");
                bdpVersionParams.logger = BaseBundleUpdateTask.this.logger;
                bdpTask.prepare(BaseBundleUpdateTask.this.context, bdpVersionParams);
                BundleUpdateStep bdpTask2 = new BundleDownloadStep();
                // Each step is linked to its successor before anything runs, so the whole chain
                // exists when execute is called on the last step.
                bdpTask.link(bdpTask2);
                BundleUpdateStep bdpTask3 = new BundleUnzipStep();
                bdpTask2.link(bdpTask3);
                BundleUpdateStep bdpTask4 = new VersionUpdateStep();
                bdpTask3.link(bdpTask4);
                bdpTask4.execute();
                // The callback is optional and fires right after execute returns, inside the
                // settings callback.
                if (BaseBundleUpdateTask.this.callback != null) {
                    BaseBundleUpdateTask.this.callback.onFinished();
                }
            }
        }, false);
    }

    public BaseBundleUpdateTask(BundleManager manager, TraceLogger.Trace logger, AppInfo appInfo, Context context2, BundleManager.UpdateCallback updateCallback) {
        this.logger = logger;
        this.appInfo = appInfo;
        this.context = context2;
        this.callback = updateCallback;
    }
}
