/*
 * Builds a standard AlertDialog with a fluent builder. The setters only record values, and build()
 * applies them to a new dialog and attaches the button and cancel callbacks. Both constructors are
 * private, so instances come only from PopupDialogBuilder.with(...).build().
 */
package app.sandbox.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

/**
 * The host's modal: a title, a text, a confirm button and a cancel button (none when its text
 * is empty). Confirm tells the PositiveListener; cancel, and the back key, the NegativeListener.
 */
public class PopupDialog extends AlertDialog {
    public interface PositiveListener {
        void onClick();
    }

    public interface NegativeListener {
        void onClick();
    }

    private PopupDialog(Activity activity) {
        super(activity);
    }

    public static final class PopupDialogBuilder {
        private final Activity activity;
        private String title;
        private String content;
        /**
         * Cancelable by default, so the back key dismisses unless setCancelable(false) is called;
         * a tap outside cancels only when enabled.
         */
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside;
        private String confirmText;
        private String cancelText;
        private PositiveListener positiveListener;
        private NegativeListener negativeListener;

        private PopupDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        public static PopupDialogBuilder with(Activity activity) {
            return new PopupDialogBuilder(activity);
        }

        public PopupDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public PopupDialogBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public PopupDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public PopupDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public PopupDialogBuilder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public PopupDialogBuilder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public PopupDialogBuilder setPositiveListener(PositiveListener positiveListener) {
            this.positiveListener = positiveListener;
            return this;
        }

        public PopupDialogBuilder setNegativeListener(NegativeListener negativeListener) {
            this.negativeListener = negativeListener;
            return this;
        }

        public PopupDialog build() {
            PopupDialog dialog = new PopupDialog(activity);
            dialog.setTitle(title);
            dialog.setMessage(content);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            // The confirm button is always shown; a null or empty confirmText falls back to the
            // platform's OK string, so setConfirmText("") still shows OK.
            dialog.setButton(BUTTON_POSITIVE, TextUtils.isEmpty(confirmText) ? activity.getString(android.R.string.ok) : confirmText,
                    (d, which) -> {
                        // The listener field is read when the button is clicked, not when build()
                        // runs, so setPositiveListener called after build() still takes effect.
                        if (positiveListener != null) positiveListener.onClick();
                    });
            // With no cancelText there is no cancel button, but the negative listener can still
            // run through the cancel listener below.
            if (!TextUtils.isEmpty(cancelText)) {
                dialog.setButton(BUTTON_NEGATIVE, cancelText, (d, which) -> {
                    if (negativeListener != null) negativeListener.onClick();
                });
            }
            // The back key, or an outside tap when enabled, cancels the dialog and runs the same
            // negative listener as the cancel button.
            dialog.setOnCancelListener(d -> {
                if (negativeListener != null) negativeListener.onClick();
            });
            return dialog;
        }
    }
}
