/*
 * Holds click labels as string constants and has no logic of its own. Each public value is a
 * single bare segment such as "Partager" or a path of segments joined with "::". Paths are built
 * by concatenating private prefix constants, which end in "::", with a final action segment. The
 * prefixes exist only to compose those values, so users see finished labels and never the partial
 * paths. Every initializer is a constant expression, so each field is a compile-time constant that
 * a caller compiles in by value and can use as a switch case label.
 */
package com.solvanor.pdn.xiti.click;

public class XitiConfigClick {

    /**
     * These are bare single-segment labels with no "::" path. The ACTUALITES prefix exists only in
     * the constant names, so the values carry no screen context. Any other constant with the same
     * text compares equal to them.
     */
    public static final String ACTUALITES_PARTAGER = "Partager";
    public static final String ACTUALITES_CLASSER = "Classer";
    public static final String ACTUALITES_DETAIL = "Detail";
    public static final String ACTUALITES_OUVRIR = "Ouvrir";
    /**
     * Holds the same value as METTRE_EN_FAVORIS further down. Because the two strings are equal,
     * an equals or switch check on the value cannot tell which constant produced it.
     */
    public static final String ACTUALITES_METTRE_EN_FAVORIS = "Mettre_en_favoris";
    /**
     * The value is "Rappel", not the spelling in the name. Compare against this constant rather
     * than retyping text derived from the name.
     */
    public static final String ACTUALITES_RAPPELLER = "Rappel";
    public static final String ACTUALITES_MASQUER_L_ELEMENT = "Masquer_l_element";
    public static final String ACTUALITES_AJOUTER_UN_DOCUMENT = "Ajouter_un_document";

    /**
     * Login screen labels, stored as bare segments with no prefix.
     */
    public static final String AUTHENTIFICATION_SE_CONNECTER = "Se_connecter";
    public static final String AUTHENTIFICATION_INSCRIVEZ_VOUS = "Inscrivez_vous";

    /**
     * Two literals are joined at compile time, giving
     * "Favoris::Desactiver_un_favoris::Desactiver_un_favoris". That is three segments, and the
     * last two are identical; callers must match that exact string.
     */
    public static final String FAVORIS_DESACTIVER_UN_FAVORIS_DESACTIVER_UN_FAVORIS = "Favoris::Desactiver_un_favoris::" + "Desactiver_un_favoris";

    public static final String METTRE_EN_FAVORIS = "Mettre_en_favoris";

    /**
     * Reminder actions stored as bare segments. This "Annuler" is a one-segment label and never
     * equals the many path-style labels ending in "::Annuler", because string equality compares
     * the whole value.
     */
    public static final String RAPPEL_ENREGISTRER = "Enregistrer";
    public static final String RAPPEL_ANNULER = "Annuler";

    /**
     * Unlike most public labels, this value ends with the "::" separator, so any text appended to
     * it becomes a new segment. For example, appending "X" gives
     * "Ajouter_un_document_de_reference::X". PROFIL_ADD_DOC_DE_REFS holds the same text without
     * the separator.
     */
    public static final String AJOUTER_UN_DOCUMENT_REFERENCE = "Ajouter_un_document_de_reference::";


    /**
     * PROFIL_DEVENEZ_PREMIUM and PROFIL_PARAMETRES hold the same strings as
     * MENU_BURGER_DEVENEZ_PREMIUM and MENU_BURGER_ACCES_PARAMETRES, so either constant of a pair
     * matches the same value. OFFRE_DEVENEZ_PREMIUM differs because it carries the "Offre::"
     * prefix.
     */
    public static final String PROFIL_DEVENEZ_PREMIUM = "Devenez_Premium";
    public static final String PROFIL_PARAMETRES = "Acces_parametres";
    public static final String PROFIL_ADD_DOC_DE_REFS = "Ajouter_un_document_de_reference";
    public static final String PROFIL_ADD_ORGANISMES = "Ajouter_un_organisme";

    public static final String PARAMETRES_MODIFIER_MOT_DE_PASSE = "Modifier_mot_de_passe";

    /**
     * A prefix must be declared above every initializer that names it, because Java rejects a
     * forward reference by simple name in a field initializer. Keep this order when moving lines.
     */
    private static final String ENVOI_SELECTIONNER_LES_DOCUMENTS = "Selectionner_les_documents::";
    /**
     * Gives "Selectionner_les_documents::Valider". Each initializer is a constant expression, so
     * callers compile the finished string into their own class files. After changing a value,
     * recompile every user, or it keeps the old text.
     */
    public static final String ENVOI_SELECTIONNER_LES_DOCUMENTS_VALIDER = ENVOI_SELECTIONNER_LES_DOCUMENTS + "Valider";

    /**
     * One prefix is shared by three labels, so renaming this segment changes all three values
     * together. They become "Mode_envoi::Message", "Mode_envoi::Mails" and "Mode_envoi::Annuler".
     */
    private static final String ENVOI_MODE_ENVOI = "Mode_envoi::";
    public static final String ENVOI_MODE_ENVOI_MESSAGE = ENVOI_MODE_ENVOI + "Message";
    public static final String ENVOI_MODE_ENVOI_MAILS = ENVOI_MODE_ENVOI + "Mails";
    public static final String ENVOI_MODE_ENVOI_ANNULER = ENVOI_MODE_ENVOI + "Annuler";

    /**
     * This prefix and the next one both finish with "Envoyer" and "Annuler". Only the first
     * segment keeps "Duree_du_lien_actif::Annuler" apart from "Nommer_envoi::Annuler".
     */
    private static final String ENVOI_DUREE_DU_LIEN_ACTIF = "Duree_du_lien_actif::";
    public static final String ENVOI_DUREE_DU_LIEN_ACTIF_ENVOYER = ENVOI_DUREE_DU_LIEN_ACTIF + "Envoyer";
    public static final String ENVOI_DUREE_DU_LIEN_ACTIF_ANNULER = ENVOI_DUREE_DU_LIEN_ACTIF + "Annuler";

    private static final String ENVOI_NOMMER_ENVOI = "Nommer_envoi::";
    public static final String ENVOI_NOMMER_ENVOI_ENVOYER = ENVOI_NOMMER_ENVOI + "Envoyer";
    public static final String ENVOI_NOMMER_ENVOI_ANNULER = ENVOI_NOMMER_ENVOI + "Annuler";

    /**
     * Gives "Demarche_specifique::Transmettre_ma_demarche". Its first segment differs from the
     * "Demarche::" and "Demarche_personnelle::" paths further down, so it shares no leading
     * segment with them.
     */
    private static final String DEMARCHE_SPECIFIQUE = "Demarche_specifique::";
    public static final String DEMARCHE_SPECIFIQUE_TRANSMETTRE_MA_DEMARCHE = DEMARCHE_SPECIFIQUE + "Transmettre_ma_demarche";

