package com.solvanor.pdn.xiti.tag;

import com.solvanor.pdn.utils.HelpContentUtils.HelpContextualScreenType;

import java.util.EnumMap;
import java.util.Map;

/**
 * Tag names of the pages of the contextual help, one array per screen type with one name per page
 * (see HelpContentUtils for the pages).
 */
class XitiConfigTag {

    private static final String AIDE_CONTEXTUELLE = "Aide_contextuelle::";

    static final Map<HelpContextualScreenType, String[]> helpContextualMap = new EnumMap<>(HelpContextualScreenType.class);

    static {
        helpContextualMap.put(HelpContextualScreenType.TIMELINE, getPageTags("Fil_d_actualites", 5));
        helpContextualMap.put(HelpContextualScreenType.PROCEDURE, getPageTags("Demarches", 3));
        helpContextualMap.put(HelpContextualScreenType.DOCUMENT, getPageTags("Documents", 5));
        helpContextualMap.put(HelpContextualScreenType.SHARE, getPageTags("Partage", 2));
        helpContextualMap.put(HelpContextualScreenType.PROFILE, getPageTags("Profil", 4));
    }

    private XitiConfigTag() {
    }

    /**
     * @return e.g. "Aide_contextuelle::Partage::Etape1", "Aide_contextuelle::Partage::Etape2"
     */
    private static String[] getPageTags(String screen, int pageCount) {
        String[] tags = new String[pageCount];
        for (int i = 0; i < pageCount; i++) {
            tags[i] = AIDE_CONTEXTUELLE + screen + "::Etape" + (i + 1);
        }
        return tags;
    }
}
