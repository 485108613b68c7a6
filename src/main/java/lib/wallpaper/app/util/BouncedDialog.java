package lib.wallpaper.app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/** The ad dialog that bounces up when the main screen opens; it shows itself. */
public class BouncedDialog {
    public BouncedDialog(Activity activity, DialogInterface.OnDismissListener onDismiss) {
        new AlertDialog.Builder(activity)
                .setTitle("广告")
                .setMessage("回弹广告")
                .setPositiveButton("关闭", null)
                .setOnDismissListener(onDismiss)
                .show();
    }
}
