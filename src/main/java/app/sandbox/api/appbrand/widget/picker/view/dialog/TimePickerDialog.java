/*
 * Keeps times as minutes since midnight. The hour wheel runs from the start hour to the end hour,
 * while the minute wheel always shows 0-59. On confirm, the rows become minutes again, are clamped
 * to the range, and are split into two-digit strings. numbers() also fills DatePickerDialog's
 * wheels.
 */
package app.sandbox.api.appbrand.widget.picker.view.dialog;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import app.sandbox.api.BasePopup;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * An hour and minute picker within a range; OK tells the listener the time ("08", "05"), brought
 * into the range.
 */
public class TimePickerDialog extends BasePopup<LinearLayout> {
    public interface TimeSelectedListener {
        void onTimeSelected(String hour, String minute);
    }

    /**
     * The hour's row is hour minus the start hour, and the minute's row is the minute itself.
     */
    private int hour;
    private int minute;
    private int startMinutes;
    /**
     * By default the range is the whole day, 0 to 1439 minutes.
     */
    private int endMinutes = 23 * 60 + 59;
    private TimeSelectedListener listener;
    private NumberPicker hours;
    private NumberPicker minutes;

    /** mode is kept for its callers: the picker always shows hours and minutes. */
    public TimePickerDialog(Activity activity, int mode) {
        super(activity);
    }

    public void setSelectedTime(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }

    public void setTimeRangeStart(int hour, int minute) {
        // For example, 8:30 is stored as 510.
        startMinutes = hour * 60 + minute;
    }

    public void setTimeRangeEnd(int hour, int minute) {
        endMinutes = hour * 60 + minute;
    }

    public void setOnTimeSelectedListener(TimeSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Both ends are included, and %02d pads to two ASCII digits without cutting longer numbers:
     * 1900..2100 gives 201 rows, and from > to gives an empty list.
     */
    static List<String> numbers(int from, int to) {
        List<String> numbers = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            numbers.add(String.format(Locale.ROOT, "%02d", i));
        }
        return numbers;
    }

    @Override
    public LinearLayout createContentView() {
        LinearLayout wheels = wheels();
        // With a start of 510, the first hour row is 8, so hour 10 opens on row 2.
        hours = addWheel(wheels, numbers(startMinutes / 60, endMinutes / 60), hour - startMinutes / 60);
        // All 60 minutes appear even in the first and last hour; onConfirm's clamp deals with
        // minutes outside the range.
        minutes = addWheel(wheels, numbers(0, 59), minute);
        return wheels;
    }

    @Override
    protected void onConfirm() {
        // With a start of 8:30, rows 0 and 10 mean 8:10, or 490 minutes, which is raised to 510
        // and reported as "08", "30".
        int picked = Math.max(startMinutes, Math.min(endMinutes, (startMinutes / 60 + hours.getValue()) * 60 + minutes.getValue()));
        if (listener != null) {
            listener.onTimeSelected(String.format(Locale.ROOT, "%02d", picked / 60), String.format(Locale.ROOT, "%02d", picked % 60));
        }
    }
}
