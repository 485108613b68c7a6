package app.sandbox.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

/**
 * A popup over an activity, with OK and Cancel: its content view is made from what it was given
 * when it first shows. OK calls onConfirm; Cancel and the back key tell the CancelCallback. The
 * pickers' content is wheels side by side (Android's NumberPicker), made with wheels and addWheel.
 */
public abstract class BasePopup<V extends View> extends AlertDialog {
    public interface CancelCallback {
        void onCancel();
    }

    private CancelCallback cancelCallback;
    private boolean made;

    protected BasePopup(Activity activity) {
        super(activity);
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

    public abstract V createContentView();

    /** Called with OK. */
    protected abstract void onConfirm();

    /** An empty row of wheels. */
    protected LinearLayout wheels() {
        LinearLayout wheels = new LinearLayout(getContext());
        wheels.setGravity(Gravity.CENTER);
        return wheels;
    }

    protected NumberPicker addWheel(LinearLayout wheels, List<String> values, int selected) {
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
        if (!made) {
            setView(createContentView());
            made = true;
        }
        super.show();
    }
}
