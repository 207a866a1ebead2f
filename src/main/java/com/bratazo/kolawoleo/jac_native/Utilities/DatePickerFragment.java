package com.bratazo.kolawoleo.jac_native.Utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.lang.ref.WeakReference;
import java.util.Calendar;

/**
 * The listener is static, so newInstance must be called before the dialog is created, and the
 * most recent call wins for every instance. The dialog is built on the fragment's own activity.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private static DatePickerDialog.OnDateSetListener mListener;

    private static WeakReference<Activity> mActivityWeakReference;

    public static DatePickerFragment newInstance(DatePickerDialog.OnDateSetListener listener,
                                                 WeakReference<Activity> activity){
        mListener = listener;
        mActivityWeakReference = activity;
        return new DatePickerFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Default and earliest selectable date is five days from today
        final Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, 5);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // Create a new instance of DatePickerDialog and return it
        DatePickerDialog dialog = new DatePickerDialog(
                getActivity(), AlertDialog.THEME_HOLO_DARK, mListener, year, month, day);
        // The minimum is the start of that day: a minimum later in the day than the shown date
        // makes the picker's calendar throw.
        calendar.set(year, month, day, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        dialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Forwards to the static listener, which must still be set.
        mListener.onDateSet(view, year, month, day);
    }
}
