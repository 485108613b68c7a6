/*
 * Puts a list of strings on one wheel that opens at selectedIndex. On confirm, it reads the
 * wheel's row back and looks up the item in the same list.
 */
package app.sandbox.api.appbrand.widget.picker.view.dialog;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import app.sandbox.api.BasePopup;

import java.util.List;

/**
 * A one-wheel picker of a list; OK tells the listener the row and its item.
 */
public class ListPickerDialog extends BasePopup<LinearLayout> {
    public interface ItemPickedListener {
        void onItemPicked(int index, Object item);
    }

    private final List<String> items;
    /**
     * Only createContentView reads this, so setting it afterwards has no effect; it defaults to
     * row 0.
     */
    private int selectedIndex;
    private ItemPickedListener listener;
    private NumberPicker wheel;

    public ListPickerDialog(Activity activity, List<String> items) {
        super(activity);
        this.items = items;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setOnItemPickedListener(ItemPickedListener listener) {
        this.listener = listener;
    }

    @Override
    public LinearLayout createContentView() {
        LinearLayout wheels = wheels();
        wheel = addWheel(wheels, items, selectedIndex);
        return wheels;
    }

    @Override
    protected void onConfirm() {
        // An empty list skips the callback, because there is no item to hand over.
        if (listener != null && !items.isEmpty()) {
            // The wheel's value is a 0-based row into items.
            listener.onItemPicked(wheel.getValue(), items.get(wheel.getValue()));
        }
    }
}
