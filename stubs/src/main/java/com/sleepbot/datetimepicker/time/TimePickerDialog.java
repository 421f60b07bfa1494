// Small replacement for sleepbot's TimePickerDialog: a support DialogFragment around a RadialPickerLayout
// that delivers the chosen hour and minute.
package com.sleepbot.datetimepicker.time;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Creates the picker in onCreateDialog and, on OK, passes its hour and minute to the listener; the
 * vibrate flag is stored but ignored, whereas the library vibrates when a value is picked.
 */
public class TimePickerDialog extends DialogFragment implements DialogInterface.OnClickListener {

    public interface OnTimeSetListener {
        void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute);
    }

    private OnTimeSetListener mListener;
    private int mHourOfDay;
    private int mMinute;
    private boolean mIs24HourMode;
    private boolean mVibrate;
    private int mMinutesInterval = 1;
    private RadialPickerLayout mPicker;

    public static TimePickerDialog newInstance(OnTimeSetListener listener, int hourOfDay, int minute,
            boolean is24HourMode, boolean vibrate) {
        TimePickerDialog dialog = new TimePickerDialog();
        dialog.mListener = listener;
        dialog.mHourOfDay = hourOfDay;
        dialog.mMinute = minute;
        dialog.mIs24HourMode = is24HourMode;
        dialog.mVibrate = vibrate;
        return dialog;
    }

    public void setMinutesInterval(int minutesInterval) {
        mMinutesInterval = minutesInterval;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mPicker = new RadialPickerLayout(getActivity());
        mPicker.initialize(mHourOfDay, mMinute, mIs24HourMode, mMinutesInterval);
        return new AlertDialog.Builder(getActivity())
                .setView(mPicker)
                .setPositiveButton(android.R.string.ok, this)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        mPicker.clearFocus();
        if (mListener != null) {
            mListener.onTimeSet(mPicker, mPicker.getHours(), mPicker.getMinutes());
        }
    }
}