    /**
     * Four public labels hang directly off this prefix, each a two-segment path such as
     * "Historique_des_partages::Renvoyer".
     */
    private static final String ENVOI_HISTORIQUE_DES_PARTAGES = "Historique_des_partages::";
    public static final String ENVOI_HISTORIQUE_DES_PARTAGES_RENVOYER = ENVOI_HISTORIQUE_DES_PARTAGES + "Renvoyer";
    public static final String ENVOI_HISTORIQUE_DES_PARTAGES_ACTIVER_LIEN_DE_PARTAGE = ENVOI_HISTORIQUE_DES_PARTAGES + "Activer_lien_de_partage";
    public static final String ENVOI_HISTORIQUE_DES_PARTAGES_AJOUTER_UN_DOCUMENT = ENVOI_HISTORIQUE_DES_PARTAGES + "Ajouter_un_document";
    public static final String ENVOI_HISTORIQUE_DES_PARTAGES_DESACTIVER_LIEN_DE_PARTAGE = ENVOI_HISTORIQUE_DES_PARTAGES + "Desactiver_lien_de_partage";
    private static final String ENVOI_HISTORIQUE_DES_PARTAGES_DETAIL_DU_PARTAGE = ENVOI_HISTORIQUE_DES_PARTAGES + "Detail_du_partage::";


    /**
     * Header labels are written as complete literals, so the "Header::" segment is typed out in
     * each value. A rename has to touch each of these lines.
     */
    public static final String HEADER_OUVERTURE_MENU = "Header::Ouverture_Menu";
    public static final String HEADER_RECHERCHE = "Header::Recherche";
    public static final String HEADER_AIDE = "Header::Aide";

    private static final String FOOTER = "Footer::";
    /**
     * Five footer labels, each "Footer::" followed by a tab name and written in full. A new tab
     * label needs the whole prefix typed out the same way.
     */
    public static final String FOOTER_FIL = "Footer::Fil";
    public static final String FOOTER_DOCUMENTS = "Footer::Documents";
    public static final String FOOTER_PROFIL = "Footer::Profil";
    public static final String FOOTER_PARTAGE = "Footer::Partage";
    public static final String FOOTER_DEMARCHES = "Footer::Demarches";


    /**
     * Menu labels are bare segments with no menu prefix. MENU_BURGER_DEVENEZ_PREMIUM and
     * MENU_BURGER_ACCES_PARAMETRES hold the same strings as the matching PROFIL constants above.
     */
    public static final String MENU_BURGER_MON_OFFRE = "Mon_Offre";
    public static final String MENU_BURGER_DEVENEZ_PREMIUM = "Devenez_Premium";
    public static final String MENU_BURGER_MES_ORGANISMES_ET_ECOMMERCANTS = "Mes_organismes_et_ecommercants";
    public static final String MENU_BURGER_ACCES_FAVORIS = "Acces_favoris";
    public static final String MENU_BURGER_TRUCS_ET_ASTUCES = "Trucs_et_astuces";
    public static final String MENU_BURGER_REJOUEZ_LE_TUTORIEL = "Rejouez_le_tutoriel";
    public static final String MENU_BURGER_MES_DOCUMENTS_DE_REFERENCE = "Mes_documents_de_reference";
    public static final String MENU_BURGER_ACCES_PARAMETRES = "Acces_parametres";
    public static final String MENU_BURGER_DECONNEXION = "Deconnexion";

    public static final String INSCRIPTION_ACCEPTER_CONDITIONS_GENERALES = "Accepter_conditions_generales";
    public static final String INSCRIPTION_RETOUR_CONDITIONS_GENERALES = "Retour_conditions_generales";
    public static final String INSCRIPTION_TERMINER_INSCRIPTION = "Terminer_inscription";

    /**
     * This is the only value here that starts with a lowercase letter. String comparison is
     * case-sensitive, so "Restaurer_mes_achats" would not match it.
     */
    public static final String PARAMETRES_RESTAURER_MES_ACHATS = "restaurer_mes_achats";

    private static final String OFFRE = "Offre::";
    /**
     * Gives "Offre::Devenez_Premium", which stays distinct from the two bare "Devenez_Premium"
     * values.
     */
    public static final String OFFRE_DEVENEZ_PREMIUM = OFFRE + "Devenez_Premium";

    // ///////// AUTHENTIFICATION ///////////////////////

    private static final String AUTHENTIFICATION_CODE_SECRET_OUBLIE = "Code_secret_oublie::";
    private static final String AUTHENTIFICATION_CODE_SECRET_OUBLIE_SAISIE_EMAIL = AUTHENTIFICATION_CODE_SECRET_OUBLIE + "Saisie_email::";
    private static final String AUTHENTIFICATION_CODE_SECRET_OUBLIE_CONFIRMATION_ENVOIE_EMAIL = AUTHENTIFICATION_CODE_SECRET_OUBLIE + "Confirmation_envoie_email::";
    /**
     * Three segments: the base prefix, the literal "Saisie_email::" and the action, giving
     * "Code_secret_oublie::Saisie_email::Ok". The next label differs only in its final "Annuler".
     */
    public static final String AUTHENTIFICATION_CODE_SECRET_OUBLIE_SAISIE_EMAIL_OK = AUTHENTIFICATION_CODE_SECRET_OUBLIE + "Saisie_email::" + "Ok";
    public static final String AUTHENTIFICATION_CODE_SECRET_OUBLIE_SAISIE_EMAIL_ANNULER = AUTHENTIFICATION_CODE_SECRET_OUBLIE + "Saisie_email::" + "Annuler";
    /**
     * The value is "Code_secret_oublie::Confirmation_envoie_email::Ok". The segment must be
     * spelled exactly like this wherever the string is compared.
     */
    public static final String AUTHENTIFICATION_CODE_SECRET_OUBLIE_CONFIRMATION_ENVOIE_EMAIL_OK = AUTHENTIFICATION_CODE_SECRET_OUBLIE + "Confirmation_envoie_email::" + "Ok";

    /**
     * The mandatory and optional update prompts use separate prefixes with the same two actions.
     * "Fermer" and "Mettre_a_jour" are therefore told apart only by the first segment.
     */
    private static final String AUTHENTIFICATION_INCITATION_A_LA_MISE_A_JOUR_OBLIGATOIRE = "Incitation_a_la_mise_a_jour_obligatoire::";
    public static final String AUTHENTIFICATION_INCITATION_A_LA_MISE_A_JOUR_OBLIGATOIRE_FERMER = AUTHENTIFICATION_INCITATION_A_LA_MISE_A_JOUR_OBLIGATOIRE + "Fermer";
    public static final String AUTHENTIFICATION_INCITATION_A_LA_MISE_A_JOUR_OBLIGATOIRE_METTRE_A_JOUR = AUTHENTIFICATION_INCITATION_A_LA_MISE_A_JOUR_OBLIGATOIRE + "Mettre_a_jour";

