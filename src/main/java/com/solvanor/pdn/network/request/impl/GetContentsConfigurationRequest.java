/*
 * Downloads the application configuration JSON from a static content server, parses it with Gson
 * into a ContentsConfiguration, stores it on PdnClient and reports the outcome as events on
 * PdnEventManager. A parse failure is handled inside doRequest itself: it posts a FailureEvent
 * built with a null error and sets mParsingFailed. onSuccess reads that flag, so it must run after
 * doRequest on the same instance, and then posts a SuccessEvent only when parsing did not fail.
 * onFailure posts a FailureEvent for a RetrofitError passed in from outside.
 */
package com.solvanor.pdn.network.request.impl;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solvanor.pdn.data.ContentsConfiguration;
import com.solvanor.pdn.network.client.PdnClient;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;
import com.solvanor.pdn.utils.LocaleUtils;
import com.solvanor.pdn.utils.PdnLog;
import com.solvanor.pdn.utils.file.DownloaderUtils;

import retrofit.RetrofitError;

/**
 * Request to get the application.json file on the static content server.
 * This file contains all the constants needed in the application like a microformat
 */
public class GetContentsConfigurationRequest extends AbstractRequest {

    /* *********************************************************************************************
     * STATIC ATTRIBUTES
     **********************************************************************************************/

    private static final String LOG_TAG = GetContentsConfigurationRequest.class.getSimpleName();

    /* *********************************************************************************************
     * ATTRIBUTES
     **********************************************************************************************/

    private ContentsConfiguration mContentConfiguration;

    /**
     * Set by doRequest and read by onSuccess to skip the success event after a parse failure has
     * already been reported.
     */
    private boolean mParsingFailed;


    /* *********************************************************************************************
     * OVERRIDE PARENT
     **********************************************************************************************/


    @Override
    public void doRequest() throws RetrofitError {
        String url =  LocaleUtils.formatString("https://static-content.example/share/public/CONTENT_PATH_TOKEN/v2.0/%s/application.json");
        String contentStringResponse = DownloaderUtils.downloadStaticAuthenticateContent(url);
        Gson gson = new Gson();
        try {
            // Reset before each parse so a rerun of the same instance does not keep an earlier
            // failure.
            mParsingFailed = false;
            mContentConfiguration = gson.fromJson(contentStringResponse, ContentsConfiguration.class);
            // Only reached when parsing did not throw, so a malformed body leaves the
            // configuration already stored on PdnClient unchanged.
            PdnClient.setContentsConfiguration(mContentConfiguration);
        } catch (JsonSyntaxException e) {
            PdnLog.e(LOG_TAG, e.getMessage(), e);
            mParsingFailed = true;
            // With a null error the base event resolves to the default message, has no parsed
            // server error, reports -1 as its code and is neither a network nor a certificate
            // error.
            PdnEventManager.getInstance().postEvent(new FailureEvent(counter, null));
        }
    }

    @Override
    public void onSuccess() {
        // Prevents a success event from following the failure event already posted by doRequest.
        if (mParsingFailed) {
            return;
        }
        PdnEventManager.getInstance().postEvent(new SuccessEvent(counter, mContentConfiguration));
    }

    @Override
    public void onFailure(RetrofitError error) {
        PdnEventManager.getInstance().postEvent(new FailureEvent(counter, error));
    }

    /* *********************************************************************************************
     * INTERNAL CLASS
     **********************************************************************************************/

    public static class SuccessEvent extends AbstractEvent {

        /* *********************************************************************************************
         * ATTRIBUTES
         **********************************************************************************************/

        private final ContentsConfiguration mContentConfiguration;

        /* *********************************************************************************************
         * CONSTRUCTOR
         **********************************************************************************************/

        public SuccessEvent(int counter, ContentsConfiguration contentConfiguration) {
            super(counter);
            this.mContentConfiguration = contentConfiguration;
        }

        public ContentsConfiguration getContentConfiguration() {
            return mContentConfiguration;
        }
    }

    /**
     * Adds nothing to the base event; its own type is what separates this request's failures from
     * those of other requests.
     */
    public static class FailureEvent extends AbstractRequest.FailureEvent {

        /**
         * Default constructor
         *
         * @param counter        the request's counter
         * @param retrofitError the {@link retrofit.RetrofitError}
         */
        public FailureEvent(int counter, RetrofitError retrofitError) {
            super(counter, retrofitError);
        }
    }
}
