/*
 * Maps server error responses to Android string resource ids for display. start builds the
 * singleton, whose constructor launches a background task that fills a key-to-resource map from
 * two parallel resource arrays; getInstance returns null until start has run. getWebserviceError
 * parses a Retrofit response body into a WebserviceError, getErrorResId picks a message from the
 * RetrofitError and that parsed error, and getErrorMessage looks the error's key up in the map.
 * The map is shared between the loading thread and callers, so every access locks on it, and
 * lookups made before loading finishes fall back to the default message.
 */
package com.solvanor.pdn.network.manager.error;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.solvanor.pdn.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

/**
 * A class to manage the error message that is displayed in the application based on the server response
 */
public class ErrorManager {

    /* *********************************************************************************************
     * STATIC ATTRIBUTES
     **********************************************************************************************/

    private static final String MULTI_MEMBERSHIP_FORBIDDEN = "multi_membership_forbidden";
    private static final String CONFLICT = "conflict";
    private static final String NOT_FOUND = "not_found";
    private static final String BAD_REQUEST = "bad_request";
    private static final String BAD_STATUS = "bad_status";
    private static final String PASSWORD_INCORRECT = "password_incorrect";
    private static final String OLD_PASSWORD_INCORRECT = "the old password is incorrect";
    private static final String INVALID_PARAMETERS_CODE = "invalid_parameter";
    private static final String INVALID_GRANT = "invalid_grant";
    /**
     * Error codes whose lookup key must also carry the error description, because one code covers
     * several messages; WebserviceError.getKey reads this set.
     */
    private static HashSet<String> errorCodeNeedsErrorDescriptionSet = new HashSet<String>();
    static {
        errorCodeNeedsErrorDescriptionSet.add(INVALID_PARAMETERS_CODE);
        errorCodeNeedsErrorDescriptionSet.add(INVALID_GRANT);
        errorCodeNeedsErrorDescriptionSet.add(CONFLICT);
        errorCodeNeedsErrorDescriptionSet.add(NOT_FOUND);
        errorCodeNeedsErrorDescriptionSet.add(BAD_REQUEST);
        errorCodeNeedsErrorDescriptionSet.add(BAD_STATUS);
        errorCodeNeedsErrorDescriptionSet.add(MULTI_MEMBERSHIP_FORBIDDEN);
    }

    /**
     * Substring searched for in the message of a network-kind RetrofitError to tell certificate
     * validation failures apart from plain connectivity failures.
     */
    public static final String ERROR_CERTIFICATE_MESSAGE = "CertPathValidatorException";
    public static final int ERROR_CERTIFICATE = R.string.error_certificate;
    public static final int ERROR_NETWORK = R.string.error_network;
    public static final int ERROR_DEFAULT_MESSAGE = R.string.error_default;

    /**
     * Null until start is called; calling start again replaces the instance and launches a fresh
     * map load.
     */
    private static ErrorManager sInstance;

    /**
     * Create a static instance of the {@link ErrorManager}
     * @param context
     */
    public static void start(Context context) {
        sInstance = new ErrorManager(context);
    }

    /**
     * Return the {@link ErrorManager} singleton
     * @return the {@link ErrorManager} instance
     */
    public static ErrorManager getInstance() {
        return sInstance;
    }

    /* *********************************************************************************************
     * PRIVATE ATTRIBUTES
     **********************************************************************************************/

    private final HashMap<String, Integer> mErrorMap;
    private Context mContext;


    /* *********************************************************************************************
     * CONSTRUCTORS
     **********************************************************************************************/

    private ErrorManager(Context context) {
        mContext = context;
        // The map must exist before loadData runs, because the task keeps this same reference and
        // fills it from another thread.
        this.mErrorMap = new HashMap<String, Integer>();
        loadData();
    }

    /* *********************************************************************************************
     * PUBLIC METHODS
     **********************************************************************************************/

    /**
     * Helper method to get the error message from the request
     * @param error the {@link RetrofitError} from the request
     * @param webServiceError the {@link com.solvanor.pdn.network.manager.error.ErrorManager.WebserviceError} from the request
     * @return  the string RessourceId for the error
     */
    public int getErrorResId(RetrofitError error, @Nullable WebserviceError webServiceError) {
        // Default result covers a null error, a response-less error other than a cancel, and a
        // response whose body could not be parsed.
        int error_text = ErrorManager.ERROR_DEFAULT_MESSAGE;
        if (error != null) {
            Response response = error.getResponse();
            // No HTTP response means the call never got an answer; only the exact message
            // "Canceled" is given its own text, anything else keeps the default.
            if (response == null) {
                String message = error.getMessage();
                if ("Canceled".equals(message)) {
                    error_text = R.string.upload_document_canceled;
                }
            } else if (webServiceError != null) {
                error_text = getErrorMessage(webServiceError);
            }
        }
        return error_text;
    }

