/*
 * Shows a share-deleted timeline row: a fixed title, the share's title as subtitle when the event
 * carries a share, and both detail lines hidden. It extends the plain holder and implements no
 * data loading or click handling.
 */
package com.solvanor.pdn.ui.holders.timeline.impl.share;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.share.ShareData;
import com.solvanor.pdn.data.timeline.TimelineEvent;
import com.solvanor.pdn.ui.holders.timeline.AbsTimelineEventHolder;

public class ShareDeletedTimelineEventHolder extends AbsTimelineEventHolder
{
	@Bind (R.id.title)
	TextView title;
	@Bind (R.id.subtitle)
	TextView subtitle;
	@Bind (R.id.firstLine)
	TextView firstLine;
	@Bind (R.id.secondLine)
	TextView secondLine;

	public ShareDeletedTimelineEventHolder(Object callback, View v)
	{
		super(callback, v);
	}

	@Override
	public void populateViews(Context context, TimelineEvent data)
	{
		super.populateViews(context, data);

		final ShareData entity = data.share;

		title.setText(context.getString(R.string.timeline_share_deleted_title));

		if (entity != null)
		{
			// A null share title shows as empty text.
			subtitle.setText(entity.title != null ? entity.title : "");
		}

		// Both detail lines are hidden whether or not a share is present.
		firstLine.setVisibility(View.GONE);
		secondLine.setVisibility(View.GONE);
	}
}
