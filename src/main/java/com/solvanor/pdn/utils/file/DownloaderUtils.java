/*
 * Downloads content over HTTP through one OkHttp client held in a singleton. start must run with a
 * Context before either download method, because both read the instance it creates; later start
 * calls keep the first instance. The client gets a disk cache in the app cache directory when one
 * exists, 20-second read and connect timeouts, and HTTP Basic credentials for server challenges.
 * Both downloads block the calling thread and return null after an IOException.
 */
package com.solvanor.pdn.utils.file;

import android.content.Context;

import com.solvanor.pdn.config.AppConfig;
import com.solvanor.pdn.network.client.PdnClient;
import com.solvanor.pdn.utils.PdnLog;
import com.squareup.okhttp.Authenticator;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.CacheControl;
import com.squareup.okhttp.Credentials;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

public class DownloaderUtils {

    private static final String LOG_TAG = DownloaderUtils.class.getSimpleName();

    private static DownloaderUtils sInstance;

    private final OkHttpClient mClient;

    private DownloaderUtils(Context context) {
        mClient = new OkHttpClient();

        // If creating the cache throws, the error is only logged and the client keeps working
        // without a cache, as it also does when getCacheDir returns null.
        try {
            File cacheFile = context.getCacheDir();
            if (cacheFile != null) {
                // 10 * 1024 * 1024 = 10,485,760 bytes of cache space.
                Cache cache = new Cache(cacheFile, 10 * 1024 * 1024);
                mClient.setCache(cache);
            }
        } catch (IOException e) {
            PdnLog.e(LOG_TAG, e.getMessage(), e);
        }

        mClient.setReadTimeout(20, TimeUnit.SECONDS);
        mClient.setConnectTimeout(20, TimeUnit.SECONDS);

        // OkHttp calls authenticate when the server challenges a request, and retries the original
        // request with the Basic Authorization header added.
        mClient.setAuthenticator(new Authenticator() {
            @Override
            public Request authenticate(Proxy proxy, Response response) throws IOException {
                String credential = Credentials.basic("YOUR_USERNAME", "YOUR_PASSWORD");
                return response.request().newBuilder().header("Authorization", credential).build();
            }

            @Override
            public Request authenticateProxy(Proxy proxy,  Response response) throws IOException {
                // Returning null declines proxy challenges, so OkHttp hands back the proxy's
                // response as it is.
                return null;
            }
        });
    }

    public static void start(Context context) {
        if (sInstance == null) {
            sInstance = new DownloaderUtils(context);
        }
    }

    public static String downloadStaticAuthenticateContent(String url) {
        // FORCE_NETWORK makes the request go to the server instead of being answered from the
        // cache. The whole body is then read into a String.
        Request request = new Request.Builder().url(url).cacheControl(CacheControl.FORCE_NETWORK).build();

        try {
            Response response = sInstance.mClient.newCall(request).execute();
            return response.body().string();
        } catch (IOException e) {
            PdnLog.e(LOG_TAG, e.getMessage(), e);
            return null;
        }
    }

    public static ResponseBody downloadAuthenticateContent(String url) {
        // The bearer header is built from the current user's access token through
        // AppConfig.getBearer. The body is returned unread for any status code, so the caller
        // consumes and closes it.
        Request request = new Request.Builder().url(url).addHeader("Authorization", AppConfig.getBearer(PdnClient.getUser().getAuthTokenResult().accessToken)).build();
        try {
            Response response = sInstance.mClient.newCall(request).execute();
            return response.body();
        } catch (IOException e) {
            PdnLog.e(LOG_TAG, e.getMessage(), e);
            return null;
        }
    }
}
