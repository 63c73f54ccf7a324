/*
 * Builds a dialog with two number pickers side by side. The month picker shows short month names
 * for values 1 to 12, and the year picker runs from the current year to YEARS_AHEAD years on; both
 * are preset to today. build must run before show or either getter, since it creates the pickers
 * and the dialog. The caller's listeners run on OK and Cancel and read the choice back through
 * getSelectedYear and getSelectedMonthName.
 */
package com.garranex.datax.ui.activities.customfonts;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/**
 * Dialog for picking a card's expiry month and year.
 */
public class MonthYearPicker {

    private static final int YEARS_AHEAD = 20;
    private final Activity mActivity;
    private NumberPicker mMonthPicker;
    private NumberPicker mYearPicker;
    private AlertDialog mDialog;

    public MonthYearPicker(Activity activity) {
        mActivity = activity;
    }

    public void build(DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        Calendar now = Calendar.getInstance();
        mMonthPicker = new NumberPicker(mActivity);
        mMonthPicker.setMinValue(1);
        mMonthPicker.setMaxValue(12);
        // getShortMonths returns thirteen entries to allow for calendars with a thirteenth month.
        // copyOf keeps the first twelve so the array length matches the twelve values from min to
        // max, which setDisplayedValues requires.
        mMonthPicker.setDisplayedValues(Arrays.copyOf(new DateFormatSymbols().getShortMonths(), 12));
        // Calendar.MONTH is zero-based, so March (2) becomes picker value 3.
        mMonthPicker.setValue(now.get(Calendar.MONTH) + 1);

        int year = now.get(Calendar.YEAR);
        mYearPicker = new NumberPicker(mActivity);
        mYearPicker.setMinValue(year);
        // The range is inclusive, so with YEARS_AHEAD at 20 it offers 21 years, the current year Y
        // through Y + 20.
        mYearPicker.setMaxValue(year + YEARS_AHEAD);
        mYearPicker.setValue(year);

        LinearLayout layout = new LinearLayout(mActivity);
        layout.setGravity(Gravity.CENTER);
        layout.addView(mMonthPicker);
        layout.addView(mYearPicker);

        mDialog = new AlertDialog.Builder(mActivity)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, positive)
                .setNegativeButton(android.R.string.cancel, negative)
                .create();
    }

    public void show() {
        mDialog.show();
    }

    public int getSelectedYear() {
        return mYearPicker.getValue();
    }

    /** The selected month as two digits, "01" to "12". */
    public String getSelectedMonthName() {
        // Locale.US keeps ASCII digits whatever the device locale; a picker value of 3 gives "03".
        return String.format(Locale.US, "%02d", mMonthPicker.getValue());
    }
}