    private static final String AUTHENTIFICATION_INCITATION_A_LA_MISE_A_JOUR_OPTIONNELLE = "Incitation_a_la_mise_a_jour_optionnelle::";
    public static final String AUTHENTIFICATION_INCITATION_A_LA_MISE_A_JOUR_OPTIONNELLE_FERMER = AUTHENTIFICATION_INCITATION_A_LA_MISE_A_JOUR_OPTIONNELLE + "Fermer";
    public static final String AUTHENTIFICATION_INCITATION_A_LA_MISE_A_JOUR_OPTIONNELLE_METTRE_A_JOUR = AUTHENTIFICATION_INCITATION_A_LA_MISE_A_JOUR_OPTIONNELLE + "Mettre_a_jour";

    // PROFIL


    private static final String PROFIL_MES_INFORMATIONS_VALIDER_ADRESSE = "Mes_informations::Valider_adresse::";
    /**
     * Gives "Mes_informations::Valider_adresse::Valider". Its prefix is a full literal rather than
     * a reuse of PROFIL_MES_INFORMATIONS, yet both start with "Mes_informations::".
     */
    public static final String PROFIL_MES_INFORMATIONS_VALIDER_ADRESSE_VALIDER = PROFIL_MES_INFORMATIONS_VALIDER_ADRESSE + "Valider";
    public static final String PROFIL_MES_INFORMATIONS_VALIDER_ADRESSE_ANNULER = PROFIL_MES_INFORMATIONS_VALIDER_ADRESSE + "Annuler";

    private static final String PROFIL_MES_INFORMATIONS = "Mes_informations::";
    /**
     * Two-segment labels such as "Mes_informations::Enregistrer". They share their first segment
     * with the address-validation labels above.
     */
    public static final String PROFIL_MES_INFORMATIONS_RENVOYER_LE_CODE = PROFIL_MES_INFORMATIONS + "Renvoyer_le_code";
    public static final String PROFIL_MES_INFORMATIONS_ENREGISTRER = PROFIL_MES_INFORMATIONS + "Enregistrer";

    /**
     * Root of the identity-document tree. The constants below nest prefix on prefix, each ending
     * in "::". Most public labels are the chain of their ancestors plus one action segment.
     */
    private static final String PROFIL_VERIFICATION_PIECE_D_IDENTITE = "Verification_piece_d_identite::";
    private static final String PROFIL_VERIFICATION_PIECE_D_IDENTITE_PIECE_D_IDENTITE_ERRONEE = PROFIL_VERIFICATION_PIECE_D_IDENTITE + "Piece_d_identite_erronee::";
    private static final String PROFIL_VERIFICATION_PIECE_D_IDENTITE_PIECE_D_IDENTITE_ERRONEE_EXPIREE = PROFIL_VERIFICATION_PIECE_D_IDENTITE_PIECE_D_IDENTITE_ERRONEE + "Expiree::";
    /**
     * Traced: "Verification_piece_d_identite::" + "Piece_d_identite_erronee::" + "Expiree::" +
     * "Redirection_demarche", four segments in all.
     */
    public static final String PROFIL_VERIFICATION_PIECE_D_IDENTITE_PIECE_D_IDENTITE_ERRONEE_EXPIREE_REDIRECTION_DEMARCHE = PROFIL_VERIFICATION_PIECE_D_IDENTITE_PIECE_D_IDENTITE_ERRONEE_EXPIREE + "Redirection_demarche";
    /**
     * Adds "Rejetee::" as a literal before "Ok", giving
     * "Verification_piece_d_identite::Piece_d_identite_erronee::Rejetee::Ok".
     */
    public static final String PROFIL_VERIFICATION_PIECE_D_IDENTITE_PIECE_D_IDENTITE_ERRONEE_REJETEE_OK = PROFIL_VERIFICATION_PIECE_D_IDENTITE_PIECE_D_IDENTITE_ERRONEE + "Rejetee::" + "Ok";
    private static final String PROFIL_VERIFICATION_PIECE_D_IDENTITE_PIECE_D_IDENTITE_ERRONEE_ILLISIBLE = PROFIL_VERIFICATION_PIECE_D_IDENTITE_PIECE_D_IDENTITE_ERRONEE + "Illisible::";
    /**
     * Built on the "Illisible::" prefix, so the value ends
     * "Piece_d_identite_erronee::Illisible::Ajout_de_document_piece_d_identite" after the root
     * segment.
     */
    public static final String PROFIL_VERIFICATION_PIECE_D_IDENTITE_PIECE_D_IDENTITE_ERRONEE_ILLISIBLE_AJOUT_DE_DOCUMENT_PIECE_D_IDENTITE = PROFIL_VERIFICATION_PIECE_D_IDENTITE_PIECE_D_IDENTITE_ERRONEE_ILLISIBLE + "Ajout_de_document_piece_d_identite";
    private static final String PROFIL_VERIFICATION_PIECE_D_IDENTITE_PIECE_D_IDENTITE_ERRONEE_REJETEE = PROFIL_VERIFICATION_PIECE_D_IDENTITE_PIECE_D_IDENTITE_ERRONEE + "Rejetee::";
    private static final String PROFIL_VERIFICATION_PIECE_D_IDENTITE_CONFIRMATION_VERIFICATION_PIECE_D_IDENTITE = PROFIL_VERIFICATION_PIECE_D_IDENTITE + "Confirmation_verification_piece_d_identite::";
    private static final String PROFIL_VERIFICATION_PIECE_D_IDENTITE_CONFIRMATION_VERIFICATION_PIECE_D_IDENTITE_PIECE_D_IDENTITE_MULTIPLE = PROFIL_VERIFICATION_PIECE_D_IDENTITE_CONFIRMATION_VERIFICATION_PIECE_D_IDENTITE + "Piece_d_identite_multiple::";
    /**
     * Traced through three prefixes, this gives four segments:
     * "Verification_piece_d_identite::Confirmation_verification_piece_d_identite::Piece_d_identite_multiple::Selection_piece_d_identite".
     */
    public static final String PROFIL_VERIFICATION_PIECE_D_IDENTITE_CONFIRMATION_VERIFICATION_PIECE_D_IDENTITE_PIECE_D_IDENTITE_MULTIPLE_SELECTION_PIECE_D_IDENTITE = PROFIL_VERIFICATION_PIECE_D_IDENTITE_CONFIRMATION_VERIFICATION_PIECE_D_IDENTITE_PIECE_D_IDENTITE_MULTIPLE + "Selection_piece_d_identite";
    /**
     * The yes/no answers sit one level above the multiple-document branch, so they have three
     * segments, ending "Confirmation_verification_piece_d_identite::Oui" or "::Non".
     */
    public static final String PROFIL_VERIFICATION_PIECE_D_IDENTITE_CONFIRMATION_VERIFICATION_PIECE_D_IDENTITE_OUI = PROFIL_VERIFICATION_PIECE_D_IDENTITE_CONFIRMATION_VERIFICATION_PIECE_D_IDENTITE + "Oui";
    public static final String PROFIL_VERIFICATION_PIECE_D_IDENTITE_CONFIRMATION_VERIFICATION_PIECE_D_IDENTITE_NON = PROFIL_VERIFICATION_PIECE_D_IDENTITE_CONFIRMATION_VERIFICATION_PIECE_D_IDENTITE + "Non";


