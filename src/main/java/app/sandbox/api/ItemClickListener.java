package app.sandbox.api;

import android.content.DialogInterface;

/**
 * An action sheet's item tapped: its index goes to the sheet's listener.
 */
public class ItemClickListener implements DialogInterface.OnClickListener {
    public final DialogListenerHolder holder;

    public ItemClickListener(DialogListenerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        holder.task.callback.onProgress(which);
    }
}
