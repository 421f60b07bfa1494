package com.solvanor.pdn.data.profile;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the /oauth/token answer. Only the access token is used, as the bearer of the
 * Authorization header.
 */
public class OAuthTokenResult {

    @SerializedName("access_token")
    public String accessToken;
}