    private static final String HEADER = "Header::";

    /**
     * Document-adding flow. The sub-prefixes for choosing a photo, naming the document, the
     * summary page and naming the folder each end in "::" and take one action segment.
     */
    private static final String AJOUT_DOCUMENT = "Ajout_document::";
    private static final String AJOUT_DOCUMENT_CHOISIR_PHOTO = AJOUT_DOCUMENT + "Choisir_photo::";
    /**
     * These three hang straight off the flow prefix, giving two-segment labels such as
     * "Ajout_document::Pellicule".
     */
    public static final String AJOUT_DOCUMENT_CONTENU_TELEPHONE = AJOUT_DOCUMENT + "Contenu_telephone";
    public static final String AJOUT_DOCUMENT_APPAREIL_PHOTO = AJOUT_DOCUMENT + "Appareil_Photo";
    public static final String AJOUT_DOCUMENT_PELLICULE = AJOUT_DOCUMENT + "Pellicule";
    private static final String AJOUT_DOCUMENT_NOMMER_LE_DOCUMENT = AJOUT_DOCUMENT + "Nommer_le_document::";
    /**
     * Gives "Ajout_document::Nommer_le_document::Creer_un_nouveau_dossier". The same final segment
     * appears under "Selection_dossier::", and only the leading segments tell the two apart.
     */
    public static final String AJOUT_DOCUMENT_NOMMER_LE_DOCUMENT_CREER_UN_NOUVEAU_DOSSIER = AJOUT_DOCUMENT_NOMMER_LE_DOCUMENT + "Creer_un_nouveau_dossier";
    public static final String AJOUT_DOCUMENT_NOMMER_LE_DOCUMENT_ANNULER = AJOUT_DOCUMENT_NOMMER_LE_DOCUMENT + "Annuler";
    public static final String AJOUT_DOCUMENT_NOMMER_LE_DOCUMENT_VALIDER = AJOUT_DOCUMENT_NOMMER_LE_DOCUMENT + "Valider";
    private static final String AJOUT_DOCUMENT_PAGE_RECAPITULATIVE = AJOUT_DOCUMENT + "Page_recapitulative::";
    public static final String AJOUT_DOCUMENT_PAGE_RECAPITULATIVE_VALIDER = AJOUT_DOCUMENT_PAGE_RECAPITULATIVE + "Valider";
    public static final String AJOUT_DOCUMENT_PAGE_RECAPITULATIVE_ANNULER = AJOUT_DOCUMENT_PAGE_RECAPITULATIVE + "Annuler";
    private static final String AJOUT_DOCUMENT_NOMMER_LE_DOSSIER = AJOUT_DOCUMENT + "Nommer_le_dossier::";
    public static final String AJOUT_DOCUMENT_NOMMER_LE_DOSSIER_ANNULER = AJOUT_DOCUMENT_NOMMER_LE_DOSSIER + "Annuler";
    public static final String AJOUT_DOCUMENT_NOMMER_LE_DOSSIER_VALIDER = AJOUT_DOCUMENT_NOMMER_LE_DOSSIER + "Valider";
    /**
     * Built from the "Choisir_photo::" prefix declared at the top of this group, so that prefix
     * must stay above these two lines.
     */
    public static final String AJOUT_DOCUMENT_CHOISIR_PHOTO_ANNULER = AJOUT_DOCUMENT_CHOISIR_PHOTO + "Annuler";
    public static final String AJOUT_DOCUMENT_CHOISIR_PHOTO_SELECTIONNER = AJOUT_DOCUMENT_CHOISIR_PHOTO + "Selectionner";

    private static final String ASSET_DETAIL = "Asset_detail::";
    /**
     * Gives "Asset_detail::Ajouter" and "Asset_detail::Retirer". The similar path under
     * "Demarche::" further down starts with a different segment, so it never equals these.
     */
    public static final String ASSET_DETAIL_AJOUTER = ASSET_DETAIL + "Ajouter";
    public static final String ASSET_DETAIL_RETIRER = ASSET_DETAIL + "Retirer";

    private static final String IMPORT_DOCUMENT = "Import_document::";
    /**
     * Written as full literals, "Import_document::Valider_import" and
     * "Import_document::Annuler_import". The association label below adds a third segment.
     */
    public static final String IMPORT_DOCUMENT_VALIDER_IMPORT = "Import_document::Valider_import";
    public static final String IMPORT_DOCUMENT_ANNULER_IMPORT = "Import_document::Annuler_import";
    private static final String IMPORT_DOCUMENT_ASSOCIATION_DE_DEMARCHE = "Import_document::Association_de_demarche::";
    /**
     * Three segments: "Import_document::Association_de_demarche::Annuler".
     */
    public static final String IMPORT_DOCUMENT_ASSOCIATION_DE_DEMARCHE_ANNULER = IMPORT_DOCUMENT_ASSOCIATION_DE_DEMARCHE + "Annuler";


    // ###GLOBAL###
    private static final String VISUALISER_UN_DOCUMENT = "Visualiser_un_document::";
    private static final String DEPLACER_UN_DOCUMENT = "Deplacer_un_document::";
    private static final String DEPLACER_UN_DOCUMENT_CHOIX_DOCUMENT_A_DEPLACER = DEPLACER_UN_DOCUMENT + "Choix_document_a_deplacer::";
    /**
     * Gives "Deplacer_un_document::Choix_document_a_deplacer::Classer_vers". The ANNULER
     * counterpart under the documents heading repeats the same middle literal, so the two must be
     * changed together.
     */
    public static final String DEPLACER_UN_DOCUMENT_CHOIX_DOCUMENT_A_DEPLACER_CLASSER_VERS = DEPLACER_UN_DOCUMENT + "Choix_document_a_deplacer::" + "Classer_vers";

    private static final String SELECTION_DOSSIER = "Selection_dossier::";
    /**
     * Folder-selection labels with two segments, such as "Selection_dossier::Classer". The
     * organism flows below embed "Selection_dossier::" deeper in their paths, so they never equal
     * these.
     */
    public static final String SELECTION_DOSSIER_CLASSER = SELECTION_DOSSIER + "Classer";
    public static final String SELECTION_DOSSIER_CREER_UN_NOUVEAU_DOSSIER = SELECTION_DOSSIER + "Creer_un_nouveau_dossier";
    public static final String SELECTION_DOSSIER_ANNULER = SELECTION_DOSSIER + "Annuler";

