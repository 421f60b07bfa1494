/*
 * Builds analytics tag labels for screens about adding documents, memberships, procedures and
 * contextual help, and sends them through the XitiManager singleton. Each static method maps its
 * input (the current new-document data, a procedure's type, status and partner, a membership
 * status, or a help page index) to one XitiConfig.Level2 section and a "::"-separated label. Some
 * labels also carry a custom form value or custom criteria added through XitiManager.Builder or
 * sendTagWithCustomForm. The class holds no fields, so the methods share no state and may be
 * called in any order.
 */
package com.solvanor.pdn.xiti.tag;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.solvanor.pdn.cache.PdnNewDocumentData;
import com.solvanor.pdn.data.membership.Membership;
import com.solvanor.pdn.data.procedure.Procedure;
import com.solvanor.pdn.data.procedure.StateProcedures;
import com.solvanor.pdn.utils.HelpContentUtils;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;

import java.util.List;

/**
 * Xiti Utils
 */
public class XitiUtilsTag {

    /**
     * The private constructor keeps the class from being instantiated elsewhere, since every
     * member is static.
     */
    private XitiUtilsTag() {}

    /**
     * We need to check if we are waiting for a document or a reference document
     */
    public static void sendTagForDocumentOrReferenceDocumentWhenUserIsOnChoiceModePage() {
        // getCurrent can return null, and that case is handled below rather than dereferenced.
        PdnNewDocumentData pdnNewDocumentData = PdnNewDocumentData.getCurrent();
        if(pdnNewDocumentData != null) {
            // Only a non-null flow that reports a reference document in progress is tagged under
            // DOCUMENTS_DE_REFERENCE. Every other case uses DOCUMENTS with the same label.
            if (pdnNewDocumentData.isDocumentReferenceDocumentInProgress()) {
                XitiManager.getInstance().sendTag(XitiConfig.Level2.DOCUMENTS_DE_REFERENCE, "Ajouter_un_document::Choix_du_mode_d_ajout");
            } else {
                XitiManager.getInstance().sendTag(XitiConfig.Level2.DOCUMENTS, "Ajouter_un_document::Choix_du_mode_d_ajout");
            }
        } else {
            // With no current document data, the tag matches the non-reference branch above, so
            // both paths produce the DOCUMENTS tag.
            XitiManager.getInstance().sendTag(XitiConfig.Level2.DOCUMENTS, "Ajouter_un_document::Choix_du_mode_d_ajout");
        }
    }

    /**
     * We need to check if we are waiting for a document or a reference document
     */
    public static void sendCameraXitiTag() {
        // This is the same decision as the choice-mode method, folded into one condition. Null
        // data or a non-reference flow both fall through to DOCUMENTS, and the short-circuit &&
        // keeps the null data from being dereferenced.
        PdnNewDocumentData pdnNewDocumentData = PdnNewDocumentData.getCurrent();
        if (pdnNewDocumentData != null && pdnNewDocumentData.isDocumentReferenceDocumentInProgress()) {
            XitiManager.getInstance().sendTag(XitiConfig.Level2.DOCUMENTS_DE_REFERENCE, "Ajouter_un_document::Prise_de_photo");
        } else {
            XitiManager.getInstance().sendTag(XitiConfig.Level2.DOCUMENTS, "Ajouter_un_document::Prise_de_photo");
        }
    }

    /**
     * Send Xiti Tag when in Documents de Reference page
     * @param mProcedure procedure
     */
    public static void sendXitiTagForProfileDocumentsAssetDetail(@Nullable Procedure mProcedure) {
        // Send tag only when there is no procedure
        if (mProcedure == null) {
            // Send Tag
            XitiManager.getInstance().sendTag(XitiConfig.Level2.DOCUMENTS_DE_REFERENCE, "Asset_detail");
        }
    }

    /**
     * Send Tag whether it is from camera or not
     * @param isFromCamera true if image is taken from camera page, false otherwise
     */
    public static void sendTagToAddProfileDocumentWithNewPhotoOrExistingPhoto(boolean isFromCamera) {

        // Photo
        String photo = isFromCamera ? "1" : "2";
        // Send Tag
        XitiManager.Builder.makeTag(XitiConfig.Level2.DOCUMENTS, "Ajouter_un_document::Page_recapitulative")
                .addCustomForm("1", photo)
                .send();
    }

