package app.host.base.ui;

import com.tt.miniapphost.R;

/**
 * The transitions of the runtime's own screens.
 */
public class AnimUtil {
    /** A screen of the runtime comes in from the right. */
    public static int getEnterAnim() {
        return R.anim.microapp_i_slide_in_right;
    }
}