    private static final String VISUALISER_UN_DOCUMENT_SUPPRIMER_LE_DOCUMENT = VISUALISER_UN_DOCUMENT + "Supprimer_le_document::";
    private static final String VISUALISER_UN_DOCUMENT_SUPPRIMER_UN_RAPPEL = VISUALISER_UN_DOCUMENT + "Supprimer_un_rappel::";
    /**
     * The names say VALIDER and ANNULER, but the values end in "Oui" and "Non". This one is
     * "Visualiser_un_document::Supprimer_le_document::Oui", and the reminder pair follows the same
     * pattern.
     */
    public static final String VISUALISER_UN_DOCUMENT_SUPPRIMER_LE_DOCUMENT_VALIDER = VISUALISER_UN_DOCUMENT + "Supprimer_le_document::Oui";
    public static final String VISUALISER_UN_DOCUMENT_SUPPRIMER_LE_DOCUMENT_ANNULER = VISUALISER_UN_DOCUMENT + "Supprimer_le_document::Non";
    public static final String VISUALISER_UN_DOCUMENT_SUPPRIMER_UN_RAPPEL_VALIDER = VISUALISER_UN_DOCUMENT + "Supprimer_un_rappel::Oui";
    public static final String VISUALISER_UN_DOCUMENT_SUPPRIMER_UN_RAPPEL_ANNULER = VISUALISER_UN_DOCUMENT + "Supprimer_un_rappel::Non";

    // ###DOCUMENTS###
    public static final String DEPLACER_UN_DOCUMENT_CHOIX_DOCUMENT_A_DEPLACER_ANNULER = DEPLACER_UN_DOCUMENT + "Choix_document_a_deplacer::" + "Annuler";

    // ####MES ORGANISMES###
    private static final String ORGANISMES_ET_E_COMMERCANTS_MES_ORGANISMES = "Mes_organismes::";
    /**
     * The segment is the singular "Organisme_route::" despite the plural in the name. The
     * pending-address labels below are built from this prefix.
     */
    private static final String ORGANISMES_ET_E_COMMERCANTS_MES_ORGANISMES_ORGANISMES_ROUTES = ORGANISMES_ET_E_COMMERCANTS_MES_ORGANISMES + "Organisme_route::";
    /**
     * Two segments: "Mes_organismes::Ajouter_une_adhesion".
     */
    public static final String ORGANISMES_ET_E_COMMERCANTS_MES_ORGANISMES_AJOUTER_UNE_ADHESION = ORGANISMES_ET_E_COMMERCANTS_MES_ORGANISMES + "Ajouter_une_adhesion";
    private static final String ORGANISMES_ET_E_COMMERCANTS_MES_ORGANISMES_ORGANISME_ROUTE_ORGANISME_VALIDE = ORGANISMES_ET_E_COMMERCANTS_MES_ORGANISMES + "Organisme_route::" + "Organisme_valide::";
    /**
     * Built from literals: "Mes_organismes::Organisme_route::Information::Certification", four
     * segments.
     */
    public static final String ORGANISMES_ET_E_COMMERCANTS_MES_ORGANISMES_ORGANISME_ROUTE_INFORMATION_CERTIFICATION = ORGANISMES_ET_E_COMMERCANTS_MES_ORGANISMES + "Organisme_route::" + "Information::" + "Certification";
    /**
     * Under the valid-organism prefix, the cancel actions are single merged segments,
     * "Resilier_une_adhesion_valider" and "Resilier_une_adhesion_annuler". They are not
     * "Resilier_une_adhesion::Valider", so match the full value exactly.
     */
    public static final String ORGANISMES_ET_E_COMMERCANTS_MES_ORGANISMES_ORGANISME_ROUTE_ORGANISME_VALIDE_RESILIER_UNE_ADHESION_VALIDER = ORGANISMES_ET_E_COMMERCANTS_MES_ORGANISMES_ORGANISME_ROUTE_ORGANISME_VALIDE + "Resilier_une_adhesion_valider";
    public static final String ORGANISMES_ET_E_COMMERCANTS_MES_ORGANISMES_ORGANISME_ROUTE_ORGANISME_VALIDE_RESILIER_UNE_ADHESION_ANNULER = ORGANISMES_ET_E_COMMERCANTS_MES_ORGANISMES_ORGANISME_ROUTE_ORGANISME_VALIDE + "Resilier_une_adhesion_annuler";
    /**
     * Cancelling a collected organism uses a separate path,
     * "Mes_organismes::Organisme_collecte::Resilier_adhesion::Valider". Here the outcome is its
     * own segment, unlike the route labels above.
     */
    public static final String ORGANISMES_ET_E_COMMERCANTS_MES_ORGANISMES_RESILIER_ADHESION_VALIDER = ORGANISMES_ET_E_COMMERCANTS_MES_ORGANISMES + "Organisme_collecte::" + "Resilier_adhesion::Valider";
    public static final String ORGANISMES_ET_E_COMMERCANTS_MES_ORGANISMES_RESILIER_ADHESION_ANNULER = ORGANISMES_ET_E_COMMERCANTS_MES_ORGANISMES + "Organisme_collecte::" + "Resilier_adhesion::Annuler";
    /**
     * Four segments:
     * "Mes_organismes::Organisme_route::Organisme_valide::Contrat_de_dematerialisation".
     */
    public static final String ORGANISMES_ET_E_COMMERCANTS_MES_ORGANISMES_ORGANISME_ROUTE_ORGANISME_VALIDE_CONTRAT_DE_DEMATERIALISATION = ORGANISMES_ET_E_COMMERCANTS_MES_ORGANISMES_ORGANISME_ROUTE_ORGANISME_VALIDE + "Contrat_de_dematerialisation";
    private static final String ORGANISMES_ET_E_COMMERCANTS_MES_ORGANISMES_ORGANISME_ROUTE_ORGANISME_VALIDE_RESILIER_UNE_ADHESION = ORGANISMES_ET_E_COMMERCANTS_MES_ORGANISMES_ORGANISME_ROUTE_ORGANISME_VALIDE + "Resilier_une_adhesion";
    private static final String ORGANISMES_ET_E_COMMERCANTS_MES_ORGANISMES_ORGANISME_ROUTE_INFORMATION = ORGANISMES_ET_E_COMMERCANTS_MES_ORGANISMES + "Organisme_route::" + "Information::";

