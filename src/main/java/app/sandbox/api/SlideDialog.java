package app.sandbox.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

/**
 * The host's action sheet: a list of items with a cancel button below them.
 */
public final class SlideDialog {
    private SlideDialog() {
    }

    public static final class ListDialogBuilder {
        private final AlertDialog.Builder builder;
        private final Activity activity;

        public ListDialogBuilder(Activity activity, int themeResId) {
            this.activity = activity;
            builder = new AlertDialog.Builder(activity, themeResId);
        }

        public ListDialogBuilder setItems(String[] items, DialogInterface.OnClickListener listener) {
            builder.setItems(items, listener);
            return this;
        }

        /** The listener hears the cancel button and the sheet cancelled (back key, a tap outside). */
        public <L extends DialogInterface.OnClickListener & DialogInterface.OnCancelListener> ListDialogBuilder setCancelClickListener(L listener) {
            builder.setNegativeButton(activity.getString(android.R.string.cancel), listener);
            builder.setOnCancelListener(listener);
            return this;
        }

        public Dialog create() {
            return builder.create();
        }
    }
}
