/*
 * Builds an alert that cannot be cancelled; each button calls one listener method: accept, close,
 * and login only when showLogin is true. onAction has no button here.
 */
package lib.wallpaper.app.util;

import android.app.Activity;
import android.app.AlertDialog;

/** The splash's dialog for users in some provinces: accept, log in (when asked for), or close. */
public class PrivacyDialog {
    public interface PrivacyDialogListener {
        void onAccept();

        void onLogin();

        void onDismiss();

        void onAction(int type);
    }

    private final AlertDialog.Builder builder;

    public PrivacyDialog(Activity activity, boolean showLogin, PrivacyDialogListener listener) {
        builder = new AlertDialog.Builder(activity)
                .setTitle("温馨提示")
                .setMessage("登录后可使用会员权益。")
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> listener.onAccept())
                .setNegativeButton("关闭", (dialog, which) -> listener.onDismiss());
        if (showLogin) {
            // Without the neutral button the user can only accept or close.
            builder.setNeutralButton("登录", (dialog, which) -> listener.onLogin());
        }
    }

    public void show() {
        // Each call builds and shows a new dialog from the same builder.
        builder.show();
    }
}
