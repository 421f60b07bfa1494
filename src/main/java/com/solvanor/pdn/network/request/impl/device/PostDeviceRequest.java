package com.solvanor.pdn.network.request.impl.device;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.solvanor.pdn.gcm.manager.PdnGcmManager;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;
import com.solvanor.pdn.preference.manager.PdnPreferenceManager;
import com.solvanor.pdn.utils.PdnLog;

import retrofit.RetrofitError;

/**
 * Registers or refreshes this device's push token on the server, reporting failure when a required
 * fresh token could not be obtained.
 */
public class PostDeviceRequest extends AbstractRequest {

    private boolean mIsUpdated = false;
    private boolean mNeedsUpdated = false;

    /**
     * Clase que modela el cuerpo {@link AbstractRequest#doRequest()}.
     */
    @SuppressWarnings({"unused", "FieldCanBeLocal"})
    public static class Body {
        @SerializedName("token")
        public String token;
        @SerializedName("type")
        public String type;
        @SerializedName("version")
        public String version;

        public Body(String token) {
            this.token = token;
            this.type = "ANDROID";
            this.version = "2.0.9";
        }
    }

    /**
     * Evento de respuesta {@link #onSuccess()} .
     */
    public static class SuccessEvent extends AbstractEvent {

        public SuccessEvent(int requestCounter) {
            super(requestCounter);
        }
    }

    /**
     * Evento de respuesta {@link #onFailure(RetrofitError)} .
     */
    public static class FailureEvent extends AbstractRequest.FailureEvent {

        public FailureEvent(int requestCounter, RetrofitError error) {
            super(requestCounter, error);
        }
    }

    /**
     * Realiza la petición al servidor.
     *
     * @throws RetrofitError Error que contiene información de la petición.
     */
    @Override
    public void doRequest() throws RetrofitError {

        // Any stored version code other than 209 forces a fresh token fetch. Once a token is
        // obtained 209 is stored, so later runs reuse the saved token.
        mNeedsUpdated = PdnPreferenceManager.sGCM.versionCode != 209;

        String regId;
        if (mNeedsUpdated) {
            regId = PdnGcmManager.getRegId();
            // Token and version code are saved before the server call. If updateDevice throws, the
            // next run still reads the saved token instead of fetching again.
            PdnPreferenceManager.getInstance().saveGCMRegId(regId);
            if (!TextUtils.isEmpty(regId)) {
                PdnPreferenceManager.getInstance().saveVersionCode(209);
            }
        } else {
            regId = PdnPreferenceManager.sGCM.regId;
        }

        // An empty or null token skips the call, and mIsUpdated then stays false.
        if (!TextUtils.isEmpty(regId)) {
            PdnLog.d(getClass().getSimpleName(), "PUSH TOKEN ID available");
            client.updateDevice(new Body(regId));
            mIsUpdated = true;
        }
    }

    /**
     * Postea el evento {@link SuccessEvent} al manager de eventos.
     */
    @Override
    public void onSuccess() {
        // A fresh fetch that produced no token is reported as failure with a null error. An empty
        // token read from preferences still counts as success.
        if (mNeedsUpdated && !mIsUpdated) {
            this.onFailure(null);
        } else {
            PdnEventManager.getInstance().postEvent(new SuccessEvent(counter));
        }
    }

    /**
     * Postea el evento {@link FailureEvent} al manager de eventos.
     *
     * @param error Indica que información se ha recibido o no en la petición
     */
    @Override
    public void onFailure(RetrofitError error) {
        PdnEventManager.getInstance().postEvent(new FailureEvent(counter, error));
    }

}