    /**
     * The segment is the plural "Organismes_en_attente_de_fournisseur::", though the constant name
     * is singular. The public label below adds "Mes_fournisseurs".
     */
    private static final String ORGANISMES_ET_E_COMMERCANTS_MES_ORGANISMES_ORGANISME_ROUTE_ORGANISME_EN_ATTENTE_DE_FOURNISSEUR = ORGANISMES_ET_E_COMMERCANTS_MES_ORGANISMES + "Organisme_route::" + "Organismes_en_attente_de_fournisseur::";
    public static final String ORGANISMES_ET_E_COMMERCANTS_MES_ORGANISMES_ORGANISME_ROUTE_ORGANISME_EN_ATTENTE_DE_FOURNISSEUR_MES_FOURNISSEURS = ORGANISMES_ET_E_COMMERCANTS_MES_ORGANISMES_ORGANISME_ROUTE_ORGANISME_EN_ATTENTE_DE_FOURNISSEUR + "Mes_fournisseurs";
    /**
     * Gives the literal path "Mes_organismes::Organisme_route::Selection_dossier::Valider". It
     * ends with the same two segments as folder-selection labels elsewhere but differs in its
     * leading ones.
     */
    public static final String ORGANISMES_ET_E_COMMERCANTS_MES_ORGANISMES_ORGANISME_ROUTE_SELECTION_DOSSIER_VALIDER = ORGANISMES_ET_E_COMMERCANTS_MES_ORGANISMES + "Organisme_route::" + "Selection_dossier::Valider";
    private static final String ORGANISMES_ET_E_COMMERCANTS_MES_ORGANISMES_ORGANISME_ROUTE_SELECTION_DOSSIER = ORGANISMES_ET_E_COMMERCANTS_MES_ORGANISMES + "Organisme_route::" + "Selection_dossier::";
    private static final String ORGANISMES_ET_E_COMMERCANTS_MES_ORGANISMES_ORGANISMES_COLLECTES = ORGANISMES_ET_E_COMMERCANTS_MES_ORGANISMES + "Organisme_collecte::";
    private static final String ORGANISMES_ET_E_COMMERCANTS_MES_ORGANISMES_ORGANISME_ROUTE_ADHESION_EN_ATTENTE_ADRESSE = ORGANISMES_ET_E_COMMERCANTS_MES_ORGANISMES_ORGANISMES_ROUTES + "Adhesion_en_attente_adresse::";
    /**
     * Depends on the collected-organism prefix declared just above, giving
     * "Mes_organismes::Organisme_collecte::Relancer_la_collecte".
     */
    public static final String ORGANISMES_ET_E_COMMERCANTS_MES_ORGANISMES_ORGANISME_COLLECTE_RELANCER_LA_COLLECTE = ORGANISMES_ET_E_COMMERCANTS_MES_ORGANISMES_ORGANISMES_COLLECTES + "Relancer_la_collecte";
    private static final String ORGANISMES_ET_E_COMMERCANTS_MES_ORGANISMES_ORGANISME_COLLECTE_RESILIER_ADHESION = ORGANISMES_ET_E_COMMERCANTS_MES_ORGANISMES_ORGANISMES_COLLECTES + "Resilier_adhesion::";
    /**
     * Chained through two prefixes: "Mes_organismes::" + "Organisme_route::" +
     * "Adhesion_en_attente_adresse::" + "Mes_informations".
     */
    public static final String ORGANISMES_ET_E_COMMERCANTS_MES_ORGANISMES_ORGANISME_ROUTE_ADHESION_EN_ATTENTE_ADRESSE_MES_INFORMATIONS = ORGANISMES_ET_E_COMMERCANTS_MES_ORGANISMES_ORGANISME_ROUTE_ADHESION_EN_ATTENTE_ADRESSE + "Mes_informations";

    /**
     * Root of the joining flows, with collected, route and external branches each built by
     * appending to this prefix. Labels built from it never start with "Mes_organismes::".
     */
    private static final String ORGANISMES_ET_E_COMMERCANTS_ADHERER_A_UN_ORGANISME = "Adherer_a_un_organisme::";
    // ORGANISME COLLECTE /////////////
    private static final String ORGANISMES_ET_E_COMMERCANTS_ADHERER_A_UN_ORGANISME_ORGANISME_COLLECTE = ORGANISMES_ET_E_COMMERCANTS_ADHERER_A_UN_ORGANISME + "Organisme_collecte::";
    private static final String ORGANISMES_ET_E_COMMERCANTS_ADHERER_A_UN_ORGANISME_ORGANISME_COLLECTE_PAGE_ORGANISME = ORGANISMES_ET_E_COMMERCANTS_ADHERER_A_UN_ORGANISME_ORGANISME_COLLECTE + "Page_organisme::";
    /**
     * Four segments: "Adherer_a_un_organisme::Organisme_collecte::Page_organisme::Valider". The
     * two sibling labels change only the last segment.
     */
    public static final String ORGANISMES_ET_E_COMMERCANTS_ADHERER_A_UN_ORGANISME_ORGANISME_COLLECTE_PAGE_ORGANISME_VALIDER = ORGANISMES_ET_E_COMMERCANTS_ADHERER_A_UN_ORGANISME_ORGANISME_COLLECTE_PAGE_ORGANISME + "Valider";
    public static final String ORGANISMES_ET_E_COMMERCANTS_ADHERER_A_UN_ORGANISME_ORGANISME_COLLECTE_PAGE_ORGANISME_IDENTIFIANTS_OUBLIES = ORGANISMES_ET_E_COMMERCANTS_ADHERER_A_UN_ORGANISME_ORGANISME_COLLECTE_PAGE_ORGANISME + "Identifiants_oublies";
    public static final String ORGANISMES_ET_E_COMMERCANTS_ADHERER_A_UN_ORGANISME_ORGANISME_COLLECTE_PAGE_ORGANISME_ANNULER = ORGANISMES_ET_E_COMMERCANTS_ADHERER_A_UN_ORGANISME_ORGANISME_COLLECTE_PAGE_ORGANISME + "Annuler";
    private static final String ORGANISMES_ET_E_COMMERCANTS_ADHERER_A_UN_ORGANISME_ORGANISME_COLLECTE_SELECTION_DOSSIER = ORGANISMES_ET_E_COMMERCANTS_ADHERER_A_UN_ORGANISME_ORGANISME_COLLECTE + "Selection_dossier::";
    /**
     * Folder choice within the collected flow:
     * "Adherer_a_un_organisme::Organisme_collecte::Selection_dossier::Adherer_a_l_organisme".
     */
    public static final String ORGANISMES_ET_E_COMMERCANTS_ADHERER_A_UN_ORGANISME_ORGANISME_COLLECTE_SELECTION_DOSSIER_ADHERER_A_L_ORGANISME = ORGANISMES_ET_E_COMMERCANTS_ADHERER_A_UN_ORGANISME_ORGANISME_COLLECTE_SELECTION_DOSSIER + "Adherer_a_l_organisme";

