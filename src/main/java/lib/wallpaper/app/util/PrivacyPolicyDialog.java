package lib.wallpaper.app.util;

import android.app.Activity;
import android.app.AlertDialog;

import lib.wallpaper.app.callback.PrivacyCallback;

/**
 * The privacy policy on the first launch; it shows itself. Agreeing is kept (AdConfig.isAgreed);
 * declining closes the screen.
 */
public class PrivacyPolicyDialog {
    public PrivacyPolicyDialog(Activity activity, PrivacyCallback callback) {
        new AlertDialog.Builder(activity)
                .setTitle("隐私政策")
                .setMessage("请阅读并同意《服务协议》和《隐私政策》后使用本应用。")
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> {
                    AdConfig.setAgreed(activity, true);
                    callback.onAgree();
                })
                .setNegativeButton("不同意", (dialog, which) -> {
                    callback.onDisagree();
                    activity.finish();
                })
                .show();
    }
}
