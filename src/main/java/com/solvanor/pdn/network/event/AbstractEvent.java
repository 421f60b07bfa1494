package com.solvanor.pdn.network.event;

/**
 * Base of the events posted by the requests. Each event carries the counter of the request that
 * built it, which is the request code returned by PdnRequestManager.executeRequest.
 */
public abstract class AbstractEvent {

    /**
     * Counter of the request which posts this event
     */
    protected final int requestCounter;

    public AbstractEvent(int requestCounter) {
        this.requestCounter = requestCounter;
    }

    public int getRequestCounter() {
        return requestCounter;
    }

    /**
     * @param requestCode the code returned by PdnRequestManager.executeRequest
     * @return true if this event was posted by the request of this code
     */
    public boolean isSame(int requestCode) {
        return requestCounter == requestCode;
    }
}
