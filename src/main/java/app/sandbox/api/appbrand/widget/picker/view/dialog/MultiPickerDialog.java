/*
 * Copies each column into its own list, so updateColumn can replace a column without touching the
 * caller's lists. createContentView builds one wheel per column and stores them in wheels, in
 * column order. Wheel events look up items in the current columns, so after updateColumn the new
 * rows are reported. MultiPickerHolder points at this dialog from show and is cleared in the
 * wrapper that setOnDismissListener installs.
 */
package app.sandbox.api.appbrand.widget.picker.view.dialog;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import app.sandbox.api.BasePopup;
import app.sandbox.api.MultiPickerHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker of one wheel per column. Each turn of a wheel tells the WheelListener (the page may
 * then change a column with updateColumn); OK tells the ConfirmListener the rows. While it shows
 * it is MultiPickerHolder's multi picker.
 */
public class MultiPickerDialog extends BasePopup<LinearLayout> {
    public interface ConfirmListener {
        void onConfirm(int[] result);
    }

    public interface WheelListener {
        void onWheeled(int column, int row, Object item);
    }

    /**
     * Holds the dialog's own copies, one per column; updateColumn replaces the entries.
     */
    private final List<List<String>> columns = new ArrayList<>();
    /**
     * Filled by createContentView, where index i is column i.
     */
    private final List<NumberPicker> wheels = new ArrayList<>();
    /**
     * May be null or shorter than columns; a column with no entry opens at row 0.
     */
    private int[] selected;
    private ConfirmListener confirmListener;
    private WheelListener wheelListener;

    @SuppressWarnings("unchecked")
    public MultiPickerDialog(Activity activity, List columns) {
        super(activity);
        if (columns != null) {
            for (Object column : columns) {
                // Each element must be a List; a null outer list leaves no columns.
                this.columns.add(new ArrayList<>((List<String>) column));
            }
        }
        setOnShowListener(dialog -> MultiPickerHolder.getInstance().setMultiPickerDialog(this));
    }

    public void setSelectedOptions(int[] selected) {
        this.selected = selected;
    }

    public void setOnConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setOnWheelListener(WheelListener wheelListener) {
        this.wheelListener = wheelListener;
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        // The holder is cleared before the caller's listener runs, and it is cleared even when
        // that listener is null.
        super.setOnDismissListener(dialog -> {
            MultiPickerHolder.getInstance().setMultiPickerDialog(null);
            if (listener != null) {
                listener.onDismiss(dialog);
            }
        });
    }

    /** Shows new rows in a column, the given one picked. */
    @SuppressWarnings("unchecked")
    public void updateColumn(int index, List dataList, int position) {
        // An index outside the columns is ignored without any callback.
        if (index < 0 || index >= columns.size()) {
            return;
        }
        columns.set(index, new ArrayList<>((List<String>) dataList));
        // Before createContentView there are no wheels, so only the stored column changes and the
        // wheel built later shows it.
        if (index < wheels.size()) {
            setRows(wheels.get(index), columns.get(index), position);
        }
    }

    @Override
    public LinearLayout createContentView() {
        LinearLayout view = wheels();
        wheels.clear();
        for (int i = 0; i < columns.size(); i++) {
            // A per-iteration copy, so each lambda reports its own column.
            int column = i;
            NumberPicker wheel = addWheel(view, columns.get(i), selected != null && i < selected.length ? selected[i] : 0);
            wheel.setOnValueChangedListener((picker, oldRow, row) -> {
                if (wheelListener != null) {
                    // The row indexes the column's current list, so after updateColumn the item
                    // comes from the new rows.
                    wheelListener.onWheeled(column, row, columns.get(column).get(row));
                }
            });
            wheels.add(wheel);
        }
        return view;
    }

    @Override
    protected void onConfirm() {
        // One 0-based row per wheel; with no columns the listener gets an empty array.
        int[] rows = new int[wheels.size()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = wheels.get(i).getValue();
        }
        if (confirmListener != null) {
            confirmListener.onConfirm(rows);
        }
    }
}
