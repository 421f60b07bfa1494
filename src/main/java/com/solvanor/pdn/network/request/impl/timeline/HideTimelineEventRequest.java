/*
 * Hides one timeline event by id and posts the outcome on the event bus. doRequest sends a fixed
 * body that marks the event hidden. The success event carries the event id back, so listeners know
 * which event was hidden.
 */
package com.solvanor.pdn.network.request.impl.timeline;

import com.google.gson.annotations.SerializedName;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import retrofit.RetrofitError;

public class HideTimelineEventRequest extends AbstractRequest {

    private final String mEventId;

    public HideTimelineEventRequest(String eventId) {
        mEventId = eventId;
    }

    @Override
    public void doRequest() throws RetrofitError {
        client.hideEventTimeline(mEventId, new TimelineVisibilityInput());
    }

    @Override
    public void onSuccess() {
        PdnEventManager.getInstance().postEvent(new SuccessEvent(counter, mEventId));
    }

    @Override
    public void onFailure(RetrofitError error) {
        PdnEventManager.getInstance().postEvent(new FailureEvent(counter, error));
    }

    /**
     * Request body for the hide call. Gson writes the field under the key "hidden", and its value
     * is true, since it starts true and doRequest never changes it.
     */
    public static class TimelineVisibilityInput {
        @SerializedName("hidden")
        boolean hidden = true;
    }

    public static class FailureEvent extends AbstractRequest.FailureEvent {

        public FailureEvent(int requestCounter, RetrofitError error) {
            super(requestCounter, error);
        }
    }

    public static class SuccessEvent extends AbstractEvent {

        private String mEventId;

        public SuccessEvent(int requestCounter, String eventId) {
            super(requestCounter);
            mEventId = eventId;
        }

        public String getEventId() {
            return mEventId;
        }
    }
}
