/*
 * Sends the click events and page tags for documents, the timeline and procedures. Each method
 * builds its click name from fixed segments joined with SEPARATOR and hands it to XitiManager.
 * Most methods pick the name or section from their arguments or from the current new-document
 * state. The procedure-page tag counts in-progress procedures and reports the counts as custom
 * criteria. Methods that call getInstance need XitiManager.start to have run first.
 */
package com.solvanor.pdn.xiti.click;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.solvanor.pdn.cache.PdnNewDocumentData;
import com.solvanor.pdn.data.procedure.Asset;
import com.solvanor.pdn.data.procedure.Procedure;
import com.solvanor.pdn.data.procedure.StateProcedures;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.activity.impl.document.DocumentDetailActivity;
import com.solvanor.pdn.utils.StringUtils;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;

/**
 * This is the class that stores the methods for xiti clicks and tags about documents, timeline and procedures
 */
public class XitiUtilsClick {
    private XitiUtilsClick() {
    }

    public static void sendClickOnAddReferenceDocuments(Asset asset) {
        // A null asset or title sends nothing. The title goes through StringUtils.stripAccents and
        // then has each space replaced with an underscore, so "Carte grise" yields
        // "Ajouter_un_document_de_reference::Carte_grise".
        if (asset != null && asset.title != null) {
            String title = StringUtils.stripAccents(asset.title).replaceAll(" ", "_");
            XitiManager.getInstance().sendClick(XitiConfig.Level2.DOCUMENTS_DE_REFERENCE, "Ajouter_un_document_de_reference" + XitiConfig.SEPARATOR + title);
        }
    }

    public static void sendMoveToTrashClickConfirmation(AbstractActivity activity, boolean isOk) {
        // Only a DocumentDetailActivity triggers the click; any other activity, or null, sends
        // nothing. isOk chooses the final segment, "Oui" or "Non".
        if (activity instanceof DocumentDetailActivity) {
            XitiManager.getInstance().sendClick(XitiConfig.Level2.DOCUMENTS, isOk ? "Visualiser_un_document" + XitiConfig.SEPARATOR + "Supprimer_le_document" + XitiConfig.SEPARATOR + "Oui" : "Visualiser_un_document" + XitiConfig.SEPARATOR + "Supprimer_le_document" + XitiConfig.SEPARATOR + "Non");
        }
    }

    public static void sendClickDocumentOrProfileDocumentWhenUserChooseToAddDocumentWithHisPhone() {
        // The section follows the document currently being added. Reference-document flows report
        // under DOCUMENTS_DE_REFERENCE and all others under DOCUMENTS, with the same click name.
        // Without current data nothing is sent.
        PdnNewDocumentData currentPdnDocumentData = PdnNewDocumentData.getCurrent();
        if (currentPdnDocumentData != null) {
            if (currentPdnDocumentData.isDocumentReferenceDocumentInProgress()) {
                XitiManager.getInstance().sendClick(XitiConfig.Level2.DOCUMENTS_DE_REFERENCE, "Ajout_document" + XitiConfig.SEPARATOR + "Contenu_telephone");
            } else {
                XitiManager.getInstance().sendClick(XitiConfig.Level2.DOCUMENTS, "Ajout_document" + XitiConfig.SEPARATOR + "Contenu_telephone");
            }
        }
    }

    public static void sendClickOnTimelineDetail() {
        XitiManager.getInstance().sendClick(XitiConfig.Level2.FIL_D_ACTUALITES, "Detail");
    }

