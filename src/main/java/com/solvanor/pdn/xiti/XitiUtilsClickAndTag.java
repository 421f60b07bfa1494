/*
 * Records the menu-open click and then sends the burger-menu page tag, built from the user's
 * profile, membership count and storage figures; nothing at all is sent when the profile is null.
 */
package com.solvanor.pdn.xiti;

import android.support.annotation.Nullable;

import com.solvanor.pdn.data.membership.Membership;
import com.solvanor.pdn.data.profile.Profile;

import java.util.List;

/**
 * This is the class that stores all the methods for xiti events and click
 */
public class XitiUtilsClickAndTag {
    private XitiUtilsClickAndTag() {
    }

    public static void sendXitiTagForProfileInformationInBurgerMenu(@Nullable Profile profile, @Nullable List<Membership> memberships, long documentsSizeInOctet
            , double usedSpacePercentage) {
        if (profile != null) {
            boolean isPremium = profile.isPremium();
            // The click is sent before the page tag, and both are sent only when a profile exists.
            XitiManager.getInstance().sendClick(XitiConfig.Level2.CLICS_TRANSVERSES, "Header" + XitiConfig.SEPARATOR + "Ouverture_Menu");
            // The page name depends on premium. Criteria keys "3", "4" and "5" get
            // documentsSizeInOctet, the membership count (0 for a null list) and the used-space
            // percentage. The percentage is cast to int, which truncates, so 42.9 is sent as "42".
            XitiManager.Builder.makeTag(XitiConfig.Level2.MENU_BURGER, isPremium ? "Menu_burger_premium" : "Menu_burger_classique")
                    .addCustomCriteria(XitiConfig.CUSTOM_CRITERA_NOMBRE_DE_DOCUMENTS_DE_REFERENCE_KEY, String.valueOf(documentsSizeInOctet))
                    .addCustomCriteria(XitiConfig.CUSTOM_CRITERA_NOMBRE_D_ORGANISME_KEY, String.valueOf(memberships != null ? memberships.size() : 0))
                    .addCustomCriteria(XitiConfig.CUSTOM_CRITERA_ESPACE_UTILISE_KEY, String.valueOf((int) usedSpacePercentage))
                    .send();
        }
    }
}
