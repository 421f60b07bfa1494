package com.solvanor.pdn.network.request.impl.device;

import com.google.gson.annotations.SerializedName;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import retrofit.RetrofitError;

/**
 * Unregisters a device token from the server. The body always declares the type as "ANDROID".
 */
public class DeleteDeviceRequest extends AbstractRequest {

    private final String deviceId;

    public DeleteDeviceRequest(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Clase que modela el cuerpo {@link AbstractRequest#doRequest()}.
     */
    @SuppressWarnings({"unused", "FieldCanBeLocal"})
    public static class Body {
        @SerializedName("token")
        public String token;
        @SerializedName("type")
        public String type;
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
        // With a null id no call is made and nothing is thrown, so doRequest returns without
        // contacting the server.
        if (deviceId != null) {
            Body body = new Body();
            // The device id travels under the "token" key, not under a separate id field.
            body.token = deviceId;
            body.type = "ANDROID";
            client.deleteDevice(body);
        }
    }

    /**
     * Postea el evento {@link SuccessEvent} al manager de eventos.
     */
    @Override
    public void onSuccess() {
        PdnEventManager.getInstance().postEvent(new SuccessEvent(counter));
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
