package com.solvanor.pdn.network.manager;

import com.solvanor.pdn.network.request.AbstractRequest;
import com.solvanor.pdn.network.request.impl.file.document.UploadDocumentRequest;
import com.solvanor.pdn.utils.PdnLog;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import retrofit.RetrofitError;

/**
 * Runs the requests in a thread pool: doRequest() then onSuccess(), or onFailure(RetrofitError)
 * when doRequest() throws. The request code returned is the request's counter, which its events
 * carry (see AbstractEvent.isSame).
 * Cancelling a request removes it from the queue when it has not started yet; a running request
 * goes on and posts its events, except an upload, whose transfer is aborted.
 */
public class PdnRequestManager {

    private static final String LOG_TAG = PdnRequestManager.class.getSimpleName();

    private static final int POOL_SIZE = 4;

    private static final ThreadPoolExecutor sExecutor = (ThreadPoolExecutor) Executors.newFixedThreadPool(POOL_SIZE);

    /**
     * Requests queued or running in the pool
     */
    private static final Map<AbstractRequest, Runnable> sRequests = new ConcurrentHashMap<>();

    private PdnRequestManager() {
    }

    /**
     * Executes the request in the thread pool
     * @return the request code
     */
    public static int executeRequest(AbstractRequest request) {
        return executeRequest(request, false);
    }

    /**
     * @param isInThreadPoolRequest true when called from a request already running in the pool:
     *                              the request then runs at once in the calling thread
     * @return the request code
     */
    public static int executeRequest(final AbstractRequest request, boolean isInThreadPoolRequest) {
        if (isInThreadPoolRequest) {
            run(request);
        } else {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        PdnRequestManager.run(request);
                    } finally {
                        sRequests.remove(request);
                    }
                }
            };
            sRequests.put(request, runnable);
            sExecutor.execute(runnable);
        }
        return request.getCounter();
    }

    public static void cancelRequest(AbstractRequest request) {
        if (request != null) {
            Runnable runnable = sRequests.remove(request);
            if (runnable != null) {
                sExecutor.remove(runnable);
            }
            if (request instanceof UploadDocumentRequest) {
                ((UploadDocumentRequest) request).cancel();
            }
        }
    }

    /**
     * @param exceptUploads true to leave the upload requests running
     */
    public static void cancelAllRequests(boolean exceptUploads) {
        for (AbstractRequest request : new ArrayList<>(sRequests.keySet())) {
            if (!exceptUploads || !(request instanceof UploadDocumentRequest)) {
                cancelRequest(request);
            }
        }
    }

    /**
     * Cancels every request of this class
     */
    public static void cancelAllRequests(Class<? extends AbstractRequest> requestClass) {
        for (AbstractRequest request : new ArrayList<>(sRequests.keySet())) {
            if (requestClass.isInstance(request)) {
                cancelRequest(request);
            }
        }
    }

    private static void run(AbstractRequest request) {
        try {
            request.doRequest();
        } catch (RetrofitError error) {
            PdnLog.d(LOG_TAG, request.getClass().getSimpleName() + " failed: " + error.getMessage());
            request.onFailure(error);
            return;
        }
        request.onSuccess();
    }
}
