package com.solvanor.pdn.network.request;

/**
 * Interface for request that can be cached
 */
public interface ICacheRequest {

    /**
     * Method to retrieve the cached response
     * @return true if the cached response has been put in the <em>DeliveryEvent</em>, false otherwise
     */
    public boolean getCachedResponse();

    /**
     * Method to cache the response from the request
     */
    public void cacheResponse();

    /**
     * The two cache lifetimes a request can report through getCacheType.
     */
    public enum CacheType {APPLICATION, DAY};

    public CacheType getCacheType();
}
