/*
 * Static helper that sets the enabled flag on a view and, by recursion, on every view nested
 * inside a ViewGroup.
 */
package app.lib.core.view;

import android.view.View;
import android.view.ViewGroup;

public final class ViewUtils {
    private ViewUtils() {
    }

    /** Enables or disables the view and every view inside it. */
    public static void setEnabledState(View view, boolean enabled) {
        view.setEnabled(enabled);
        // Only groups recurse; a plain view ends the descent.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setEnabledState(group.getChildAt(i), enabled);
            }
        }
    }
}