    public static void sendXitiTagWhenUserIsOnTheProcedurePageToKnowWHichAndHowMuchProcedureHeHave(@NonNull StateProcedures stateProcedures) {
        int customProcedure = 0;
        int genericProcedure = 0;
        // mInProgressProcedures must be non-null. Only procedures with a non-empty userProcedureId
        // are counted: PERSONAL ones add to customProcedure, GENERIC ones to genericProcedure, and
        // other types to neither. For example, two personal and one generic procedure with ids,
        // plus one personal procedure without an id, give counts of 2 and 1.
        for (Procedure procedure : stateProcedures.mInProgressProcedures) {
            if (!TextUtils.isEmpty(procedure.userProcedureId)) {
                customProcedure += procedure.type == Procedure.Type.PERSONAL ? 1 : 0;
                genericProcedure += procedure.type == Procedure.Type.GENERIC ? 1 : 0;

            }

        }
        // The tag is sent even when both counts are 0. The personal count goes under key "7" and
        // the generic count under key "6".
        XitiManager.Builder.makeTag(XitiConfig.Level2.DEMARCHES, "Mes_demarches")
                .addCustomCriteria(XitiConfig.CUSTOM_CRITERA_NOMBRE_DE_DEMARCHES_PERSONNELLES_CREEES_KEY, String.valueOf(customProcedure))
                .addCustomCriteria(XitiConfig.CUSTOM_CRITERA_NOMBRE_DE_DEMARCHES_TYPES_UTILISEES_KEY, String.valueOf(genericProcedure))
                .send();
    }

    public static void sendXitiClickToCreateOrRenamePersonalProcedure(@Nullable Procedure procedure, boolean inDetail, boolean validate) {
        // A non-null procedure means a rename: inDetail adds a "Detail" segment, and validate
        // picks "Renommer" or "Annuler". A null procedure means creation, ending in "Creer" or
        // "Annuler".
        if (procedure != null) {
            if (inDetail) {
                XitiManager.getInstance().sendClick(XitiConfig.Level2.DEMARCHES, validate
                        ? "Demarche_personnelle" + XitiConfig.SEPARATOR + "Detail" + XitiConfig.SEPARATOR + "Renommage" + XitiConfig.SEPARATOR + "Renommer"
                        : "Demarche_personnelle" + XitiConfig.SEPARATOR + "Detail" + XitiConfig.SEPARATOR + "Renommage" + XitiConfig.SEPARATOR + "Annuler");
            } else {
                XitiManager.getInstance().sendClick(XitiConfig.Level2.DEMARCHES,
                        validate
                                ? "Demarche_personnelle" + XitiConfig.SEPARATOR + "Renommage" + XitiConfig.SEPARATOR + "Renommer"
                                : "Demarche_personnelle" + XitiConfig.SEPARATOR + "Renommage" + XitiConfig.SEPARATOR + "Annuler");
            }
        } else {
            XitiManager.getInstance().sendClick(XitiConfig.Level2.DEMARCHES, validate ? "Creer_une_demarche_personnelle" + XitiConfig.SEPARATOR + "Creer" : "Creer_une_demarche_personnelle" + XitiConfig.SEPARATOR + "Annuler");
        }
    }

    public static void sendXitiClickToDeletePersonalProcedure(@Nullable Procedure procedure, boolean inDetail, boolean validate) {
        // Follows the same layout as the rename click, using "Confirmation_de_suppression" and
        // then "Oui" or "Non". Unlike creation, a null procedure sends nothing here.
        if (procedure != null) {
            if (inDetail) {
                XitiManager.getInstance().sendClick(XitiConfig.Level2.DEMARCHES, validate ? "Demarche_personnelle" + XitiConfig.SEPARATOR + "Detail" + XitiConfig.SEPARATOR + "Confirmation_de_suppression" + XitiConfig.SEPARATOR + "Oui" : "Demarche_personnelle" + XitiConfig.SEPARATOR + "Detail" + XitiConfig.SEPARATOR + "Confirmation_de_suppression" + XitiConfig.SEPARATOR + "Non");
            } else {
                XitiManager.getInstance().sendClick(XitiConfig.Level2.DEMARCHES,
                        validate ? "Demarche_personnelle" + XitiConfig.SEPARATOR + "Confirmation_de_suppression" + XitiConfig.SEPARATOR + "Oui" : "Demarche_personnelle" + XitiConfig.SEPARATOR + "Confirmation_de_suppression" + XitiConfig.SEPARATOR + "Non");
            }
        }
    }

}
