/*
 * Click handler that first tells the given dialog about the click and then closes it, in that
 * order.
 */
package app.sandbox.api;

import android.view.View;

/**
 * 按钮点击事件监听器
 */
public class ButtonClickListener implements View.OnClickListener {
    public final BaseDialog target;

    public ButtonClickListener(BaseDialog target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.notifyClick();
        target.closeDialog();
    }
}
