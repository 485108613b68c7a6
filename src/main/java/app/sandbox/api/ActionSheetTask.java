/*
 * Builds and shows a slide-up list dialog for an action sheet when run, using the given activity
 * and item labels. It does nothing when the activity or the item array is null, and skips showing
 * once the activity is finishing; in none of these cases does run itself call the callback. Item
 * clicks and the cancel button each get a listener, and both listeners share one
 * DialogListenerHolder that wraps this task.
 */
package app.sandbox.api;

import android.app.Activity;
import android.app.Dialog;

import app.map.callback.ProgressListener;

import com.bytedance.bdp.service.R;

public class ActionSheetTask implements Runnable{
    public final Activity activity;
    public final String[] itemsList;
    public final ProgressListener callback;

    public ActionSheetTask(UiServiceImpl uiService, Activity activity, String[] itemsList,
                           ProgressListener callback) {
        this.activity = activity;
        this.itemsList = itemsList;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (activity == null) {
            return;
        }

        if (itemsList == null) {
            return;
        }

        final DialogListenerHolder listenerHolder = new DialogListenerHolder(this);
        if (activity instanceof Activity) {
            SlideDialog.ListDialogBuilder slideDialogBuilder = new SlideDialog.ListDialogBuilder(activity, R.style.bdp_DialogTheme);
            slideDialogBuilder.setItems(itemsList, new ItemClickListener(listenerHolder));
            slideDialogBuilder.setCancelClickListener(new CancelClickListener(listenerHolder));
            final Dialog maDialog = slideDialogBuilder.create();
            // Tapping outside the sheet cancels it.
            maDialog.setCanceledOnTouchOutside(true);
            if (!activity.isFinishing()) {
                maDialog.show();
            }
        }
    }
}
