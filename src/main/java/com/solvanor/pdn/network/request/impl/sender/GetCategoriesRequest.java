/*
 * Loads the sender categories and supports a local cache of the result. doRequest fills the
 * categories field from the server, and onSuccess posts it. cacheResponse serializes that field to
 * JSON and stores it. getCachedResponse reads the JSON back into the same field, so a successful
 * cache read leaves onSuccess with data without a network call. The cache type it reports is DAY.
 */
package com.solvanor.pdn.network.request.impl.sender;

import com.google.gson.Gson;
import com.solvanor.pdn.data.sender.Categories;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;
import com.solvanor.pdn.network.request.ICacheRequest;

import retrofit.RetrofitError;

/**
 * This request get sender categories
 */
public class GetCategoriesRequest extends AbstractRequest implements ICacheRequest {

    /**
     * Shared by doRequest, cacheResponse and getCachedResponse. Whichever of these ran last
     * decides what onSuccess posts.
     */
    private Categories categories;

    @Override
    public void doRequest() throws RetrofitError {
        categories = client.getCategories();
    }

    @Override
    public void onSuccess() {
        PdnEventManager.getInstance().postEvent(new SuccessEvent(this.counter, categories));
    }

    @Override
    public void onFailure(RetrofitError retrofitError) {
        PdnEventManager.getInstance().postEvent(new FailureEvent(this.counter, retrofitError));
    }

    @Override
    public CacheType getCacheType() {
        // Declares the DAY cache type for this request; what that interval means is decided by the
        // ICacheRequest handling.
        return CacheType.DAY;
    }

    @Override
    public void cacheResponse() {
        Gson gson = new Gson();
        String resp = gson.toJson(categories);
        // The key is the simple class name, "GetCategoriesRequest". The request has no parameters,
        // so one entry covers every instance.
        cacheInDB(this.getClass().getSimpleName(), resp);
    }

    /**
     * Returns true only when the stored text parses to a non-null Categories. Gson gives null for
     * a null or empty string, so a missing entry counts as a miss.
     */
    @Override
    public boolean getCachedResponse() {
        String resp = getFromDB(this.getClass().getSimpleName());
        Gson gson = new Gson();
        categories = gson.fromJson(resp, Categories.class);
        return categories != null;
    }

    /**
     * Events
     */
    public static class SuccessEvent extends AbstractEvent {

        private final Categories categories;

        public SuccessEvent(int counter, Categories categories) {
            super(counter);
            this.categories = categories;
        }

        public Categories getCategories() {
            return categories;
        }
    }

    public static class FailureEvent extends AbstractRequest.FailureEvent {
        public FailureEvent(int counter, RetrofitError error) {
            super(counter, error);
        }
    }
}