    /**
     * Send xiti tag when the membership is in error or is active...
     * @param membershipStatus membership status
     */
    public static void sendXitiTagWhenMembershipIsValideOrNot(Membership.MembershipStatus membershipStatus) {
        // A Java switch on a null enum throws NullPointerException, so callers must pass a status.
        // Only IN_ERROR and ACTIVE send a tag here. Every other status reaches the default branch
        // and sends nothing.
        switch (membershipStatus) {
            case IN_ERROR:
                // The invalid case uses the plain sendTag call with no extra membership value
                // attached.
                XitiManager.getInstance().sendTag(XitiConfig.Level2.ORGANISMES_ET_ECOMMERCANTS, "Mes_organismes::Organismes_consultation::Organismes_collectes::Organisme_invalide");
                break;
            case ACTIVE:
                // ACTIVE goes through the Builder instead of sendTag, so the membership status can
                // be attached to the tag before it is sent.
                XitiManager.Builder xitiBuilder = XitiManager.Builder.makeTag(XitiConfig.Level2.ORGANISMES_ET_ECOMMERCANTS, "Mes_organismes::Organismes_consultation::Organismes_collectes::Organisme_valide");
                xitiBuilder.addMembershipStatus(Membership.MembershipStatus.ACTIVE);
                // send() is called only after addMembershipStatus, so the status is part of the
                // tag that goes out.
                xitiBuilder.send();
                break;
            default:
                break;
        }
    }

    /**
     * Send Xiti tag to know which and how much procedure a user have
     * @param stateProcedures state procedures
     */
    public static void sendXitiTagWhenUserIsOnTheProcedurePageToKnowWHichAndHowMuchProcedureHeHave(@NonNull StateProcedures stateProcedures) {

        // These two counters start at zero and are always sent, even as "0" when nothing matches.
        int numberPersonaProcedure = 0;
        int numberGenericProcedure = 0;

        // Only the in-progress list of the given StateProcedures is scanned. Other lists it may
        // hold do not affect the counts.
        for (Procedure procedure : stateProcedures.mInProgressProcedures) {
            // Only count procedures that have a user procedure id
            if (!TextUtils.isEmpty(procedure.userProcedureId)) {
                // A PERSONAL procedure is counted only when its userProcedureId is non-empty. For
                // example, the in-progress list [PERSONAL with id, GENERIC with id, GENERIC with
                // empty id, SPECIFIC with id] gives 1 personal and 1 generic, and the SPECIFIC one
                // is counted in neither.
                if (procedure.type == Procedure.Type.PERSONAL) {
                    numberPersonaProcedure++;
                }

                // This check is separate from the PERSONAL check rather than an else-if. Because a
                // procedure has a single type, each procedure still adds to at most one counter.
                if (procedure.type == Procedure.Type.GENERIC) {
                    numberGenericProcedure++;
                }
            }
        }

        // Criterion "7" carries the personal count and "6" the generic count, both as decimal
        // strings from String.valueOf. Four personal procedures and no generic ones send "4" and
        // "0".
        XitiManager.Builder.makeTag(XitiConfig.Level2.DEMARCHES, "Mes_demarches")
                .addCustomCriteria("7", String.valueOf(numberPersonaProcedure))
                .addCustomCriteria("6", String.valueOf(numberGenericProcedure))
                .send();
    }

    /**
     * Send Tag to define if the personal procedure is renamed or created
     * @param mProcedure procedure
     */
    public static void sendXitiTagToDefineRenameOrCreatePersonalProcedurePage(@Nullable Procedure mProcedure, boolean isDetailTab) {
        // Create procedure Page
        if (mProcedure == null) {
            // Send Tag
            XitiManager.getInstance().sendTag(XitiConfig.Level2.DEMARCHES, "Demarche_personnelle::Ajout_demarche_personnelle");
        } else { // Edit Procedure
            // Send Tag
            XitiManager.getInstance().sendTag(XitiConfig.Level2.DEMARCHES, isDetailTab ? "Demarche_personnelle::Detail::Renommage" : "Demarche_personnelle::Renommage");
        }
    }

