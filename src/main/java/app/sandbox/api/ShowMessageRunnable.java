/*
 * Shows a message when run: a confirm dialog with a single confirm button on a live Activity,
 * otherwise a toast.
 */
package app.sandbox.api;

import android.app.Activity;
import android.content.Context;

import app.runtime.util.UIUtils;
import app.map.callback.ResultListener;
import app.plugin.manager.PluginManager;

import com.tt.miniapp.R;

public final class ShowMessageRunnable implements Runnable {
    public final Context context;
    public final StringBuilder message;

    public ShowMessageRunnable(Context context, StringBuilder message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        Context current = this.context;
        // A null context shows nothing.
        if (current != null) {
            // A finishing Activity, or any non-Activity context, falls through to the toast
            // branch.
            if (current instanceof Activity && !((Activity) current).isFinishing()) {
                HostUiService uiService = PluginManager.getInstance().getService(HostUiService.class);
                Activity activity = (Activity) this.context;
                String content = this.message.toString();
                String confirmText = UIUtils.getString(R.string.microapp_m_determine);
                // Both callbacks are empty, so closing the dialog has no further effect here.
                ResultListener listener = new ResultListener() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailure() {
                    }
                };
                // Only the content and confirm text are given; title and the other options are
                // null or false.
                uiService.showConfirmDialog(activity, null, null, content, false, null, null, confirmText, null, listener);
            } else {
                ToastHelper.show(this.context, this.message.toString(), 0L, null);
            }

        }
    }
}
