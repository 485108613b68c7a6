/*
 * A View click listener built from a drag-right window layout; the layout is not kept, and a click
 * runs no action.
 */
package app.lifecycle;

import android.view.View;

import com.bytedance.bdp.appbase.base.ui.viewwindow.ViewWindowDragRightLayout;

public class DragRightClickListener implements View.OnClickListener {

    public DragRightClickListener(ViewWindowDragRightLayout layout) {
    }

    @Override
    public void onClick(View v) {
        // Intentionally empty.
    }
}