    /**
     * Send Tag to delete the personal procedure
     * @param mProcedure procedure
     */
    public static void sendTagToDeletePersonalProcedure(@Nullable Procedure mProcedure, boolean isDetailTab) {
        // Only a non-null PERSONAL procedure produces a tag. A null procedure, or one of any other
        // type, sends nothing. isDetailTab chooses between the "::Detail::" label and the shorter
        // one.
        if (mProcedure != null && mProcedure.type == Procedure.Type.PERSONAL) {
            XitiManager.getInstance().sendTag(XitiConfig.Level2.DEMARCHES,
                    isDetailTab ? "Demarche_personnelle::Detail::Confirmation_suppression" : "Demarche_personnelle::Confirmation_suppression");
        }
    }

    /**
     * Send Tag For create reminder
     */
    public static void sendTagForReminderCreationInProcedurePage(@Nullable Procedure mProcedure, boolean isDetailTab) {
        // A null procedure sends nothing. Otherwise its type picks the label prefix, and
        // isDetailTab inserts "::Detail" after that prefix for all three handled types.
        if(mProcedure != null) {
            String label;
            // PERSONAL sends a bare tag. GENERIC adds custom form "1" with the procedure title.
            // SPECIFIC adds custom form "1" with partner name and title joined by "::". Any other
            // type sends nothing.
            switch (mProcedure.type) {
                case PERSONAL:
                    label = isDetailTab ? "Demarche_personnelle::Detail::Rappel_creation" : "Demarche_personnelle::Rappel_creation";
                    XitiManager.getInstance().sendTag(XitiConfig.Level2.DEMARCHES, label);
                    break;
                case GENERIC:
                    label = isDetailTab ? "Demarche_generique::Detail::Rappel_creation" : "Demarche_generique::Rappel_creation";
                    XitiManager.getInstance().sendTagWithCustomForm(XitiConfig.Level2.DEMARCHES,
                            label, "1",
                            mProcedure.title);
                    break;
                case SPECIFIC:
                    label = isDetailTab ? "Demarche_specifique::Detail::Rappel_creation" : "Demarche_specifique::Rappel_creation";

                    // The concatenation reads mProcedure.partner, so a SPECIFIC procedure has to
                    // carry a partner here. For a partner named "Org" and a title "Move", the
                    // value is "Org::Move". A null name or title becomes the text "null" through
                    // string concatenation.
                    String globalIndicator = mProcedure.partner.name + "::" + mProcedure.title;

                    XitiManager.getInstance().sendTagWithCustomForm(XitiConfig.Level2.DEMARCHES,
                            label, "1",
                            globalIndicator);
                    break;
                default:
                    // Do nothing
                    break;
            }
        }
    }

    /**
     * Send Tag For modify reminder
     */
    public static void sendTagForReminderModificationInProcedurePage(@Nullable Procedure mProcedure, boolean isDetailTab) {
        // This follows the same flow as reminder creation, with the "Rappel_modification" suffix
        // in place of "Rappel_creation". A null procedure sends nothing.
        if(mProcedure != null) {
            String label;
            switch (mProcedure.type) {
                case PERSONAL:
                    // For PERSONAL, no custom form is sent. Only the label varies with
                    // isDetailTab.
                    label = isDetailTab ? "Demarche_personnelle::Detail::Rappel_modification" : "Demarche_personnelle::Rappel_modification";
                    XitiManager.getInstance().sendTag(XitiConfig.Level2.DEMARCHES, label);
                    break;
                case GENERIC:
                    label = isDetailTab ? "Demarche_generique::Detail::Rappel_modification" : "Demarche_generique::Rappel_modification";
                    // Generique: Demarche_generique::Rappel_modification: 1: title-of-the-procedure
                    XitiManager.getInstance().sendTagWithCustomForm(XitiConfig.Level2.DEMARCHES,
                            label,"1",
                            mProcedure.title);
                    break;
                case SPECIFIC:
                    label = isDetailTab ? "Demarche_specifique::Detail::Rappel_modification" : "Demarche_specifique::Rappel_modification";
                    // specific: Demarche_specifique::Rappel_modification: 1: partner-name :: title-of-the-procedure
                    String globalIndicator = mProcedure.partner.name + "::" + mProcedure.title;

                    XitiManager.getInstance().sendTagWithCustomForm(XitiConfig.Level2.DEMARCHES,
                            label,
                            "1",
                            globalIndicator);
                    break;
                default:
                     // Do nothing
                    break;
            }
        }
    }

