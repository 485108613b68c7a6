package app.sandbox.api;

import android.content.DialogInterface;

/**
 * An action sheet cancelled, by its button or otherwise: -1 goes to the sheet's listener.
 */
public class CancelClickListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
    public final DialogListenerHolder holder;

    public CancelClickListener(DialogListenerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        onCancel(dialog);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        holder.task.callback.onProgress(-1);
    }
}