    /**
     * Parse a {@link retrofit.client.Response} to a {@link com.solvanor.pdn.network.manager.error.ErrorManager.WebserviceError}
     * @param response the {@link retrofit.client.Response} from the webservice call
     * @return the {@link com.solvanor.pdn.network.manager.error.ErrorManager.WebserviceError} object
     */
    public WebserviceError getWebserviceError(@Nullable Response response) {
        WebserviceError webserviceError = null;
        if (response != null) {
            String jsonResponse = null;
            TypedInput body = response.getBody();
            // Only byte-array bodies are read; a streamed or absent body leaves jsonResponse null,
            // so the method returns null.
            if (body != null && body instanceof TypedByteArray) {
                // Decodes with the platform default charset.
                jsonResponse = new String(((TypedByteArray)body).getBytes());
            }
            if (!TextUtils.isEmpty(jsonResponse)) {
                Gson gson = new Gson();
                // A JSON array holds a list of errors and only the first is kept, so "[]" yields
                // null; a single object is parsed directly, and text that is neither shape gives
                // null.
                if (jsonResponse.startsWith("[") && jsonResponse.endsWith("]")) {
                    WebserviceErrors webserviceErrors = gson.fromJson(jsonResponse, WebserviceErrors.class);
                    if (webserviceErrors != null && !webserviceErrors.isEmpty()) {
                        webserviceError = webserviceErrors.get(0);
                    }
                } else if (jsonResponse.startsWith("{") && jsonResponse.endsWith("}")) {
                    webserviceError = gson.fromJson(jsonResponse, WebserviceError.class);
                }
            }
        }
        return webserviceError;
    }


    /**
     * Method to get the error message ressource for a specific error code
     * @param webserviceError the {@link WebserviceError} from the response
     * @return the string ressource id
     */
    public int getErrorMessage(WebserviceError webserviceError) {
        int errorText = ERROR_DEFAULT_MESSAGE;
        // A null errorCode is rejected here, which getSpecificErrorMessage relies on when it calls
        // equals on it.
        if (webserviceError != null && webserviceError.errorCode != null) {
            int specificMessageRessourceId = getSpecificErrorMessage(webserviceError);
            // -1 is the sentinel for no specific match; only then is the generic key lookup done,
            // which also yields the default when the key is missing.
            if (specificMessageRessourceId != -1) {
                errorText = specificMessageRessourceId;
            } else {
                String key = webserviceError.getKey();
                synchronized (mErrorMap) {
                    if (mErrorMap.containsKey(key)) {
                        errorText = mErrorMap.get(key);
                    }
                }
            }
        }
        return errorText;
    }

    /* *********************************************************************************************
     * PRIVATE
     **********************************************************************************************/

    private int getSpecificErrorMessage(WebserviceError webserviceError) {
        // Matches only when the code is the password one and the description equals that exact
        // phrase; since password_incorrect is not in the description set, the key here is just the
        // code itself.
        int error_text = -1;
        String key = webserviceError.getKey();
        if (webserviceError.errorCode.equals(PASSWORD_INCORRECT) && OLD_PASSWORD_INCORRECT.equals(webserviceError.errorLabel)) {
            synchronized (mErrorMap) {
                if (mErrorMap.containsKey(key)) {
                    error_text = mErrorMap.get(key);
                }
            }
        }
        return error_text;
    }

    private void loadData() {
        // Loading runs off the calling thread, so the constructor returns before the map holds any
        // entry.
        LoadErrorsTask loadErrorsTask = new LoadErrorsTask(this.mErrorMap, this.mContext);
        loadErrorsTask.execute();
    }

    /* *********************************************************************************************
     * PRIVATE CLASSES
     **********************************************************************************************/

    private static class LoadErrorsTask extends AsyncTask<Void, Void, Void> {

        private HashMap<String, Integer> mErrorMap;
        private Context mContext;

        public LoadErrorsTask(HashMap<String, Integer> errorMap, Context context) {
            mErrorMap = errorMap;
            mContext = context;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Keys and values are paired by index; entry i of the key array is mapped to entry i
            // of the value array.
            String[] keyList = mContext.getResources().getStringArray(R.array.error_keys_array);
            TypedArray valueList = mContext.getResources().obtainTypedArray(R.array.error_values_array);
            for (int item = 0; item < keyList.length; item++) {
                String key = keyList[item];
                // An item at that index that is not a resource reference is mapped to the generic
                // technical error text instead.
                int value = valueList.getResourceId(item, R.string.common_error_technical_text);
                // Locks the same map instance that getErrorMessage and getSpecificErrorMessage
                // lock, so readers never see a half-written put.
                synchronized (mErrorMap) {
                    mErrorMap.put(key, value);
                }
            }
            // Returns the TypedArray to the system; it must not be read after this.
            valueList.recycle();
            return null;
        }
    }

    /**
     * Concrete subclass so Gson can learn the element type when parsing a JSON array of errors.
     */
    public static class WebserviceErrors extends ArrayList<WebserviceError> { }

    public static class WebserviceError {

        @SerializedName("error")
        public String errorCode;

        @SerializedName("error_description")
        public String errorLabel;

        @SerializedName("field")
        public String field;

        public String getKey() {
            // For example code "conflict" with description "exists" gives "conflict.exists", while
            // "password_incorrect" gives just "password_incorrect"; a listed code with a null
            // description gives "conflict.null" by string concatenation.
            return errorCode + (errorCodeNeedsErrorDescriptionSet.contains(errorCode) ? "." + errorLabel : "");
        }

        /* *********************************************************************************************
         * PUBLIC METHODS from Object
         **********************************************************************************************/
        @Override
        public String toString() {
            return "{ error : " + errorCode + ", error_description : " + errorLabel + " }";
        }
    }
}
