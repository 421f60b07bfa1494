/*
 * Gson model for one page of timeline events, filled from the JSON keys index, events, max_results
 * and count.
 */
package com.solvanor.pdn.data.timeline;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Timeline {

    @SerializedName("index")
    public int index;

    @SerializedName("events")
    public List<TimelineEvent> list;

    @SerializedName("max_results")
    public int maxResults;

    @SerializedName("count")
    public int count;
}
