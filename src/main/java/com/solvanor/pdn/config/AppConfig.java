/*
 * Holds the app's fixed network settings as static constants: HTTP header names, REST paths under
 * /api/v3, static page paths and format strings whose %s must be filled before use. Several
 * constants are built by concatenating a base constant, so changing a base such as
 * NETWORK_PATH_DOCUMENT also moves every path derived from it. The private constructor leaves only
 * the static members for callers to use.
 */
package com.solvanor.pdn.config;

public class AppConfig {

    /**
     * The %s must be filled before use, e.g. String.format with "x" gives "/v2.0/x";
     * ContentsConfiguration fills it through LocaleUtils.formatString before appending a relative
     * page url.
     */
    public static final String NETWORK_STATIC_VERSION = "/v2.0/%s";
    /**
     * Still carries the %s from NETWORK_STATIC_VERSION, so it must be formatted before being
     * requested; the result ends in /v2.0/<value>/application.json, and the help file below
     * follows the same pattern.
     */
    public static final String PDN_STATIC_APPLICATION_FILE = "https://cdn.service.example/share/public/SHARE_TOKEN" + NETWORK_STATIC_VERSION + "/application.json";
    public static final String PDN_STATIC_HELP_FILE = "https://cdn.service.example/share/public/SHARE_TOKEN" + NETWORK_STATIC_VERSION + "/help.json";
    public static final String PDN_STATIC_LOGIN = "STATIC_LOGIN";
    public static final String PDN_STATIC_PASSWORD = "STATIC_PASSWORD";


    public static final String NETWORK_HEADER_CONTENT_TYPE = "Content-Type";
    public static final String NETWORK_HEADER_BEARER = "Authorization";
    public static final String NETWORK_HEADER_CONTENT_DISPOSITION = "Content-Disposition";
    public static final String NETWORK_HEADER_LANGUAGE = "Accept-Language";

    public static final String NETWORK_PATH_TREE_FILE= "/api/v3/file/tree";
    public static final String NETWORK_PATH_CREDENTIALS = "/api/v3/credentials";
    public static final String NETWORK_PATH_AUTHENTICATION = "/oauth/token";

    public static final String NETWORK_PATH_PROFILE = "/api/v3/profile";
    /**
     * Resolves to /api/v3/profile/avatar, so it follows any change to NETWORK_PATH_PROFILE.
     */
    public static final String NETWORK_PATH_PROFILE_AVATAR = NETWORK_PATH_PROFILE + "/avatar";
    public static final String NETWORK_PATH_DEVICE = "/api/v3/device";

    public static final String NETWORK_PATH_DOCUMENTS = "/api/v3/documents";
    public static final String NETWORK_PATH_DOCUMENTS_SEARCH = NETWORK_PATH_DOCUMENTS + "/search";
    public static final String NETWORK_PATH_DOCUMENT = "/api/v3/document";
    public static final String NETWORK_PATH_DOCUMENT_GEO = NETWORK_PATH_DOCUMENT + "/geo";
    public static final String NETWORK_PATH_DOCUMENT_MERGE = NETWORK_PATH_DOCUMENT + "/merge";
    /**
     * Chains two concatenations: /api/v3/document + /merge + /geo gives
     * /api/v3/document/merge/geo.
     */
    public static final String NETWORK_PATH_DOCUMENT_MERGE_GEO = NETWORK_PATH_DOCUMENT_MERGE + "/geo";

    public static final String NETWORK_PATH_FOLDERS = "/api/v3/folders";
    public static final String NETWORK_PATH_FOLDER = "/api/v3/folder";

    public static final String NETWORK_PATH_MEMBERSHIPS = "/api/v3/memberships";
    public static final String NETWORK_PATH_MEMBERSHIP = "/api/v3/membership";

    public static final String NETWORK_PATH_SENDERS = "/api/v3/senders";
    public static final String NETWORK_PATH_SENDER = "/api/v3/sender";

    public static final String NETWORK_PATH_REMINDER = "/api/v3/reminder";

    public static final String NETWORK_PATH_PROCEDURES = "/api/v3/procedures";
    public static final String NETWORK_PATH_PROCEDURE = "/api/v3/procedure";
    public static final String NETWORK_PATH_PROCEDURE_USER = NETWORK_PATH_PROCEDURE + "/user";
    public static final String NETWORK_PATH_TIMELINE = "/api/v3/timeline";