    // ######## ORGANISME LIVRAISON ###################
    private static final String ORGANISMES_ET_E_COMMERCANTS_ADHERER_A_UN_ORGANISME_ORGANISME_ROUTES = ORGANISMES_ET_E_COMMERCANTS_ADHERER_A_UN_ORGANISME + "Organisme_route::";
    /**
     * These two append "Page_organisme::" as a literal, while the ANNULER label builds the same
     * segment through its own prefix. All three begin with
     * "Adherer_a_un_organisme::Organisme_route::Page_organisme::".
     */
    public static final String ORGANISMES_ET_E_COMMERCANTS_ADHERER_A_UN_ORGANISME_ORGANISME_ROUTE_PAGE_ORGANISME_CONTINUER = ORGANISMES_ET_E_COMMERCANTS_ADHERER_A_UN_ORGANISME_ORGANISME_ROUTES + "Page_organisme::" + "Continuer";
    public static final String ORGANISMES_ET_E_COMMERCANTS_ADHERER_A_UN_ORGANISME_ORGANISME_ROUTE_PAGE_ORGANISME_CONVENTION_DE_DEMATERIALISATION = ORGANISMES_ET_E_COMMERCANTS_ADHERER_A_UN_ORGANISME_ORGANISME_ROUTES + "Page_organisme::" + "Convention_de_dematerialisation";
    private static final String ORGANISMES_ET_E_COMMERCANTS_ADHERER_A_UN_ORGANISME_ORGANISME_ROUTE_PAGE_ORGANISME = ORGANISMES_ET_E_COMMERCANTS_ADHERER_A_UN_ORGANISME_ORGANISME_ROUTES + "Page_organisme::";
    public static final String ORGANISMES_ET_E_COMMERCANTS_ADHERER_A_UN_ORGANISME_ORGANISME_ROUTE_PAGE_ORGANISME_ANNULER = ORGANISMES_ET_E_COMMERCANTS_ADHERER_A_UN_ORGANISME_ORGANISME_ROUTE_PAGE_ORGANISME + "Annuler";
    /**
     * No-address branch, whose two labels end "Organisme_route::Aucune_adresse::Annuler" and
     * "Organisme_route::Aucune_adresse::Valider".
     */
    private static final String ORGANISMES_ET_E_COMMERCANTS_ADHERER_A_UN_ORGANISME_ORGANISME_ROUTE_AUCUNE_ADRESSE = ORGANISMES_ET_E_COMMERCANTS_ADHERER_A_UN_ORGANISME_ORGANISME_ROUTES + "Aucune_adresse::";
    public static final String ORGANISMES_ET_E_COMMERCANTS_ADHERER_A_UN_ORGANISME_ORGANISME_ROUTE_AUCUNE_ADRESSE_ANNULER = ORGANISMES_ET_E_COMMERCANTS_ADHERER_A_UN_ORGANISME_ORGANISME_ROUTE_AUCUNE_ADRESSE + "Annuler";
    public static final String ORGANISMES_ET_E_COMMERCANTS_ADHERER_A_UN_ORGANISME_ORGANISME_ROUTE_AUCUNE_ADRESSE_VALIDER = ORGANISMES_ET_E_COMMERCANTS_ADHERER_A_UN_ORGANISME_ORGANISME_ROUTE_AUCUNE_ADRESSE + "Valider";

    /**
     * External branch. Its two labels append "Page_organisme::Continuer" and
     * "Page_organisme::Annuler", each as a single literal.
     */
    private static final String ORGANISMES_ET_E_COMMERCANTS_ADHERER_A_UN_ORGANISME_ORGANISME_EXTERNE = ORGANISMES_ET_E_COMMERCANTS_ADHERER_A_UN_ORGANISME + "Organisme_externe::";
    private static final String ORGANISMES_ET_E_COMMERCANTS_ADHERER_A_UN_ORGANISME_ORGANISME_EXTERNE_PAGE_ORGANISME = ORGANISMES_ET_E_COMMERCANTS_ADHERER_A_UN_ORGANISME_ORGANISME_EXTERNE + "Page_organisme::";
    public static final String ORGANISMES_ET_E_COMMERCANTS_ADHERER_A_UN_ORGANISME_ORGANISME_EXTERNE_PAGE_ORGANISME_CONTINUER = ORGANISMES_ET_E_COMMERCANTS_ADHERER_A_UN_ORGANISME_ORGANISME_EXTERNE + "Page_organisme::Continuer";
    public static final String ORGANISMES_ET_E_COMMERCANTS_ADHERER_A_UN_ORGANISME_ORGANISME_EXTERNE_PAGE_ORGANISME_ANNULER = ORGANISMES_ET_E_COMMERCANTS_ADHERER_A_UN_ORGANISME_ORGANISME_EXTERNE + "Page_organisme::Annuler";

    // ####CREER UNE DEMARCHE PERSONNELLE###
    private static final String CREER_UNE_DEMARCHE_PERSONNELLE = "Creer_une_demarche_personnelle::";
    /**
     * Two segments, such as "Creer_une_demarche_personnelle::Creer".
     */
    public static final String CREER_UNE_DEMARCHE_PERSONNELLE_CREER = CREER_UNE_DEMARCHE_PERSONNELLE + "Creer";
    public static final String CREER_UNE_DEMARCHE_PERSONNELLE_ANNULER = CREER_UNE_DEMARCHE_PERSONNELLE + "Annuler";

    // ###DEMARCHE###
    private static final String DEMARCHE = "Demarche::";
    /**
     * Nested prefixes give "Demarche::Asset_detail::Confirmation_retirer_documents::Oui". The
     * leading "Demarche::" keeps these apart from the plain "Asset_detail::" labels.
     */
    private static final String DEMARCHE_ASSET_DETAIL = DEMARCHE + "Asset_detail::";
    private static final String DEMARCHE_ASSET_DETAIL_CONFIRMATION_RETIRER_DOCUMENTS = DEMARCHE_ASSET_DETAIL + "Confirmation_retirer_documents::";
    public static final String DEMARCHE_ASSET_DETAIL_CONFIRMATION_RETIRER_DOCUMENTS_OUI = DEMARCHE_ASSET_DETAIL_CONFIRMATION_RETIRER_DOCUMENTS + "Oui";
    public static final String DEMARCHE_ASSET_DETAIL_CONFIRMATION_RETIRER_DOCUMENTS_NON = DEMARCHE_ASSET_DETAIL_CONFIRMATION_RETIRER_DOCUMENTS + "Non";

    // ###DEMARCHE PERSONNELLE###

