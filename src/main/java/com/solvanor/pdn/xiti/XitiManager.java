/*
 * Sets up the tagging library once, then sends page tags and click events through it. start must
 * run before getInstance is used, because the singleton stays null until then. The constructor
 * initialises ATTag with a fixed subdomain and a site number chosen by device type. Page tags go
 * through Builder, which fills in the page name, level 2 and app version, adds the premium
 * criterion and visitor identity when a user profile is loaded, and lets callers chain extra
 * criteria before send. Clicks bypass Builder and carry only the level 2 number and the click
 * name.
 */
package com.solvanor.pdn.xiti;

import android.content.Context;

import com.atinternet.tag.ATParams;
import com.atinternet.tag.ATTag;
import com.solvanor.pdn.BuildConfig;
import com.solvanor.pdn.data.membership.Membership;
import com.solvanor.pdn.network.client.PdnClient;
import com.solvanor.pdn.utils.DeviceUtils;
import com.solvanor.pdn.utils.PdnLog;

public class XitiManager {
    private static final String LOG_TAG = XitiManager.class.getSimpleName();
    /**
     * Set only by start; getInstance returns null before that, and each later call to start
     * replaces the instance.
     */
    private static XitiManager sInstance;

    public static XitiManager getInstance() {
        return sInstance;
    }

    public static void start(Context context) {
        sInstance = new XitiManager(context);
    }

    private XitiManager(Context context) {
        String xSite;
        // Tablets and phones report to different site numbers.
        if (DeviceUtils.isTablet(context)) {
            xSite = "553632";
        } else {
            xSite = "553592";
        }
        ATTag tag = ATTag.init(context, "logs1406", xSite, ATTag.IdentifierType.ANDROID_ID);
        // HTTPS mode is turned on only when the build flag marks a production release.
        tag.setModeHttps(BuildConfig.IS_PROD_RELEASE);
        PdnLog.d(LOG_TAG, "XitiConfig : " + "subdomain=" + "logs1406" + "\t"
                + " xsite="+ xSite + "\t"
                + " type=" + ATTag.IdentifierType.ANDROID_ID + "\t"
                + " https = " + BuildConfig.IS_PROD_RELEASE);
    }

    public void sendTag(XitiConfig.Level2 level2, String pageName) {
        Builder.makeTag(level2, pageName).send();
    }

    public void sendTagWithCustomForm(XitiConfig.Level2 level2, String pageName, String key, String value) {
        // The value is wrapped in brackets before it is set, so "1" is sent as "[1]".
        Builder.makeTag(level2, pageName).addCustomForm(key, "[" + value + "]").send();
    }

    public void sendClick(XitiConfig.Level2 level2, String clickName) {
        // A fresh ATParams is used here, so clicks carry none of the version, premium or visitor
        // data that makeTag adds.
        ATParams params = new ATParams();
        params.xt_click(String.valueOf(level2.getValue()), clickName, ATParams.clicType.action);
        params.xt_sendTag();
        PdnLog.v(LOG_TAG, "sendClick ");
    }

    public static class Builder {
        /**
         * Gathers everything for one tag; each chained call changes this same object until send.
         */
        protected final ATParams params = new ATParams();

        private Builder() {

        }

        public static Builder makeTag(XitiConfig.Level2 level2, String pageName) {
            Builder builder = new Builder();
            builder.params.setPage(pageName);
            builder.params.setLevel2(String.valueOf(level2.getValue()));
            // Custom criterion key "8" carries the hard-coded version string on every tag built
            // here.
            builder.addCustomCriteria(XitiConfig.CUSTOM_CRITERA_VERSION_DE_L_APPLICATION_KEY, "2.0.9");
            // Without a loaded user and profile, the tag goes out with neither the premium
            // criterion nor a visitor identity.
            if (PdnClient.getUser() != null && PdnClient.getUser().getProfile() != null) {
                boolean isPremium = PdnClient.getUser().getProfile().isPremium();
                builder.addCustomCriteria(XitiConfig.CUSTOM_CRITERA_PREMIUM_CLASSIQUE_KEY, isPremium ? XitiConfig.CUSTOM_CRITERA_PREMIUM_VALUE : XitiConfig.CUSTOM_CRITERA_CLASSIQUE_VALUE);
                // The profile's idXiti is converted with String.valueOf, and the visitor category
                // follows the premium choice: premium gives "1", otherwise "2".
                builder.setVisitorIdentified(String.valueOf(PdnClient.getUser().getProfile().idXiti), isPremium ? XitiConfig.VISITOR_IDENTIFIED_PREMIUM_VALUE : XitiConfig.VISITOR_IDENTIFIED_CLASSIQUE_VALUE);
            }
            return builder;
        }

        public Builder addCustomCriteria(String key, String value) {
            params.setCustomCritera(key, value);
            return this;
        }

        public Builder addCustomForm(String key, String value) {
            params.setCustomForm(key, value);
            return this;
        }

        private Builder setVisitorIdentified(String idXiti, String visitorCategory) {
            params.setVisitorIdentified(true, idXiti, visitorCategory);
            return this;
        }

        /**
         * The page name is passed as the search keywords and the result count as a string, so 12
         * becomes "12".
         */
        public Builder setSearch(String pageName, int nbResult) {
            params.setSearchEngineKeywords(pageName, String.valueOf(nbResult));
            return this;
        }

        public void send() {
            params.xt_sendTag();
        }

        /**
         * ACTIVE sets key "2" to "1" and WAITING_SENDER sets it to "2". Any other status adds
         * nothing, and a null status throws from the switch.
         */
        public Builder addMembershipStatus(Membership.MembershipStatus membershipStatus) {
            switch (membershipStatus) {
                case ACTIVE:
                    addCustomCriteria(XitiConfig.CUSTOM_CRITERA_ORGANISME_VALIDE_EN_COURS_D_ADHESION_KEY, XitiConfig.CUSTOM_CRITERA_ORGANISME_VALIDE_VALUE);
                    break;
                case WAITING_SENDER:
                    addCustomCriteria(XitiConfig.CUSTOM_CRITERA_ORGANISME_VALIDE_EN_COURS_D_ADHESION_KEY, XitiConfig.CUSTOM_CRITERA_ORGANISME_EN_COURS_D_ADHESION_VALUE);
                    break;
            }
            return this;
        }
    }
}
