/*
 * Shows a date header row between timeline events. The event's date becomes "today", "yesterday"
 * or a formatted date with abbreviated month and year, shown in the row's single text view. The
 * constructor strips the base row's padding and background so the header is drawn plainly.
 */
package com.solvanor.pdn.ui.holders.timeline.impl;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;

import butterknife.Bind;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.timeline.TimelineEvent;
import com.solvanor.pdn.ui.holders.timeline.AbsTimelineEventHolder;
import com.solvanor.pdn.ui.widget.PdnTextView;
import com.solvanor.pdn.utils.DateTimeUtils;

import org.joda.time.DateTime;

/**
 * Holder class define for separator in timeline Mobile. <BR/>
 * Have only one text view for date text. <BR/>
 *
 * @see AbsTimelineEventHolder
 */
public class SeparatorHolder extends AbsTimelineEventHolder {

    //#############################################################################
    // For butterknife
    //#############################################################################
    @Bind(R.id.dateTextView)
    PdnTextView dateTextView;

    //#############################################################################
    // Constructors
    //#############################################################################
    public SeparatorHolder(Object parent, View convertView) {
        super(parent, convertView);
        containerRelativeLayout.setPadding(0, 0, 0, 0);
        containerRelativeLayout.setBackgroundResource(android.R.color.transparent);
    }

    //#############################################################################
    // Overrides
    //#############################################################################
    @Override
    public void populateViews(Context context, TimelineEvent timelineEvent) {
        super.populateViews(context, timelineEvent);

        String dateText;
        // Joda wraps the event date in the device's default time zone before the day checks are
        // made.
        DateTime dateTime = new DateTime(timelineEvent.date);

        // Today is tested before yesterday, so only older or future dates reach the formatter.
        if (DateTimeUtils.isToday(dateTime)) {
            dateText = context.getString(R.string.common_today);
        } else if (DateTimeUtils.isYesterday(dateTime)) {
            dateText = context.getString(R.string.common_yesterday);
        } else {
            // The flags ask for day, month and year with the month name abbreviated and no time of
            // day. The order and wording follow the device locale.
            int flags = DateUtils.FORMAT_SHOW_DATE |
                    DateUtils.FORMAT_SHOW_YEAR |
                    DateUtils.FORMAT_ABBREV_MONTH;

            // getMillis gives the epoch milliseconds that DateUtils.formatDateTime expects.
            dateText = DateUtils.formatDateTime(context, dateTime.getMillis(), flags);
        }

        dateTextView.setText(dateText);
    }
}