    /**
     * Send Tag For create share
     */
    public static void sendTagForShareCreationInProcedurePage(@Nullable Procedure mProcedure, boolean isDetailTab) {
        // This differs from the reminder methods: only the PERSONAL branch honours isDetailTab.
        // GENERIC and SPECIFIC always use their "::Detail::Partage_creation" label, whatever the
        // flag says.
        if(mProcedure != null) {
            String label;
            switch (mProcedure.type) {
                case PERSONAL:
                    label = isDetailTab ? "Demarche_personnelle::Detail::Partage_creation" : "Demarche_personnelle::Partage_creation";
                    XitiManager.getInstance().sendTag(XitiConfig.Level2.DEMARCHES, label);
                    break;
                case GENERIC:
                    // The label is fixed, so a GENERIC share creation outside the detail tab still
                    // reports under "::Detail::".
                    label = "Demarche_generique::Detail::Partage_creation";
                    // Generique: Demarche_generique::Detail::Partage_creation: 1: title-of-the-procedure
                    XitiManager.getInstance().sendTagWithCustomForm(XitiConfig.Level2.DEMARCHES,
                            label,"1",
                            mProcedure.title);
                    break;
                case SPECIFIC:
                    // As in the generic branch, the SPECIFIC label ignores isDetailTab. The form
                    // value is again partner name "::" title.
                    label = "Demarche_specifique::Detail::Partage_creation";
                    // specific: Demarche_specifique::Detail::Partage_creation: 1: partner-name :: title-of-the-procedure
                    String globalIndicator = mProcedure.partner.name + "::" + mProcedure.title;

                    XitiManager.getInstance().sendTagWithCustomForm(XitiConfig.Level2.DEMARCHES,
                            label,
                            "1",
                            globalIndicator);
                    break;
                default:
                    // Do nothing
                    break;
            }
        }
    }

    /**
     * Send Tag For modify share
     */
    public static void sendTagForShareModificationInProcedurePage(@Nullable Procedure mProcedure, boolean isDetailTab) {
        // This mirrors share creation with "Partage_modification". Only PERSONAL switches label on
        // isDetailTab, and a null procedure sends nothing.
        if(mProcedure != null) {
            String label;
            switch (mProcedure.type) {
                case PERSONAL:
                    label = isDetailTab ? "Demarche_personnelle::Detail::Partage_modification" : "Demarche_personnelle::Partage_modification";
                    XitiManager.getInstance().sendTag(XitiConfig.Level2.DEMARCHES, label);
                    break;
                case GENERIC:
                    // The GENERIC label is fixed to the detail variant, and the title is passed as
                    // custom form "1".
                    label = "Demarche_generique::Detail::Partage_modification";
                    // Generique: Demarche_generique::Detail::Partage_modification: 1: title-of-the-procedure
                    XitiManager.getInstance().sendTagWithCustomForm(XitiConfig.Level2.DEMARCHES,
                            label,"1",
                            mProcedure.title);
                    break;
                case SPECIFIC:
                    // The SPECIFIC label is fixed to the detail variant, and custom form "1" gets
                    // partner name "::" title, which needs a non-null partner.
                    label = "Demarche_specifique::Detail::Partage_modification";
                    // specific: Demarche_specifique::Detail::Partage_modification: 1: partner-name :: title-of-the-procedure
                    String globalIndicator = mProcedure.partner.name + "::" + mProcedure.title;

                    XitiManager.getInstance().sendTagWithCustomForm(XitiConfig.Level2.DEMARCHES,
                            label,
                            "1",
                            globalIndicator);
                    break;
                default:
                    // Do nothing
                    break;
            }
        }
    }

