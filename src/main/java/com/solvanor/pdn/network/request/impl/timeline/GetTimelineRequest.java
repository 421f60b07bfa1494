/*
 * Fetches one page of the timeline in one of three ways: by index, by a since id, or from a max id
 * with a result limit. Each constructor fixes one Type and marks the unused inputs with NO_INDEX
 * or NO_ID. doRequest chooses the client call by that Type and drops events that have no type. It
 * then makes a second, one-event call from the last remaining event to learn whether more results
 * exist. onSuccess posts the page, the Type and that flag in one event.
 */
package com.solvanor.pdn.network.request.impl.timeline;

import android.text.TextUtils;

import com.solvanor.pdn.data.timeline.Timeline;
import com.solvanor.pdn.data.timeline.TimelineEvent;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;
import com.solvanor.pdn.utils.PdnLog;

import java.util.Iterator;

import retrofit.RetrofitError;

public class GetTimelineRequest extends AbstractRequest {

    /**
     * Records which constructor built the request. It selects the client call in doRequest and is
     * echoed in SuccessEvent, so listeners know which kind of fetch produced the page.
     */
    public enum Type {
        INDEX, SINCE_ID, MAX_ID
    }

    private static final int DEFAULT_INDEX = 0;
    private static final int NO_INDEX = -1;
    private static final String NO_ID = "";

    private final int index;
    private Timeline timeline;
    private final String sinceId;
    private final String maxId;
    private final int maxResults;
    private Type type;
    /**
     * Stays at -1 when no follow-up call is made, and hasMoreResults reads that as no more
     * results.
     */
    private int nextResults = NO_INDEX;

    public GetTimelineRequest(int index) {
        this.index = index;
        this.sinceId = NO_ID;
        this.maxId = NO_ID;
        this.maxResults = NO_INDEX;
        this.type = Type.INDEX;
    }

    public GetTimelineRequest(String sinceId) {
        this.index = NO_INDEX;
        this.sinceId = sinceId;
        this.maxId = NO_ID;
        this.maxResults = NO_INDEX;
        this.type = Type.SINCE_ID;
    }

    public GetTimelineRequest(String maxId, int maxResults) {
        this.index = NO_INDEX;
        this.sinceId = NO_ID;
        this.maxId = maxId;
        this.maxResults = maxResults;
        this.type = Type.MAX_ID;
    }

    public GetTimelineRequest() {
        this(DEFAULT_INDEX);
    }

    @Override
    public void doRequest() throws RetrofitError {
        // No default branch is needed, since every constructor sets type to one of the three
        // values.
        switch (type) {
            case INDEX:
                timeline = client.getTimeline(index);
                break;
            case SINCE_ID:
                timeline = client.getTimeline(sinceId);
                break;
            case MAX_ID:
                timeline = client.getTimeline(maxId, maxResults);
                break;
        }

        // déreferencer les events qui n'ont pas de type
        if (timeline != null && timeline.list != null) {
            Iterator<TimelineEvent> timelineEventIterator = timeline.list.iterator();
            while (timelineEventIterator.hasNext()) {
                TimelineEvent timelineEvent = timelineEventIterator.next();
                // Null entries are kept; only non-null events with a null type are removed. For
                // example, [A, B with no type, C, null] becomes [A, C, null].
                if (timelineEvent != null && timelineEvent.type == null) {
                    timelineEventIterator.remove();
                }
            }
        }

        // Vérifier s'il reste des timelineEvent à lister
        String newMaxId = null;
        if (timeline != null && timeline.list != null && !timeline.list.isEmpty()) {
            // The last remaining non-null event's id becomes the starting point of the follow-up probe.
            for (int i = timeline.list.size() - 1; i >= 0; i--) {
                TimelineEvent lastEvent = timeline.list.get(i);
                if (lastEvent != null) {
                    newMaxId = lastEvent.id;
                    break;
                }
            }
        }
        // Ask for a single event from the last id on to know whether more results exist
        if (!TextUtils.isEmpty(newMaxId)) {
            // This call can also throw RetrofitError, so a failing probe fails the whole request
            // even though the main page loaded. If the probe from C returns one event, nextResults
            // is 1; an empty or null list gives 0.
            Timeline nextTimeline = client.getTimeline(newMaxId, 1);
            nextResults = nextTimeline != null && nextTimeline.list != null ? nextTimeline.list.size() : 0;
        } else {
            PdnLog.d(getClass().getSimpleName(), "newMaxId EMPTY");
        }
    }

    @Override
    public void onSuccess() {
        PdnEventManager.getInstance().postEvent(new SuccessEvent(counter, timeline, type, nextResults));
    }

    @Override
    public void onFailure(RetrofitError error) {
        PdnEventManager.getInstance().postEvent(new FailureEvent(counter, error));
    }

    public static class FailureEvent extends AbstractRequest.FailureEvent {

        public FailureEvent(int requestCounter, RetrofitError error) {
            super(requestCounter, error);
        }
    }

    public static class SuccessEvent extends AbstractEvent {

        private final Timeline timeline;
        private final Type type;
        private final int nextResults;

        public SuccessEvent(int requestCounter, Timeline timeline, Type type, int nextResults) {
            super(requestCounter);
            this.timeline = timeline;
            this.type = type;
            this.nextResults = nextResults;
        }

        public Timeline getTimeline() {
            return timeline;
        }

        public Type getType() {
            return type;
        }

        /**
         * True only when the probe returned at least one event; -1 and 0 both mean none.
         */
        public boolean hasMoreResults() {
            return nextResults > 0;
        }
    }
}
