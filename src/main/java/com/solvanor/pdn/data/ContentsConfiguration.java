/*
 * Gson maps a JSON configuration document into these public fields, and each nested type matches
 * the object named by its @SerializedName key. Interstitial and ExternalSender both turn a
 * relative url from that JSON into an absolute link on the share host. They join the base, the
 * versioned segment filled in by LocaleUtils.formatString and the url with "./" replaced by "/".
 */
package com.solvanor.pdn.data;

import com.google.gson.annotations.SerializedName;
import com.solvanor.pdn.config.AppConfig;
import com.solvanor.pdn.utils.LocaleUtils;

import java.util.List;

/**
 * A class used to retrieve CDN page url of application.
 */
public class ContentsConfiguration {

    /**
     * The JSON key is plural but maps to a single ApplicationVersion object; its int fields start
     * at -1 and keep that value when the JSON omits them.
     */
    @SerializedName("application_versions")
    public ApplicationVersion applicationVersion;

    @SerializedName("external_senders")
    public List<ExternalSender> externalSenders;

    @SerializedName("senders_categories")
    public SendersCategories sendersCategories;

    @SerializedName("interstitial")
    public Interstitial interstitial;

    public static class Interstitial {

        @SerializedName("id")
        public String id;
        @SerializedName("url")
        public String url;

        /**
         * Primitive boolean, so it reads as false when the JSON has no blocking key.
         */
        @SerializedName("blocking")
        public boolean blocking;

        /**
         * Example: url "./page.html" becomes "/page.html" and is appended after the formatted
         * /v2.0/ segment; String.replace swaps every "./" in the url, not only a leading one, and
         * a null url throws NullPointerException.
         */
        public String getLink(){
            return "https://cdn.service.example/share/public/SHARE_TOKEN"
                    + LocaleUtils.formatString(AppConfig.NETWORK_STATIC_VERSION)
                    + this.url.replace("./","/");
        }

    }

    public static class SendersCategories {

        @SerializedName("energy_category")
        public String energyCategory;

        @SerializedName("rh_category")
        public String rhCategory;
    }

    /**
     * Contains informations concerning application version.
     */
    public static class ApplicationVersion {

        /**
         * Android minimal accepted version
         */
        @SerializedName("min_android_app_version")
        public int minAndroidAppVersion = -1;

        /**
         * Android latest version
         */
        @SerializedName("store_android_app_version")
        public int storeAndroidAppVersion = -1;

        /**
         * IOS minimal accepted version
         */
        @SerializedName("min_ios_app_version")
        public String minIosAppVersion;

        /**
         * IOS latest version
         */
        @SerializedName("store_ios_app_version")
        public String storeIosAppVersion;

    }

    public static class ExternalSender {

        @SerializedName("sender_id")
        public String senderId;

        @SerializedName("url")
        public String relativeUrl;

        /**
         * Builds the link the same way as Interstitial.getLink, but from relativeUrl, which is
         * read from the JSON key "url".
         */
        public String getLink(){
            return "https://cdn.service.example/share/public/SHARE_TOKEN"
                    + LocaleUtils.formatString(AppConfig.NETWORK_STATIC_VERSION)
                    + this.relativeUrl.replace("./","/");
        }
    }
}