    /**
     * Send tag in detail procedure Tab when clicked
     * @param mProcedure procedure
     */
    public static void sendTagForDetailInProcedurePage(@Nullable Procedure mProcedure) {
        // This is the tag sent when the detail tab is opened. PERSONAL sends a bare tag, GENERIC
        // attaches the title, and SPECIFIC picks one of four labels from its refusal ground and
        // status.
        if(mProcedure != null) {
            switch (mProcedure.type) {
                case PERSONAL:
                    XitiManager.getInstance().sendTag(XitiConfig.Level2.DEMARCHES, "Demarche_personnelle::Detail");
                    break;
                case GENERIC:
                    XitiManager.getInstance().sendTagWithCustomForm(XitiConfig.Level2.DEMARCHES,
                            "Demarche_generique::Detail", "1",
                            mProcedure.title);
                    break;
                case SPECIFIC:
                    // The partner-and-title value is built once, before the branch chain, so each
                    // SPECIFIC label reuses it.
                    String globalIndicator = mProcedure.partner.name + "::" + mProcedure.title;

                    // refusalGround is tested first, so a procedure with a refusal ground is
                    // reported as "Detail_en_erreur" whatever its status. Without one, STARTED,
                    // REQUESTED and VALIDATED map to "Detail_en_cours", "Detail_transmis" and
                    // "Detail_valide". Any other status sends nothing.
                    if (mProcedure.refusalGround != null) {
                        // tagName syntax: Demarche_specifique::Detail_en_erreur:1: partner name :: procedure title
                        XitiManager.getInstance().sendTagWithCustomForm(XitiConfig.Level2.DEMARCHES,
                                "Demarche_specifique::Detail_en_erreur", "1",
                                globalIndicator);
                    } else if (mProcedure.status == Procedure.Status.STARTED) {
                        // tagName syntax: Demarche_specifique::Detail_en_cours:1: partner name :: procedure title
                        XitiManager.getInstance().sendTagWithCustomForm(XitiConfig.Level2.DEMARCHES,
                                "Demarche_specifique::Detail_en_cours", "1",
                                globalIndicator);

                    } else if (mProcedure.status == Procedure.Status.REQUESTED) {
                        // tagName syntax: Demarche_specifique::Detail_transmis:1: partner name :: procedure title
                        XitiManager.getInstance().sendTagWithCustomForm(XitiConfig.Level2.DEMARCHES,
                                "Demarche_specifique::Detail_transmis", "1",
                                globalIndicator);

                    } else if (mProcedure.status == Procedure.Status.VALIDATED) {
                        // tagName syntax: Demarche_specifique::Detail_valide:1: partner name :: procedure title
                        XitiManager.getInstance().sendTagWithCustomForm(XitiConfig.Level2.DEMARCHES,
                                "Demarche_specifique::Detail_valide", "1",
                                globalIndicator);
                    }
                    // This break sits outside the if chain, so the SPECIFIC case ends here whether
                    // or not a label matched.
                    break;
                default:
                    // Do nothing
                    break;
            }
        }
    }

    /**
     * Send tag in detail document Tab when clicked
     * @param mProcedure procedure
     */
    public static void sendTagForAssetDetailInProcedurePage(@Nullable final Procedure mProcedure) {
        // This is the tag sent for the document tab. Each handled type appends
        // "::Detail::Asset_detail" to its own prefix, and a null procedure or an unhandled type
        // sends nothing.
        if(mProcedure != null) {
            switch (mProcedure.type) {
                case PERSONAL:
                    // PERSONAL carries no custom form, matching the other personal-procedure tags
                    // in this class.
                    XitiManager.getInstance().sendTag(XitiConfig.Level2.DEMARCHES, "Demarche_personnelle::Detail::Asset_detail");
                    break;
                case GENERIC:
                    // 1: title of the procedure
                    XitiManager.getInstance().sendTagWithCustomForm(XitiConfig.Level2.DEMARCHES,
                            "Demarche_generique::Detail::Asset_detail", "1",
                            mProcedure.title);
                    break;
                case SPECIFIC:
                    // 1: partner name :: procedure title

                    String globalIndicator = mProcedure.partner.name + "::" + mProcedure.title;

                    // The form value follows the "partner name::title" convention used by the
                    // other SPECIFIC tags, for example "Org::Move".
                    XitiManager.getInstance().sendTagWithCustomForm(XitiConfig.Level2.DEMARCHES,
                            "Demarche_specifique::Detail::Asset_detail", "1",
                            globalIndicator);
                    break;
                default:
                    // Do Nothing
                    break;
            }
        }
    }

