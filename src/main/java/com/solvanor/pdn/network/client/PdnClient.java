/*
 * Builds, in start(), one Retrofit service over a shared OkHttp client and keeps the session state
 * that every request reads: the current user, the anonymous token and the contents configuration,
 * held in static fields. Each outgoing request passes through an interceptor that adds the
 * language header and, when getAccessToken finds a token, a bearer header. The error handler opens
 * the login screen on a 401 for a user who is not authenticating, then hands the original error
 * back, so the caller still fails. JSON dates go through a Gson adapter that reads and writes them
 * in UTC.
 */
package com.solvanor.pdn.network.client;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.solvanor.pdn.config.AppConfig;
import com.solvanor.pdn.data.ContentsConfiguration;
import com.solvanor.pdn.data.User;
import com.solvanor.pdn.data.profile.OAuthTokenResult;
import com.solvanor.pdn.ui.activity.impl.LoginActivity;
import com.solvanor.pdn.utils.LocaleUtils;
import com.squareup.okhttp.OkHttpClient;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

/**
 * Holds the Retrofit client of the API, the user and the tokens, and the contents configuration.
 * start() must run before any request is built.
 */
public class PdnClient {

    private static final String ENDPOINT = "https://api.pdn.example";

    /**
     * Dates are exchanged in UTC, e.g. 2016-03-01T10:20:30Z
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    /**
     * Set by start(); the error handler uses it to open the login screen, and getContext returns
     * it.
     */
    private static Context sContext;
    /**
     * Null until start() has run.
     */
    private static IDigiposteService sClient;
    private static OkHttpClient sHttpClient;
    /**
     * Written by the screens and read from the pool threads by the interceptor and error handler;
     * each reader copies it to a local once, so its null check and later calls see the same user.
     */
    private static volatile User sUser;
    /**
     * Anonymous (client_credentials) token, used while no user is authenticated
     */
    private static volatile OAuthTokenResult sCreditTokenResult;
    private static volatile ContentsConfiguration sContentsConfiguration;

    private PdnClient() {
    }

    public static void start(Context context) {
        sContext = context;
        // One OkHttp client (2.2, which still sends the POST and PUT calls without body) serves
        // Retrofit and the uploads.
        sHttpClient = new OkHttpClient();
        // Registered so every Date field of request and response bodies uses DATE_FORMAT instead
        // of Gson's default date handling.
        Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new DateTypeAdapter()).create();
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(ENDPOINT)
                .setClient(new OkClient(sHttpClient))
                .setConverter(new GsonConverter(gson))
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        // The language header goes on every request, even one sent with no token.
                        request.addHeader(AppConfig.NETWORK_HEADER_LANGUAGE, LocaleUtils.getLanguageCode());
                        // Looked up per request, so a token set or reset after start() applies to
                        // the next call without rebuilding the adapter.
                        String accessToken = getAccessToken();
                        // With neither token available, the request goes out with no bearer
                        // header.
                        if (accessToken != null) {
                            request.addHeader(AppConfig.NETWORK_HEADER_BEARER, AppConfig.getBearer(accessToken));
                        }
                    }
                })
                .setErrorHandler(new ErrorHandler() {
                    @Override
                    public Throwable handleError(RetrofitError cause) {
                        // An authenticated user refused by the server: the session has expired
                        User user = sUser;
                        // getResponse() is null when no HTTP response came back, so only a real
                        // 401 counts. A 401 while the user is authenticating, during login or
                        // after resetAuthentication, does not reopen the login screen. For
                        // example, a logged-in user getting 401 opens the login screen, and a 403
                        // opens nothing.
                        if (cause.getResponse() != null && cause.getResponse().getStatus() == HttpURLConnection.HTTP_UNAUTHORIZED
                                && user != null && !user.isAuthenticating()) {
                            LoginActivity.start(sContext, true, false);
                        }
                        // Returned unchanged, so Retrofit throws this same RetrofitError to the
                        // code that made the call.
                        return cause;
                    }
                })
                .build();
        sClient = restAdapter.create(IDigiposteService.class);
    }

    public static Context getContext() {
        return sContext;
    }

    public static IDigiposteService getClient() {
        return sClient;
    }

    public static OkHttpClient getHttpClient() {
        return sHttpClient;
    }

    public static User getUser() {
        return sUser;
    }

    public static void setUser(User user) {
        sUser = user;
    }

    public static void setCreditTokenResult(OAuthTokenResult creditTokenResult) {
        sCreditTokenResult = creditTokenResult;
    }

    /**
     * Forgets the anonymous token, and the user's token stops being sent until the user logs in
     * again (User.setAuthTokenResult ends the authenticating state).
     */
    public static void resetAuthentication() {
        // After this, getAccessToken skips the user's token, since the user is authenticating, and
        // has no anonymous token either, so requests carry no bearer header until
        // setCreditTokenResult runs or the user logs in again.
        sCreditTokenResult = null;
        User user = sUser;
        if (user != null) {
            user.setAuthenticating(true);
        }
    }

    public static ContentsConfiguration getContentsConfiguration() {
        return sContentsConfiguration;
    }

    public static void setContentsConfiguration(ContentsConfiguration contentsConfiguration) {
        sContentsConfiguration = contentsConfiguration;
    }

    /**
     * The user's token once authenticated, the anonymous token otherwise
     */
    private static String getAccessToken() {
        User user = sUser;
        // A user who is authenticating or has no token result falls through to the anonymous
        // token. For example, a user with authenticating set to true sends the client_credentials
        // token, or none.
        if (user != null && !user.isAuthenticating() && user.getAuthTokenResult() != null) {
            return user.getAuthTokenResult().accessToken;
        }
        OAuthTokenResult creditTokenResult = sCreditTokenResult;
        return creditTokenResult != null ? creditTokenResult.accessToken : null;
    }

    private static class DateTypeAdapter extends TypeAdapter<Date> {

        /**
         * A new format on each call, because SimpleDateFormat keeps mutable state and this adapter
         * is shared by requests on several pool threads. Locale.US keeps ASCII digits whatever the
         * device locale.
         */
        private static DateFormat getDateFormat() {
            DateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.US);
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            return dateFormat;
        }

        @Override
        public void write(JsonWriter out, Date date) throws IOException {
            if (date == null) {
                out.nullValue();
            } else {
                out.value(getDateFormat().format(date));
            }
        }

        @Override
        public Date read(JsonReader in) throws IOException {
            // A JSON null becomes a null Date instead of making nextString() fail.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            String date = in.nextString();
            try {
                // The pattern expects a literal Z right after the seconds, so a value with
                // milliseconds or a numeric offset fails to parse.
                return getDateFormat().parse(date);
            } catch (ParseException e) {
                // ParseException is checked and cannot leave read(), so it is wrapped in Gson's
                // unchecked JsonSyntaxException, which carries the raw text.
                throw new JsonSyntaxException(date, e);
            }
        }
    }
}
