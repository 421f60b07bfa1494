/*
 * Fetches the senders of one category and can cache the result per category. doRequest wraps the
 * category's id in a Body and sends it to the client. onSuccess and onFailure both report the
 * category alongside the outcome. The cache methods serialize the senders field to JSON under a
 * key built from the class name and category id, and read it back into that same field. This lets
 * a cached read stand in for the network call before onSuccess posts.
 */
package com.solvanor.pdn.network.request.impl.sender;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.solvanor.pdn.data.sender.Category;
import com.solvanor.pdn.data.sender.Senders;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;
import com.solvanor.pdn.network.request.ICacheRequest;

import retrofit.RetrofitError;

/**
 * This request get senders from a category id
 */
public class GetSendersRequest extends AbstractRequest implements ICacheRequest {

    private final Category category;

    /**
     * Written by doRequest or getCachedResponse and read by onSuccess and cacheResponse.
     */
    private Senders senders;

    public GetSendersRequest(Category category) {
        this.category = category;
    }

    @Override
    public void doRequest() throws RetrofitError {
        Body body = new Body();
        // Only the category's id goes into the request body.
        body.id = this.category.id;
        senders = client.getSenders(body);
    }

    @Override
    public void onSuccess() {
        PdnEventManager.getInstance().postEvent(new SuccessEvent(this.counter, this.category, senders));
    }

    @Override
    public void onFailure(RetrofitError retrofitError) {
        // Unlike the other requests, the failure event also carries the category, so a listener
        // can tell which category failed to load.
        PdnEventManager.getInstance().postEvent(new GetSendersRequest.FailureEvent(this.counter, this.category, retrofitError));
    }

    @Override
    public CacheType getCacheType() {
        return CacheType.DAY;
    }

    @Override
    public void cacheResponse() {
        Gson gson = new Gson();
        String resp = gson.toJson(senders);
        // Each category gets its own entry, so cached lists for different categories do not
        // overwrite each other.
        cacheInDB(getKey(), resp);
    }

    @Override
    public boolean getCachedResponse() {
        // Returns false when the stored text parses to null, for example a missing entry that Gson
        // turns into null.
        String resp = getFromDB(getKey());
        Gson gson = new Gson();
        senders = gson.fromJson(resp, Senders.class);
        return senders != null;
    }

    private String getKey() {
        // For a category with id "12", this yields "GetSendersRequest_12". A null id would produce
        // "GetSendersRequest_null".
        return this.getClass().getSimpleName() + "_" + category.id;
    }

    /**
     * Events
     */
    public static class SuccessEvent extends AbstractEvent {

        private final Category category;
        private final Senders senders;

        public SuccessEvent(int counter, Category category, Senders senders) {
            super(counter);
            this.category = category;
            this.senders = senders;
        }

        public Category getCategory() {
            return category;
        }

        public Senders getSenders() {
            return senders;
        }
    }

    public static class FailureEvent extends AbstractRequest.FailureEvent {

        private final Category category;

        public FailureEvent(int counter, Category category, RetrofitError error) {
            super(counter, error);
            this.category = category;
        }

        public Category getCategory() {
            return category;
        }
    }

    /**
     * Request body
     */
    public static class Body {
        @SerializedName("category_id")
        public String id;
    }
}
