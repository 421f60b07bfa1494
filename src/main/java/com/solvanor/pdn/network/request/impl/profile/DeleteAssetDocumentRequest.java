/*
 * Removes documents from the server, either from a procedure or from the user's reference document
 * profile, then posts a success or failure event tagged with the request counter. doRequest
 * chooses the path by whether a procedure was given. With a procedure, the document ids go to the
 * procedure removal call. Without one, the ids are grouped under a nature id and sent to the
 * profile removal call. The ids come from a recursive walk of the asset tree that keeps only
 * DOCUMENT assets in a set. The single-nature constructor and the list constructors fill separate
 * fields, and the null fields decide which path runs.
 */
package com.solvanor.pdn.network.request.impl.profile;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.solvanor.pdn.data.procedure.Asset;
import com.solvanor.pdn.data.procedure.Procedure;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;
import com.solvanor.pdn.network.request.impl.profile.document.GetAssetProfileDocumentsRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import retrofit.RetrofitError;

public class DeleteAssetDocumentRequest extends AbstractRequest {

    /**
     * Set only by the single-asset constructor. With no procedure, every document under this
     * nature is fetched from the server and removed, and the nature's id is returned in the
     * success event.
     */
    private final Asset        natureAsset;
    /**
     * Nature under which the listed documents are grouped for the profile removal. If it is null
     * and no procedure is given, the profile call is sent with an empty entries list.
     */
    private final Asset        parentAsset;
    private final Procedure    procedure;
    private final List<Asset>  assetList;

    /**
     * Leaves procedure null, so doRequest takes the profile path and removes every document of
     * this nature.
     */
    public DeleteAssetDocumentRequest(@NonNull Asset natureAsset) {
        procedure = null;
        parentAsset = null;
        this.natureAsset = natureAsset;
        assetList = null;
    }
    
    public DeleteAssetDocumentRequest(@NonNull List<Asset> assetList, @Nullable Procedure procedure) {
        this(assetList, procedure, null);
    }

    /**
     * With a non-null procedure the parent is ignored and the ids go to that procedure. With a
     * null procedure the parent supplies the nature id for the profile removal.
     */
    public DeleteAssetDocumentRequest(@NonNull List<Asset> assetList, @Nullable Procedure
            procedure, @Nullable Asset parent) {
        this.assetList = assetList;
        this.procedure = procedure;
        parentAsset = parent;
        natureAsset = null;
    }

    @Override
    public void doRequest() throws RetrofitError {
        deleteDocumentsWithIds();
    }

    @Override
    public void onSuccess() {
        // Stays null for the list constructors; only the single-nature form reports which nature
        // was emptied.
        String natureAssetId = null;
        if (natureAsset != null) {
            natureAssetId = natureAsset.getIdentifier();
        }
        PdnEventManager.getInstance().postEvent(new SuccessEvent(counter, natureAssetId));
    }

    @Override
    public void onFailure(RetrofitError error) {
        PdnEventManager.getInstance().postEvent(new FailureEvent(counter, error));
    }

    /**
     * Delete assets from profile or procedure.
     */
    private void deleteDocumentsWithIds() {
        // A procedure takes precedence: even when a parent asset is also given, the ids are sent
        // to the procedure and not to the profile.
        if (procedure != null) {
            deleteProcedureAssetList();
        } else {
            deleteReferenceDocumentAssetList();
        }
    }

    /**
     * Delete asset list from reference document profile.
     */
    private void deleteReferenceDocumentAssetList() {
        ProfileDocumentRemoveDocuments profileDocs = new ProfileDocumentRemoveDocuments();
        profileDocs.entries = new ArrayList<>();

        // Both the list and its parent are needed to build an entry. For example, a list of two
        // documents under a parent nature yields one entry with that nature's id and two document
        // ids.
        if ((parentAsset != null) && (assetList != null)) {
            Collection<String> docsIdToRemove = getAssetDocumentIds(assetList);
            // The helper returns a set and never null, so this entry is added even when no
            // document ids were found.
            if (docsIdToRemove != null) {
                ProfileDocumentRemoveDocument docs = new ProfileDocumentRemoveDocument();
                docs.naturePid = parentAsset.getIdentifier();
                docs.profileDocumentIds = new HashSet<String>();
                docs.profileDocumentIds.addAll(docsIdToRemove);
                profileDocs.entries.add(docs);
            }
        } else if  (natureAsset != null) {
            //we want to delete all documents from a nature
            GetAssetProfileDocumentsRequest.NatureAssetDocuments natureAssetsDocs =
                    client.getAssetProfileDocuments(natureAsset.getIdentifier());
            // Fetching the nature's documents is a separate server call made before the removal;
            // if it throws RetrofitError, the removal is never sent.
            Collection<String> docsIdToRemove = getAssetDocumentIds(natureAssetsDocs.assetDocument);
            if (docsIdToRemove != null) {
                ProfileDocumentRemoveDocument docs = new ProfileDocumentRemoveDocument();
                docs.naturePid = natureAsset.getIdentifier();
                docs.profileDocumentIds = new HashSet<String>();
                docs.profileDocumentIds.addAll(docsIdToRemove);
                profileDocs.entries.add(docs);
            }
        }
        // Sent in every case, with an empty entries list when there is neither a parent with a
        // list nor a nature asset.
        client.deleteUserProfileDocumentIds(profileDocs);
    }

