/*
 * Shows and hides a loading dialog while publish content is generated, and reports how it ended
 * through PublishEventReporter using the scene, page, duration and flag fields, read at report
 * time. show2 and dismiss2 may be called from any thread; both post their work to the UI thread,
 * where the dialog and the showing flag are read and written. A user cancel reports type "cancel"
 * and then calls the optional cancel listener; dismiss2 reports the type and location it is given.
 */
package app.sandbox.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import androidx.annotation.AnyThread;

import app.lib.runtime.AppRuntime;
import app.lib.runtime.util.UIUtils;
import app.plugin.manager.PluginManager;

import com.tt.miniapp.R$string;

public class PublishDialogController {
    public Dialog dialog;
    /** 是否正在展示 */
    public boolean showing;

    public String reportScene;
    public String reportPage;
    public long reportDuration;
    public boolean reportFlag;

    /** 取消回调 */
    public DialogInterface.OnCancelListener cancelListener;

    /**
     * Reuses the controller's existing dialog if any; otherwise builds a loading dialog on the
     * current activity that a touch outside cannot cancel, or returns null when there is no live
     * activity.
     */
    public static Dialog createDialog(PublishDialogController controller, String content) {
        if (controller.dialog != null) {
            return controller.dialog;
        }
        AppRuntime runtime = AppRuntime.getInstance();
        Activity activity = runtime.getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        HostUiService hostUiService = PluginManager.getInstance().getService(HostUiService.class);
        Dialog dialog = hostUiService.createLoadingDialog(activity, content);
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
        }
        return dialog;
    }

    @AnyThread
    public void show2() {
        TaskRunner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog = createDialog(PublishDialogController.this, UIUtils.getString(R$string.microapp_m_generating_publish_content));
                // No live activity means no dialog: nothing is shown and showing stays false.
                if (dialog == null) {
                    return;
                }
                dialog.setCancelable(true);
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        showing = false;

                        // 点击取消视为 cancel
                        PublishEventReporter.report(reportScene, reportPage, reportDuration, "cancel", null, reportFlag);
                        if (cancelListener != null) {
                            cancelListener.onCancel(dialog);
                        }
                    }
                });

                dialog.show();
                showing = true;
            }
        }, true);
    }

    @AnyThread
    public void dismiss2(final String type, final String location) {
        TaskRunner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The showing check keeps a dismiss after a cancel, or a second dismiss, from
                // reporting twice.
                if (dialog == null || !showing) {
                    return;
                }
                showing = false;
                dialog.dismiss();

                PublishEventReporter.report(reportScene, reportPage, reportDuration, type, location, reportFlag);
            }
        }, true);
    }

    public void setCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }
}
