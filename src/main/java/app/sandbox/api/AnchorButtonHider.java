/*
 * Hides the current activity's anchor button while an overlay is shown and shows it again
 * afterward, as a Behavior whose apply and restore calls are paired. The hidden flag records
 * whether apply made the change, so restore only shows a button this step hid itself. A button
 * that was already invisible or gone is left alone.
 */
package app.sandbox.api;

import android.app.Activity;
import android.view.View;

import com.tt.miniapp.R;

/**
 * 描述: 隐藏/显示悬浮按钮
 */
public class AnchorButtonHider extends Behavior {

    public boolean hidden = false;

    public AnchorButtonHider(ApiContext2 appContext) {
        super(appContext);
    }

    @Override
    public void apply() {
        // hide anchor buttons
        final Activity activity = appContext.getCurrentActivity();
        if (activity == null) {
            return;
        }

        View anchor = activity.findViewById(R.id.microapp_m_anchor_btn);
        if (anchor == null) {
            return;
        }
        int visibility = anchor.getVisibility();
        // Only a VISIBLE button is hidden; an INVISIBLE or GONE one leaves hidden false.
        if (visibility == View.VISIBLE) {
            anchor.setVisibility(View.INVISIBLE);
            hidden = true;
        }
    }

    @Override
    public void restore() {
        if (!hidden) {
            return;
        }

        // restore anchor buttons
        final Activity activity = appContext.getCurrentActivity();
        // If no activity or view is found here, hidden stays true, so a later restore can try
        // again.
        if (activity == null) {
            return;
        }
        View anchor = activity.findViewById(R.id.microapp_m_anchor_btn);
        if (anchor == null) {
            return;
        }
        anchor.setVisibility(View.VISIBLE);
        hidden = false;
    }
}
