package app.sandbox.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

/**
 * A picker shown over an activity: wheels side by side (Android's NumberPicker), with OK and
 * Cancel. OK hands the rows to onConfirm; Cancel and the back key tell the CancelCallback. The
 * wheels are made from what the picker was given when it shows.
 */
public abstract class BasePopup extends AlertDialog {
    public interface CancelCallback {
        void onCancel();
    }

    private final LinearLayout wheels;
    private CancelCallback cancelCallback;

    protected BasePopup(Activity activity) {
        super(activity);
        wheels = new LinearLayout(activity);
        wheels.setGravity(Gravity.CENTER);
        setView(wheels);
        setButton(BUTTON_POSITIVE, activity.getString(android.R.string.ok), (dialog, which) -> onConfirm());
        setButton(BUTTON_NEGATIVE, activity.getString(android.R.string.cancel), (dialog, which) -> cancelled());
        setOnCancelListener(dialog -> cancelled());
    }

    public void setCancelCallback(CancelCallback cancelCallback) {
        this.cancelCallback = cancelCallback;
    }

    private void cancelled() {
        if (cancelCallback != null) {
            cancelCallback.onCancel();
        }
    }

    /** Adds the wheels, each with addWheel. */
    protected abstract void addWheels();

    /** Called with OK: reads the wheels' rows. */
    protected abstract void onConfirm();

    protected NumberPicker addWheel(List<String> values, int selected) {
        NumberPicker wheel = new NumberPicker(getContext());
        setRows(wheel, values, selected);
        wheels.addView(wheel);
        return wheel;
    }

    /** Shows the values on the wheel, the selected row (kept in range) picked. */
    protected static void setRows(NumberPicker wheel, List<String> values, int selected) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(values.size() - 1, 0));
        wheel.setDisplayedValues(values.isEmpty() ? new String[]{""} : values.toArray(new String[0]));
        wheel.setValue(Math.max(0, Math.min(selected, values.size() - 1)));
    }

    @Override
    public void show() {
        wheels.removeAllViews();
        addWheels();
        super.show();
    }
}
