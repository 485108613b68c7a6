/*
 * Builds a date picker dialog when run, at one of three granularities chosen by the type string:
 * "year", "month" or "day". The stored start, end and current values bound the range and set the
 * initial selection, and components the granularity does not use are passed as 0. Cancel and
 * dismiss are relayed to the callback through separate listener objects. A pick listener chosen by
 * the same type test reports the picked values.
 */
package app.sandbox.api;

import android.app.Activity;
import android.text.TextUtils;

import app.sandbox.api.appbrand.widget.picker.view.dialog.DatePickerDialog;

import com.bytedance.bdp.serviceapi.defaults.ui.listener.BdpDatePickerCallback;

public class DatePickerTask implements Runnable{
    public final String type;
    public final Activity activity;
    public final int startYear;
    public final int endYear;
    public final int currentYear;
    public final int startMonth;
    public final int endMonth;
    public final int currentMonth;
    public final int startDay;
    public final int endDay;
    public final int currentDay;
    public final BdpDatePickerCallback callback;

    public DatePickerTask(UiServiceImpl uiService, String type, Activity activity,
                          int startYear, int endYear, int currentYear,
                          int startMonth, int endMonth, int currentMonth,
                          int startDay, int endDay, int currentDay, BdpDatePickerCallback callback) {
        this.type = type;
        this.activity = activity;
        this.startYear = startYear;
        this.endYear = endYear;
        this.currentYear = currentYear;
        this.startMonth = startMonth;
        this.endMonth = endMonth;
        this.currentMonth = currentMonth;
        this.startDay = startDay;
        this.endDay = endDay;
        this.currentDay = currentDay;
        this.callback = callback;
    }

    @Override
    public void run() {
        DatePickerDialog picker = null;
        // Any other type, including null, matches none of the branches and leaves picker null.
        if (TextUtils.equals(type, "year")) {
            picker = new DatePickerDialog(activity, 5);
            picker.setYearRange(startYear, endYear);
            picker.setSelectedDate(currentYear, 0, 0);
        } else if (TextUtils.equals(type, "month")) {
            picker = new DatePickerDialog(activity, 1);
            picker.setMonthRangeStart(startYear, startMonth);
            picker.setMonthRangeEnd(endYear, endMonth);
            picker.setSelectedDate(currentYear, currentMonth, 0);
        } else if (TextUtils.equals(type, "day")) {
            picker = new DatePickerDialog(activity, 0);
            picker.setDayRangeStart(startYear, startMonth, startDay);
            picker.setDayRangeEnd(endYear, endMonth, endDay);
            picker.setSelectedDate(currentYear, currentMonth, currentDay);
        }

        // Unknown type: return without showing anything and without calling the callback.
        if (picker == null) {
            return;
        }

        picker.setLabels(null, null, null, null, null);
        picker.setCancelCallback(new DatePickerCancelListener(this));
        picker.setOnDismissListener(new DatePickerDismissListener(this));

        // The listener kind must match the dialog built above. A year picker reports only the
        // year, a month picker the year and month, and a day picker all three, each through
        // onDatePicked with null for the missing parts.
        if (TextUtils.equals(type, "year")) {
            picker.setOnDatePickListener(new YearPickListener(this));
        } else if (TextUtils.equals(type, "month")) {
            picker.setOnDatePickListener(new MonthPickListener(this));
        } else if (TextUtils.equals(type, "day")) {
            picker.setOnDatePickListener(new DayPickListener(this));
        }

        picker.show();
    }
}
