/*
 * Sets up one to three number wheels from the start, end and selected arrays, each holding a year,
 * a month from 1 and a day. On confirm, it turns the wheel rows back into a date, clamps that date
 * between start and end as Calendar milliseconds, then formats it and calls the listener. Both
 * createContentView and onConfirm offset the year row by start[0], so the start year must stay the
 * same from building the view to confirming.
 */
package app.sandbox.api.appbrand.widget.picker.view.dialog;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import app.sandbox.api.BasePopup;

import java.util.Calendar;
import java.util.Locale;

/**
 * A year (mode 5), year and month (mode 1) or date (mode 0) picker within a range, months from 1;
 * OK tells the listener of the mode the date ("2024", "05", "09"), brought into the range.
 */
public class DatePickerDialog extends BasePopup<LinearLayout> {
    public interface OnDatePickListener {
    }

    public interface YearListener extends OnDatePickListener {
        void onYearSelected(String year);
    }

    public interface MonthListener extends OnDatePickListener {
        void onMonthSelected(String year, String month);
    }

    public interface DayListener extends OnDatePickListener {
        void onDaySelected(String year, String month, String day);
    }

    /**
     * 5 shows only years and 0 adds a day wheel; any other value, such as 1, shows years and
     * months.
     */
    private final int mode;
    /**
     * Each array is {year, month 1-12, day}; start and end bound the result in onConfirm, and
     * start[0]..end[0] are the year wheel's rows.
     */
    private int[] start = {1900, 1, 1};
    private int[] end = {2100, 12, 31};
    private int[] selected = {1900, 1, 1};
    private OnDatePickListener listener;
    private NumberPicker years;
    private NumberPicker months;
    private NumberPicker days;

    public DatePickerDialog(Activity activity, int mode) {
        super(activity);
        this.mode = mode;
    }

    public void setYearRange(int startYear, int endYear) {
        start = new int[]{startYear, 1, 1};
        // Day 31 also serves for shorter months, because day() lowers it to the month's last day.
        end = new int[]{endYear, 12, 31};
    }

    public void setMonthRangeStart(int year, int month) {
        start = new int[]{year, month, 1};
    }

    public void setMonthRangeEnd(int year, int month) {
        // For example {2024, 2, 31} counts as 29 February 2024 once day() clamps it.
        end = new int[]{year, month, 31};
    }

    public void setDayRangeStart(int year, int month, int day) {
        start = new int[]{year, month, day};
    }

    public void setDayRangeEnd(int year, int month, int day) {
        end = new int[]{year, month, day};
    }

    public void setSelectedDate(int year, int month, int day) {
        // Month and day are raised to at least 1 because their rows are value minus 1; the year
        // row is selected[0] - start[0].
        selected = new int[]{year, Math.max(month, 1), Math.max(day, 1)};
    }

    /** Labels are not shown: the wheels show plain numbers. */
    public void setLabels(String year, String month, String day, String hour, String minute) {
    }

    public void setOnDatePickListener(OnDatePickListener listener) {
        this.listener = listener;
    }

    @Override
    public LinearLayout createContentView() {
        LinearLayout wheels = wheels();
        // With start year 1900 and selected year 2024, the wheel opens on row 124.
        years = addWheel(wheels, TimePickerDialog.numbers(start[0], end[0]), selected[0] - start[0]);
        // In mode 5 there is no month wheel, and onConfirm then uses month 1.
        months = mode == 5 ? null : addWheel(wheels, TimePickerDialog.numbers(1, 12), selected[1] - 1);
        // This wheel always has 31 rows, whatever the month; an impossible day is folded in by
        // day() on confirm.
        days = mode == 0 ? addWheel(wheels, TimePickerDialog.numbers(1, 31), selected[2] - 1) : null;
        return wheels;
    }

    /**
     * clear() drops the time of day, so dates compare by day alone. Setting day 1 first keeps
     * getActualMaximum on the target month, and the wanted day is then clamped to it. Example:
     * (2023, 2, 30) gives 28 February 2023.
     */
    private static long day(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return calendar.getTimeInMillis();
    }

    @Override
    protected void onConfirm() {
        // Rows are 0-based, so adding 1 restores month and day; a missing wheel counts as 1.
        long picked = day(start[0] + years.getValue(), months == null ? 1 : months.getValue() + 1, days == null ? 1 : days.getValue() + 1);
        Calendar date = Calendar.getInstance();
        // If start is {2020, 5, 10} and the wheels read 1 May 2020, the result is 10 May 2020; a
        // date past end becomes end.
        date.setTimeInMillis(Math.max(day(start[0], start[1], start[2]), Math.min(day(end[0], end[1], end[2]), picked)));
        String year = String.valueOf(date.get(Calendar.YEAR));
        String month = String.format(Locale.ROOT, "%02d", date.get(Calendar.MONTH) + 1);
        String dayOfMonth = String.format(Locale.ROOT, "%02d", date.get(Calendar.DAY_OF_MONTH));
        // The listener's type, not the mode, picks the callback. In mode 5 a DayListener still
        // gets a month and day from the clamped date, and a null listener gets nothing.
        if (listener instanceof YearListener) {
            ((YearListener) listener).onYearSelected(year);
        } else if (listener instanceof MonthListener) {
            ((MonthListener) listener).onMonthSelected(year, month);
        } else if (listener instanceof DayListener) {
            ((DayListener) listener).onDaySelected(year, month, dayOfMonth);
        }
    }
}
