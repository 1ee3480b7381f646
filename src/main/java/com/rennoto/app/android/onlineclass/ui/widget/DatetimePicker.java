/*
 * Dialog fragment that stacks a date picker over a 24-hour time picker inside a scroll view. Only
 * the OK button reads the pickers: it builds a Calendar from the chosen fields and hands the
 * listener the moment formatted as two-digit year, month, day, hour and minute. Cancel just
 * closes.
 */
package com.rennoto.app.android.onlineclass.ui.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date and time picker dialog; the chosen moment is reported as "yy-MM-dd HH:mm".
 */
public class DatetimePicker extends DialogFragment {

    private OnDateSelectedListener onDateSelectedListener;

    public static DatetimePicker create() {
        return new DatetimePicker();
    }

    /**
     * Set this before the user taps OK; with no listener the choice is dropped.
     */
    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.onDateSelectedListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final DatePicker datePicker = new DatePicker(getContext());
        final TimePicker timePicker = new TimePicker(getContext());
        timePicker.setIs24HourView(true);

        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(datePicker);
        content.addView(timePicker);
        // The scroll view keeps both pickers reachable when they are taller than the dialog.
        ScrollView scrollView = new ScrollView(getContext());
        scrollView.addView(content);

        return new AlertDialog.Builder(getContext())
                .setView(scrollView)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    Calendar calendar = Calendar.getInstance();
                    // DatePicker months are 0-based like Calendar's, so getMonth passes straight
                    // through; seconds are fixed at 0.
                    calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                            timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
                    if (onDateSelectedListener != null) {
                        // The yy pattern keeps only the last two digits of the year.
                        onDateSelectedListener.onDateSelected(
                                new SimpleDateFormat("yy-MM-dd HH:mm", Locale.getDefault()).format(calendar.getTime()));
                    }
                })
                .create();
    }

    public interface OnDateSelectedListener {
        void onDateSelected(String date);
    }
}