    /**
     * Sends one "Demarches_archivees" tag per list entry, in list order, so an empty list sends
     * nothing. Entries are not filtered by type or status, so each one must have a partner for the
     * value built below.
     */
    public static void sendTagForValidatedSpecificProcedure(List<Procedure> validatedProcedureList) {
        for (Procedure procedure : validatedProcedureList) {
            // Each entry's own partner name and title form its value, so two archived procedures
            // produce two tags with different form values.
            String globalIndicator = procedure.partner.name + "::" + procedure.title;
            XitiManager.getInstance().sendTagWithCustomForm(XitiConfig.Level2.DEMARCHES,
                    "Demarches_archivees", "1",
                    globalIndicator);
        }
    }

    /**
     * Five statuses of a routed membership each map to their own "Organismes_routes" label.
     * Statuses not listed, such as IN_ERROR, reach the default branch and send nothing.
     */
    public static void sendTagForRoutedMembershipStatusInInfoView(@NonNull Membership.MembershipStatus mMembershipStatus) {
        switch (mMembershipStatus) {
            case ACTIVE:
                // ACTIVE reuses the "Organisme_valide" suffix of the collected-membership method,
                // but under the "Organismes_routes" path and without attaching a membership
                // status.
                XitiManager.getInstance().sendTag(XitiConfig.Level2.ORGANISMES_ET_ECOMMERCANTS, "Mes_organismes::Organismes_consultation::Organismes_routes::Organisme_valide");
                break;
            case ADDRESS_CHECKING_IN_PROGRESS:
                XitiManager.getInstance().sendTag(XitiConfig.Level2.ORGANISMES_ET_ECOMMERCANTS, "Mes_organismes::Organismes_consultation::Organismes_routes::Organisme_en_attente_adresse");
                break;
            case REFUSED:
                // REFUSED is the routed case that reports "Organisme_invalide".
                XitiManager.getInstance().sendTag(XitiConfig.Level2.ORGANISMES_ET_ECOMMERCANTS, "Mes_organismes::Organismes_consultation::Organismes_routes::Organisme_invalide");
                break;
            case WAITING_SENDER:
                XitiManager.getInstance().sendTag(XitiConfig.Level2.ORGANISMES_ET_ECOMMERCANTS, "Mes_organismes::Organismes_consultation::Organismes_routes::Organisme_en_attente_fournisseur");
                break;
            case CANCEL_IN_PROGRESS:
                XitiManager.getInstance().sendTag(XitiConfig.Level2.ORGANISMES_ET_ECOMMERCANTS, "Mes_organismes::Organismes_consultation::Organismes_routes::Organisme_route_resiliation");
                break;
            default:
                break;
        }
    }


    /**
     * The tag name comes from a per-screen array in XitiConfigTag.helpContextualMap, indexed by
     * the help page shown. The bounds check means an out-of-range index sends nothing. With three
     * tags, index 2 sends the third name, while index 3 or -1 sends no tag.
     */
    public static void sendTagForContextualHelp(@NonNull HelpContentUtils.HelpContextualScreenType helpContextualScreenType,
                                                int helpContextualCurrentPageIndex) {
        // Get contextual help tag's array for screen type
        String[] contextualHelpTagArray = XitiConfigTag.helpContextualMap.get(helpContextualScreenType);

        // Prevent out of bounds case
        if (helpContextualCurrentPageIndex >= 0 && helpContextualCurrentPageIndex < contextualHelpTagArray.length) {
            // Get the tag name for given page of given screen type
            String tagName = contextualHelpTagArray[helpContextualCurrentPageIndex];

            // The tag name is taken straight from the configured array, so the label text is
            // whatever that map holds for the given screen and page.
            XitiManager.getInstance().sendTag(XitiConfig.Level2.TUTORIEL, tagName);
        }
    }

    /**
     * The flag chooses between the "Page_organisme_ajout_rh" and "Page_organisme_ajout_route"
     * labels. Both are sent under ORGANISMES_ET_ECOMMERCANTS and end with "::" as written.
     */
    public static void sentTagIfSenderRhIsNeeded(boolean isRh) {
        if (isRh) {
            XitiManager.getInstance().sendTag(XitiConfig.Level2.ORGANISMES_ET_ECOMMERCANTS, "Mes_organismes::Recevoir_mes_documents::Organismes_routes::Page_organisme_ajout_rh::");
        } else {
            XitiManager.getInstance().sendTag(XitiConfig.Level2.ORGANISMES_ET_ECOMMERCANTS, "Mes_organismes::Recevoir_mes_documents::Organismes_routes::Page_organisme_ajout_route::");
        }
    }
}
