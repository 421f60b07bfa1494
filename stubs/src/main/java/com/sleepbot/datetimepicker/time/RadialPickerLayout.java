// Small replacement for sleepbot's RadialPickerLayout: an hour and a minute NumberPicker side by side
// (minutes in steps of the minutes interval) instead of the radial clock.
package com.sleepbot.datetimepicker.time;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * Holds the time in two NumberPickers; the minute becomes a step index rounded to the interval, so
 * minute 37 with interval 15 is step 2 and getMinutes returns 30.
 */
public class RadialPickerLayout extends LinearLayout {

    private final NumberPicker mHourPicker;
    private final NumberPicker mMinutePicker;
    private int mMinutesInterval = 1;

    public RadialPickerLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        mHourPicker = new NumberPicker(context);
        mMinutePicker = new NumberPicker(context);
        addView(mHourPicker);
        addView(mMinutePicker);
    }

    void initialize(int hourOfDay, int minute, boolean is24HourMode, int minutesInterval) {
        mMinutesInterval = minutesInterval;
        mHourPicker.setMinValue(0);
        mHourPicker.setMaxValue(23);
        mHourPicker.setValue(hourOfDay);
        if (!is24HourMode) {
            String[] hours = new String[24];
            for (int i = 0; i < 24; i++) {
                hours[i] = ((i + 11) % 12 + 1) + (i < 12 ? " AM" : " PM");
            }
            mHourPicker.setDisplayedValues(hours);
        }
        int steps = 60 / minutesInterval;
        String[] minutes = new String[steps];
        for (int i = 0; i < steps; i++) {
            minutes[i] = String.format("%02d", i * minutesInterval);
        }
        mMinutePicker.setMinValue(0);
        mMinutePicker.setMaxValue(steps - 1);
        mMinutePicker.setDisplayedValues(minutes);
        mMinutePicker.setValue(Math.min(steps - 1, Math.round((float) minute / minutesInterval)));
    }

    public int getHours() {
        return mHourPicker.getValue();
    }

    public int getMinutes() {
        return mMinutePicker.getValue() * mMinutesInterval;
    }
}
