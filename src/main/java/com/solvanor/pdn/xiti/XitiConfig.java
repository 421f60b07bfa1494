/*
 * Holds the string keys and values that the analytics code passes to the tagging library as custom
 * criteria, custom form entries and visitor categories, plus the Level2 enum whose numbers
 * identify sections. Keys and values are separate constants that reuse the same digits, so a
 * string such as "1" means different things depending on the key it is paired with.
 */
package com.solvanor.pdn.xiti;

public class XitiConfig {
    /**
     * Joins the segments of page and click names, so "Header" + SEPARATOR + "Ouverture_Menu" gives
     * "Header::Ouverture_Menu".
     */
    public static final String SEPARATOR = "::";

    /**
     * Custom criteria
     */
    public static final String CUSTOM_CRITERA_PREMIUM_CLASSIQUE_KEY = "1";

    /**
     * Both values pair with key "1" above, and makeTag picks one of them from the profile's
     * premium flag.
     */
    public static final String CUSTOM_CRITERA_PREMIUM_VALUE = "1";
    public static final String CUSTOM_CRITERA_CLASSIQUE_VALUE = "2";

    /**
     * Key "2" takes either of the two values below, and addMembershipStatus chooses between them.
     */
    public static final String CUSTOM_CRITERA_ORGANISME_VALIDE_EN_COURS_D_ADHESION_KEY =  "2";

    public static final String CUSTOM_CRITERA_ORGANISME_VALIDE_VALUE =  "1";
    public static final String CUSTOM_CRITERA_ORGANISME_EN_COURS_D_ADHESION_VALUE =  "2";

    public static final String CUSTOM_CRITERA_NOMBRE_DE_DOCUMENTS_DE_REFERENCE_KEY =  "3";

    public static final String CUSTOM_CRITERA_NOMBRE_D_ORGANISME_KEY =  "4";
    public static final String CUSTOM_CRITERA_ESPACE_UTILISE_KEY =  "5";
    public static final String CUSTOM_CRITERA_NOMBRE_DE_DEMARCHES_TYPES_UTILISEES_KEY =  "6";
    public static final String CUSTOM_CRITERA_NOMBRE_DE_DEMARCHES_PERSONNELLES_CREEES_KEY =  "7";
    public static final String CUSTOM_CRITERA_VERSION_DE_L_APPLICATION_KEY =  "8";
    public static final String CUSTOM_CRITERA_TRUCS_ET_ASTUCES_SOUS_CATEGORIE_KEY =  "9";
    public static final String CUSTOM_CRITERA_TRUCS_ET_ASTUCES_FICHE_KEY =  "10";

    /**
     * Custom forms
     */
    public static final String CUSTOM_FORM_INDICATOR_RANK_1_KEY = "1";
    public static final String CUSTOM_FORM_METHODE_D_AJOUT_D_UN_DOCUMENT_PRISE_D_UNE_NOUVELLE_PHOTO_VALUE  = "1";
    public static final String CUSTOM_FORM_METHODE_D_AJOUT_D_UN_DOCUMENT_UTILISATION_DE_LA_PELLICULE_VALUE = "2";

    /**
     * Visitor categorie
     */
    public static final String VISITOR_IDENTIFIED_PREMIUM_VALUE = "1";
    public static final String VISITOR_IDENTIFIED_CLASSIQUE_VALUE  = "2";

    /**
     * The constructor is private, so the class serves only as a holder of constants.
     */
    private XitiConfig() {
    }

    /**
     * Each constant's number is turned into a string with String.valueOf before it is sent as
     * level 2, so DEMARCHES is sent as "11" and OTHER as "-1".
     */
    public enum Level2 {
        EVENEMENTS(1),
        AUTHENTIFICATION(2),
        INSCRIPTION(3),
        TUTORIEL(4),
        FIL_D_ACTUALITES(5),
        PROFIL_MES_INFORMATIONS(6),
        ORGANISMES_ET_ECOMMERCANTS(7),
        DOCUMENTS(8),
        DOCUMENTS_DE_REFERENCE(9),
        OFFRES(10),
        DEMARCHES(11),
        PARTAGE(12),
        MENU_BURGER(13),
        RECHERCHE(14),
        PARAMETRES(15),
        FAVORIS(16),
        RAPPEL(17),
        PAGES_D_ERREURS(18),
        CLICS_TRANSVERSES(19),
        OTHER(-1);
        private final int value;

        Level2(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
