/*
 * Builds a two-button popup dialog from the stored title, content, button texts and cancel
 * settings, then shows it when run. Confirm calls onSuccess and the cancel button calls onFailure.
 * If the activity is finishing or destroyed, or if show throws, the dialog is not shown and
 * onFailure is called instead. A caller therefore cannot tell a declined dialog from one that
 * never appeared.
 */
package app.sandbox.api;

import android.app.Activity;
import android.os.Build;

import app.map.callback.ResultListener;

import app.logging.Log2;

public class DialogShowTask implements Runnable{
    public final Activity activity;
    public final String title;
    public final String confirmText;
    public final String cancelText;
    public final String content;
    public final boolean cancelable;
    public final boolean canceledOnTouchOutside;
    public final ResultListener callback;

    public DialogShowTask(UiServiceImpl uiService, Activity activity, String title, String content,
                          boolean cancelable, boolean canceledOnTouchOutside,
                          String confirmText, String cancelText, ResultListener callback) {
        this.activity = activity;
        this.title = title;
        this.content = content;
        this.cancelable = cancelable;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.callback = callback;
    }

    @Override
    public void run() {
        PopupDialog.PopupDialogBuilder builder = PopupDialog.PopupDialogBuilder.with(activity);
        builder.setTitle(title);
        builder.setContent(content);
        builder.setCancelable(cancelable);
        builder.setCanceledOnTouchOutside(canceledOnTouchOutside);
        builder.setConfirmText(confirmText);
        builder.setCancelText(cancelText);
        builder.setNegativeListener(new PopupDialog.NegativeListener() {
            @Override
            public void onClick() {
                callback.onFailure();
            }
        });
        builder.setPositiveListener(new PopupDialog.PositiveListener() {
            @Override
            public void onClick() {
                callback.onSuccess();
            }
        });

        PopupDialog dialog = builder.build();

        // Showing a window on a finishing activity can fail, so failure is reported here instead
        // of attempting it.
        if (activity.isFinishing()) {
            Log2.logDebug("BdpHostBaseUIServiceImpl", "activity is finishing,return");
            callback.onFailure();
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // isDestroyed 仅在 SDK 17 (Android 4.2) 及以上可用
            if (activity.isDestroyed()) {
                Log2.logDebug("BdpHostBaseUIServiceImpl", "activity is destroyed,return");
                callback.onFailure();
                return;
            }
        }

        // Any throwable from show is logged and turned into onFailure rather than propagated to
        // the thread running this task.
        try {
            dialog.show();
        } catch (Throwable e) {
            Log2.logDebug("BdpHostBaseUIServiceImpl", e);
            callback.onFailure();
        }
    }
}
