/*
 * Builds the addresses of static HTML pages shown for app screens. A static table maps each listed
 * screen type to a page path, and getStaticURL joins the fixed share prefix, the version segment
 * returned by LocaleUtils.formatString, and that path.
 */
package com.solvanor.pdn.utils;

import com.solvanor.pdn.config.AppConfig;

import java.util.HashMap;

public class WebViewUtils {

    private final static String PREFIX = "https://static.example/share/public/YOUR_SHARE_TOKEN";

    /**
     * Filled once by the static block below. DISCLAIMER and DISCLAIMER_COOKIES point at the same
     * page; the cookies entry adds a #cookies fragment to jump within it.
     */
    private static HashMap<AppConfig.ScreenType, String> SCREEN_URL = new HashMap<>();
    private WebViewUtils() {
    }

    static {
        SCREEN_URL.put(AppConfig.ScreenType.PROFILE, "/profile.html");
        SCREEN_URL.put(AppConfig.ScreenType.DOCUMENTS, "/documents.html");
        SCREEN_URL.put(AppConfig.ScreenType.TIMELINE, "/timeline.html");
        SCREEN_URL.put(AppConfig.ScreenType.PROCEDURES, "/procedures.html");
        SCREEN_URL.put(AppConfig.ScreenType.SHARES, "/shares.html");
        SCREEN_URL.put(AppConfig.ScreenType.FREEMIUM, "/freemium.html");
        SCREEN_URL.put(AppConfig.ScreenType.PREMIUM, "/premium.html");
        SCREEN_URL.put(AppConfig.ScreenType.DISCLAIMER, "/disclaimer.html");
        SCREEN_URL.put(AppConfig.ScreenType.DISCLAIMER_COOKIES, "/disclaimer.html#cookies");
        SCREEN_URL.put(AppConfig.ScreenType.OTHER_APPLICATIONS, "/applications_android.html");
        SCREEN_URL.put(AppConfig.ScreenType.PROFILE_COMPLETION, "/profile_completion.html");
        SCREEN_URL.put(AppConfig.ScreenType.LAW_RULES, "/cnil.html");
        SCREEN_URL.put(AppConfig.ScreenType.CGU, "/cgu.html");
    }

    public static String getStaticURL(AppConfig.ScreenType staticScreen) {
        String screenUrl = SCREEN_URL.get(staticScreen);
        // For example, PROFILE yields PREFIX + formatted "/v2.0/%s" + "/profile.html". A screen
        // type that is not in the map yields an empty string rather than null, so callers test for
        // emptiness.
        return screenUrl != null
               ? PREFIX + LocaleUtils.formatString("/v2.0/%s") + screenUrl
               : "";
    }
}