    private static final String DEMARCHE_PERSONNELLE = "Demarche_personnelle::";
    private static final String DEMARCHE_PERSONNELLE_DETAIL = DEMARCHE_PERSONNELLE + "Detail::";
    /**
     * In the detail view, deletion has three segments before the answer:
     * "Demarche_personnelle::Detail::Confirmation_de_suppression::Oui". The list-level version
     * further down lacks "Detail::".
     */
    private static final String DEMARCHE_PERSONNELLE_DETAIL_CONFIRMATION_DE_SUPPRESSION = DEMARCHE_PERSONNELLE + "Detail::" + "Confirmation_de_suppression::";
    public static final String DEMARCHE_PERSONNELLE_DETAIL_CONFIRMATION_DE_SUPPRESSION_NON = DEMARCHE_PERSONNELLE_DETAIL_CONFIRMATION_DE_SUPPRESSION + "Non";
    public static final String DEMARCHE_PERSONNELLE_DETAIL_CONFIRMATION_DE_SUPPRESSION_OUI = DEMARCHE_PERSONNELLE_DETAIL_CONFIRMATION_DE_SUPPRESSION + "Oui";
    /**
     * Renaming labels exist at two depths: "Demarche_personnelle::Renommage::Renommer" and, from
     * the detail view, "Demarche_personnelle::Detail::Renommage::Renommer". They are different
     * strings.
     */
    public static final String DEMARCHE_PERSONNELLE_RENOMMAGE_RENOMMER = DEMARCHE_PERSONNELLE + "Renommage::" + "Renommer";
    public static final String DEMARCHE_PERSONNELLE_RENOMMAGE_ANNULER = DEMARCHE_PERSONNELLE + "Renommage::" + "Annuler";
    public static final String DEMARCHE_PERSONNELLE_DETAIL_RENOMMAGE_RENOMMER = DEMARCHE_PERSONNELLE + "Detail::" + "Renommage::" + "Renommer";
    public static final String DEMARCHE_PERSONNELLE_DETAIL_RENOMMAGE_ANNULER = DEMARCHE_PERSONNELLE + "Detail::" + "Renommage::" + "Annuler";
    /**
     * List-level deletion answers, "Demarche_personnelle::Confirmation_de_suppression::Oui" and
     * "::Non", built from literals.
     */
    public static final String DEMARCHE_PERSONNELLE_CONFIRMATION_DE_SUPPRESSION_OUI = DEMARCHE_PERSONNELLE + "Confirmation_de_suppression::" + "Oui";
    public static final String DEMARCHE_PERSONNELLE_CONFIRMATION_DE_SUPPRESSION_NON = DEMARCHE_PERSONNELLE + "Confirmation_de_suppression::" + "Non";
    private static final String DEMARCHE_PERSONNELLE_RENOMMAGE = DEMARCHE_PERSONNELLE + "Renommage::";
    private static final String DEMARCHE_PERSONNELLE_DETAIL_RENOMMAGE = DEMARCHE_PERSONNELLE + "Detail::" + "Renommage::";
    private static final String DEMARCHE_PERSONNELLE_CONFIRMATION_DE_SUPPRESSION = DEMARCHE_PERSONNELLE + "Confirmation_de_suppression::";

    // ###PARAMETRES###
    private static final String PARAMETRES_CORBEILLE = "Corbeille::";
    /**
     * Trash labels with two segments. The prefix has no settings segment, so the values start
     * directly with "Corbeille::".
     */
    public static final String PARAMETRES_CORBEILLE_RESTAURER_LES_DOCUMENTS = PARAMETRES_CORBEILLE + "Restaurer_les_documents";
    public static final String PARAMETRES_CORBEILLE_VIDER_LA_CORBEILLE = PARAMETRES_CORBEILLE + "Vider_la_corbeille";

    private static final String PARAMETRES_GEOLOCALISATION = "Geolocalisation::";
    /**
     * Gives "Geolocalisation::Activer" and "Geolocalisation::Desactiver".
     */
    public static final String PARAMETRES_GEOLOCALISATION_ACTIVER = PARAMETRES_GEOLOCALISATION + "Activer";
    public static final String PARAMETRES_GEOLOCALISATION_DESACTIVER = PARAMETRES_GEOLOCALISATION + "Desactiver";

    private static final String PARAMETRES_NOTIFICATIONS = "Notifications::";
    /**
     * Notification settings nest one level deeper. Each of the four categories is its own prefix
     * under "Notifications::", giving three-segment values such as
     * "Notifications::Alertes::Activer".
     */
    private static final String PARAMETRES_NOTIFICATIONS_ALERTES = PARAMETRES_NOTIFICATIONS + "Alertes::";
    public static final String PARAMETRES_NOTIFICATIONS_ALERTES_ACTIVER = PARAMETRES_NOTIFICATIONS_ALERTES + "Activer";
    public static final String PARAMETRES_NOTIFICATIONS_ALERTES_DESACTIVER = PARAMETRES_NOTIFICATIONS_ALERTES + "Desactiver";
    private static final String PARAMETRES_NOTIFICATIONS_ENVOIS = PARAMETRES_NOTIFICATIONS + "Envois::";
    public static final String PARAMETRES_NOTIFICATIONS_ENVOIS_ACTIVER = PARAMETRES_NOTIFICATIONS_ENVOIS + "Activer";
    public static final String PARAMETRES_NOTIFICATIONS_ENVOIS_DESACTIVER = PARAMETRES_NOTIFICATIONS_ENVOIS + "Desactiver";
    private static final String PARAMETRES_NOTIFICATIONS_RAPPELS = PARAMETRES_NOTIFICATIONS + "Rappels::";
    public static final String PARAMETRES_NOTIFICATIONS_RAPPELS_ACTIVER = PARAMETRES_NOTIFICATIONS_RAPPELS + "Activer";
    public static final String PARAMETRES_NOTIFICATIONS_RAPPELS_DESACTIVER = PARAMETRES_NOTIFICATIONS_RAPPELS + "Desactiver";
    /**
     * Gives "Notifications::Reception_un_ou_plusieurs_documents::Activer" and the matching
     * "Desactiver" label.
     */
    private static final String PARAMETRES_NOTIFICATIONS_RECEPTION_UN_OU_PLUSIEURS_DOCUMENTS = PARAMETRES_NOTIFICATIONS + "Reception_un_ou_plusieurs_documents::";
    public static final String PARAMETRES_NOTIFICATIONS_RECEPTION_UN_OU_PLUSIEURS_DOCUMENTS_ACTIVER = PARAMETRES_NOTIFICATIONS_RECEPTION_UN_OU_PLUSIEURS_DOCUMENTS + "Activer";
    public static final String PARAMETRES_NOTIFICATIONS_RECEPTION_UN_OU_PLUSIEURS_DOCUMENTS_DESACTIVER = PARAMETRES_NOTIFICATIONS_RECEPTION_UN_OU_PLUSIEURS_DOCUMENTS + "Desactiver";

    // ###TRANSVERSE###
    private static final String TRANSVERSE_APP_RATING = "App_rating::";
    /**
     * Two prompts share one prefix but differ in their second answer. The review prompt ends in
     * "Oui" or "Non", the rating prompt in "Oui" or "Plus_tard", as in
     * "App_rating::Demande_de_notation::Plus_tard".
     */
    private static final String TRANSVERSE_APP_RATING_DEMANDE_D_AVIS = TRANSVERSE_APP_RATING + "Demande_d_avis::";
    public static final String TRANSVERSE_APP_RATING_DEMANDE_D_AVIS_OUI = TRANSVERSE_APP_RATING_DEMANDE_D_AVIS + "Oui";
    public static final String TRANSVERSE_APP_RATING_DEMANDE_D_AVIS_NON = TRANSVERSE_APP_RATING_DEMANDE_D_AVIS + "Non";

    private static final String TRANSVERSE_APP_RATING_DEMANDE_DE_NOTATION = TRANSVERSE_APP_RATING + "Demande_de_notation::";
    public static final String TRANSVERSE_APP_RATING_DEMANDE_DE_NOTATION_OUI = TRANSVERSE_APP_RATING_DEMANDE_DE_NOTATION + "Oui";
    public static final String TRANSVERSE_APP_RATING_DEMANDE_DE_NOTATION_PLUS_TARD = TRANSVERSE_APP_RATING_DEMANDE_DE_NOTATION + "Plus_tard";

    /**
     * Private and empty, so no code outside the class can create an instance or extend it. All
     * access goes through the static fields.
     */
    private XitiConfigClick() {
    }
}
