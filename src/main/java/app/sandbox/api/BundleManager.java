/*
 * Reports and refreshes the base bundle version through one shared manager. getVersionInfo fills a
 * provided VersionInfo from the stored version code when it is blank, getVersion adds a built-in
 * fallback, and setVersions overwrites both names. checkUpdate and handleRestart each run their
 * work as a background task on the default executor, each opening a trace tagged with the stored
 * version code.
 */
package app.sandbox.api;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import app.lib.runtime.AppRuntime;
import app.logging.Logger2;
import app.runtime.host.bundle.BundleService;
import app.runtime.host.bundle.VersionUtil;

public class BundleManager {

    public String tag = "tma_BundleManager";

    public static class InstanceHolder {
        /**
         * Holder class: the JVM creates the instance when this nested class is first used, and
         * that initialization is safe across threads.
         */
        public static BundleManager INSTANCE = new BundleManager();
    }

    public interface UpdateCallback {
        void onFinished();
    }

    public String getVersion(Context context) {
        String version = getVersionInfo().getVersion();
        // Fallback when no version is known: a fixed code is formatted. If formatting fails, the
        // error is logged and "-1" is returned.
        if (TextUtils.isEmpty(version)) {
            try {
                version = VersionUtil.formatVersion(Long.valueOf("1979006"), 3);
                if (!TextUtils.isEmpty(version)) {
                    Logger2.i("AppbrandUtil", "localUpdateVersion ", version);
                }
            } catch (Exception e) {
                Logger2.log(Log.ERROR, "AppbrandUtil", e.getStackTrace());
                return "-1";
            }
        }
        return version;
    }

    public void checkUpdate(Context context, UpdateCallback callback) {
        TraceLogger.Trace trace = TraceLogger.start("checkUpdateBaseBundle", "checkRemoteUpdate", String.valueOf(BundleVersionStore.getVersionCode()));
        BackgroundTask task = BackgroundTask.of(new BaseBundleUpdateTask(this, trace, BundleService.getInstance(), context, callback));
        task.runOn(TaskExecutors.defaultExecutor());
        // Runs the update task asynchronously. The callback goes to the task, so this method never
        // calls it directly.
        task.start(null);
    }

    public VersionInfo getVersionInfo() {
        VersionInfo versionInfo = VersionInfo.Provider.get();
        // A blank version is derived from the stored code only if that code is positive. A zero
        // code leaves it blank, which also leaves the full version blank below.
        if (TextUtils.isEmpty(versionInfo.getVersion())) {
            long versionCode = BundleVersionStore.getVersionCode();
            if (versionCode > 0) {
                versionInfo.setVersion(VersionUtil.toVersionName(versionCode));
            }
        }
        if (TextUtils.isEmpty(versionInfo.getFullVersion()) && !TextUtils.isEmpty(versionInfo.getVersion())) {
            versionInfo.setFullVersion(VersionUtil.toFullVersion(versionInfo.getVersion()));
        }
        Logger2.i(this.tag, versionInfo.describe());
        return versionInfo;
    }

    public static BundleManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Synchronized so two callers cannot interleave the two writes. Each getVersionInfo call may
     * first fill blank fields, which these writes then replace.
     */
    public synchronized void setVersions(String version, String fullVersion) {
        getVersionInfo().setVersion(version);
        getVersionInfo().setFullVersion(fullVersion);
    }

    public class RestartTask implements Cleanup {
        public RestartTask() {
        }

        @Override
        public void run() {
            Application application = AppRuntime.getInstance().getApplication();
            RestartStep restartStep = new RestartStep();
            BundleState state = new BundleState();
            // Four steps share this state and its trace and are linked in the order restart,
            // check, prepare, version update. Execution is started from the last step.
            state.trace = TraceLogger.start("handleBaseBundleWhenRestart", "restart", String.valueOf(BundleVersionStore.getVersionCode()));
            restartStep.prepare(application, state);
            BundleCheckStep checkStep = new BundleCheckStep();
            restartStep.link(checkStep);
            BundlePrepareStep prepareStep = new BundlePrepareStep();
            checkStep.link(prepareStep);
            VersionUpdateStep versionUpdateStep = new VersionUpdateStep();
            prepareStep.link(versionUpdateStep);
            versionUpdateStep.execute();
        }
    }

    public void handleRestart() {
        BackgroundTask task = BackgroundTask.of(new RestartTask());
        task.runOn(TaskExecutors.defaultExecutor());
        task.start(null);
    }

    public void ensureVersionInfo() {
        getVersionInfo();
    }
}