    /**
     * Delete asset list from procedure profile.
     */
    private void deleteProcedureAssetList() {
        // Ids are collected before the procedure check, which deleteDocumentsWithIds has already
        // satisfied when it calls this method.
        Collection<String> docsIdToRemove = getAssetDocumentIds(assetList);
        if ((procedure != null) && (docsIdToRemove != null)) {
            ProcedureRemoveDocument procDocIdsToRemove = new ProcedureRemoveDocument();
            procDocIdsToRemove.documentIds = new HashSet<String>();
            procDocIdsToRemove.documentIds.addAll(docsIdToRemove);
            // Addressed by the procedure's userProcedureId; the ids travel as a set, so duplicates
            // collapse.
            client.deleteProcedureDocument(
                    procedure.userProcedureId,
                    procDocIdsToRemove
            );
        }
    }

    /**
     * @param assets asset list to extract document ids
     * @return return a document identifier {@link String} collection.
     */
    private Collection<String> getAssetDocumentIds(List<Asset> assets) {
        // A null list yields an empty set rather than null.
        Collection<String> docsIdToRemove = new HashSet<>();
        if (assets != null) {
            // Each top-level asset is walked with the single-asset overload, and the HashSet drops
            // any id reached twice.
            for (Asset asset : assets) {
                docsIdToRemove.addAll(getAssetDocumentIds(asset));
            }
        }
        return docsIdToRemove;
    }

    /**
     * @param asset asset to extract document ids
     * @return return a document identifier {@link Collection} collection.
     */
    private Collection<String> getAssetDocumentIds(Asset asset) {
        Collection<String> docsIdToRemove = new HashSet<>();
        // A container recurses into its children. For example, a category holding two natures with
        // one document each returns both document ids. A non-document asset with null children
        // contributes nothing.
        if ((asset.type != Asset.AssetType.DOCUMENT) && (asset.assets != null)) {
            for (Asset doc : asset.assets) {
                docsIdToRemove.addAll(getAssetDocumentIds(doc));
            }
        } else if (asset.type == Asset.AssetType.DOCUMENT) {
            // A DOCUMENT adds only its own id; its children, if any, are not walked.
            docsIdToRemove.add(asset.getIdentifier());
        }
        return docsIdToRemove;
    }

    /**
     * POJO for delete documents from profile.
     */
    public static class ProfileDocumentRemoveDocument {
        /** Nature identifier */
        @SerializedName("nature_pid")
        public String naturePid;
        /** Document identifiers */
        @SerializedName("profile_document_ids")
        public Collection<String> profileDocumentIds;
    }

    /**
     * POJO for delete documents from profile.
     */
    public static class ProfileDocumentRemoveDocuments {

        /**
         * One entry per nature; this request builds at most one.
         */
        @SerializedName("entries")
        public List<ProfileDocumentRemoveDocument> entries;
    }

    /**
     * POJO for delete documents from procedure.
     */
    public static class ProcedureRemoveDocument {

        @SerializedName("document_ids")
        public Collection<String> documentIds;
    }

    public static class SuccessEvent extends AbstractEvent {

        private String mNatureAssetId;

        public SuccessEvent(int requestCounter, String natureAssetId) {
            super(requestCounter);
            mNatureAssetId = natureAssetId;
        }

        public String getNatureAssetId() {
            return mNatureAssetId;
        }
    }

    public static class FailureEvent extends AbstractRequest.FailureEvent {

        public FailureEvent(int requestCounter, RetrofitError error) {
            super(requestCounter, error);
        }
    }
}