    public static final String NETWORK_MEDIA_TYPE_TEXT_PLAIN= "text/plain";

    public static final int COOKIES_ACCEPTANCE_DURATION = 13;
    public static final String ADJUST_REGISTRATION_TAG = "ADJUST_REGISTRATION_TOKEN";
    public static final String ADJUST_OPENED_TAG ="ADJUST_OPENED_TOKEN";

    public static final String GCM_PROJECT_NUMBER = "GCM_PROJECT_NUMBER";
    public static final String GCM_DEVICE_TYPE = "ANDROID";

    public static final String ACCENGAGE_REGISTRATION_LABEL = "10";
    public static final String ACCENGAGE_REGISTRATION_VALUE = "YES";

    public static final String CREDENTIAL_GRANT_TYPE = "client_credentials";
    /**
     * Repeats the /api/v3 prefix that each path constant above writes out literally; the two are
     * not linked, so changing one leaves the others as they are.
     */
    public static final String NETWORK_API_VERSION = "/api/v3";

    public static final String NETWORK_STATIC_PATH_PROFILE_COMPLETION = "/profile_completion.html";
    public static final String NETWORK_STATIC_PATH_PROFILE = "/profile.html";
    public static final String NETWORK_STATIC_PATH_DOCUMENTS = "/documents.html";
    public static final String NETWORK_STATIC_PATH_TIMELINE= "/timeline.html";
    public static final String NETWORK_STATIC_PATH_PROCEDURES = "/procedures.html";
    public static final String NETWORK_STATIC_PATH_SHARES = "/shares.html";
    public static final String NETWORK_STATIC_PATH_FREEMIUM = "/freemium.html";
    public static final String NETWORK_STATIC_PATH_PREMIUM = "/premium.html";
    public static final String NETWORK_STATIC_PATH_DISCLAIMER = "/disclaimer.html";
    /**
     * Appends the #cookies fragment to the disclaimer path, giving /disclaimer.html#cookies, an
     * anchor inside the same page.
     */
    public static final String NETWORK_STATIC_PATH_DISCLAIMER_COOKIES = NETWORK_STATIC_PATH_DISCLAIMER+"#cookies";
    public static final String NETWORK_STATIC_PATH_ANDROID_APPLICATIONS = "/applications_android.html";
    public static final String NETWORK_STATIC_PATH_LAW_RULES = "/cnil.html";
    public static final String NETWORK_STATIC_PATH_CGU = "/cgu.html";

    /**
     * Absolute URLs with their own host and /api/v3 prefix, unlike the relative paths above; %s is
     * the value placed after /pid/ here and after /membership/ in the next constant.
     */
    public static final String PDN_SENDER_CONVENTION_URL = "https://api.service.example/api/v3/sender/pid/%s/agreement/content";
    public static final String PDN_MEMBERSHIP_AGREEMENT_URL = "https://api.service.example/api/v3/membership/%s/agreement/content";

    /**
     * Builds the Authorization header value by putting a lowercase "bearer " before the token; a
     * null token gives "bearer null", because string concatenation turns null into that text.
     */
    public static String getBearer(String token){
        return "bearer "+token;
    }

    /**
     * %s takes an application id to form a store listing link.
     */
    public static final String GOOGLE_PLAY_URL = "http://play.google.com/store/apps/details?id=%s";

    public static final String SKU_PREMIUM_PRODUCT_ID = "subscription.premium.v1";

    /**
     * Has one value per static page path above, in the same order; OTHER_APPLICATIONS sits at the
     * position of NETWORK_STATIC_PATH_ANDROID_APPLICATIONS and LAW_RULES at
     * NETWORK_STATIC_PATH_LAW_RULES.
     */
    public enum ScreenType {
        PROFILE_COMPLETION,
        PROFILE,
        DOCUMENTS,
        TIMELINE,
        PROCEDURES,
        SHARES,
        FREEMIUM,
        PREMIUM,
        DISCLAIMER,
        DISCLAIMER_COOKIES,
        OTHER_APPLICATIONS,
        LAW_RULES,
        CGU
    }

    private static final int MAX_RESULTS = 10000;

    /**
     * Evaluates to "?max_results=10000"; since it starts with '?', it can only be appended to a
     * path that has no query string yet.
     */
    public static final String MAX_RESULTS_PARAM = "?max_results="+MAX_RESULTS;



    /**
     * Private so that the class is never instantiated and serves only as a holder of static
     * members.
     */
    private AppConfig() {
    }




}
