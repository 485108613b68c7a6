/*
 * Shows a default spinning ProgressBar with a title beside it, in a row built in code. The title
 * is set only in the constructor and is not updated here.
 */
package app.sandbox.api;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The host's loading dialog: a spinning bar and the title beside it.
 */
public class ProgressDialog extends Dialog {
    public ProgressDialog(Activity activity, String title) {
        super(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.addView(new ProgressBar(activity));
        TextView text = new TextView(activity);
        text.setText(title);
        content.addView(text);
        setContentView(content);
    }
}
