// Small replacement for fourmob's DatePickerDialog (the joda-time variant the app calls): a support
// DialogFragment around android.widget.DatePicker, limited to [start date, end date]. The chosen day is
// delivered with the time of day of the initial DateTime.
package com.fourmob.datetimepicker.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import org.joda.time.DateTime;

import java.util.Date;

public class DatePickerDialog extends DialogFragment implements DialogInterface.OnClickListener {

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog datePickerDialog, Date date);
    }

    private OnDateSetListener mListener;
    private DateTime mDateTime;
    private DateTime mStartDate;
    private DateTime mEndDate;
    /**
     * The vibrate flag is stored but never used, whereas the library vibrates on day taps when it
     * is set.
     */
    private boolean mVibrate;
    private DatePicker mDatePicker;

    public static DatePickerDialog newInstance(OnDateSetListener listener, DateTime dateTime, boolean vibrate) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.mListener = listener;
        dialog.mDateTime = dateTime != null ? dateTime : new DateTime();
        dialog.mVibrate = vibrate;
        return dialog;
    }

    public void setStartDate(DateTime startDate) {
        mStartDate = startDate;
    }

    public void setEndDate(DateTime endDate) {
        mEndDate = endDate;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDatePicker = new DatePicker(getActivity());
        if (mStartDate != null) {
            mDatePicker.setMinDate(mStartDate.withTimeAtStartOfDay().getMillis());
        }
        if (mEndDate != null) {
            mDatePicker.setMaxDate(mEndDate.getMillis());
        }
        mDatePicker.updateDate(mDateTime.getYear(), mDateTime.getMonthOfYear() - 1, mDateTime.getDayOfMonth());
        return new AlertDialog.Builder(getActivity())
                .setView(mDatePicker)
                .setPositiveButton(android.R.string.ok, this)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        mDatePicker.clearFocus();
        if (mListener != null) {
            DateTime chosen = mDateTime.withDate(mDatePicker.getYear(), mDatePicker.getMonth() + 1,
                    mDatePicker.getDayOfMonth());
            // As in the library's calendar, a day outside [start date, end date] cannot be chosen.
            if ((mStartDate != null && chosen.toLocalDate().isBefore(mStartDate.toLocalDate()))
                    || (mEndDate != null && chosen.toLocalDate().isAfter(mEndDate.toLocalDate()))) {
                return;
            }
            mListener.onDateSet(this, chosen.toDate());
        }
    }
}
