/*
 * Finds the current version of an asset inside a procedure. doRequest refetches the procedure by
 * its userProcedureId and searches its assets tree, then its documentAssets tree if nothing
 * matched. onSuccess posts the match, or null, in a SuccessEvent. Matching compares identifiers
 * only, so the input asset needs the right identifier but not up-to-date content. onFailure posts
 * a FailureEvent with the error.
 */
package com.solvanor.pdn.network.request.impl.procedure;

import com.solvanor.pdn.data.procedure.Asset;
import com.solvanor.pdn.data.procedure.Procedure;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import java.util.List;

import retrofit.RetrofitError;

public class SearchProcedureAssetsRequest extends AbstractRequest {

    // INNER CLASSES -------------------------------------------------------

    public static class SuccessEvent extends AbstractEvent {

        // CONSTRUCTORS -------------------------------------------------------

        public SuccessEvent(int requestCounter, Asset documentGroupAsset) {
            super(requestCounter);
            mDocumentGroupAsset = documentGroupAsset;
        }

        // GETTER -------------------------------------------------------

        public Asset getDocumentGroupAsset() {
            return mDocumentGroupAsset;
        }

        // PRIVATE DATA -------------------------------------------------------

        private final Asset mDocumentGroupAsset;
    }

    public static class FailureEvent extends AbstractRequest.FailureEvent {

        public FailureEvent(int requestCounter, RetrofitError error) {
            super(requestCounter, error);
        }
    }

    // CONSTRUCTORS -------------------------------------------------------

    public SearchProcedureAssetsRequest(Procedure procedureIn, Asset assetIn) {
        mProcedure = procedureIn;
        mAssetIn = assetIn;
    }

    // PUBLIC METHODS -----------------------------------------------------

    @Override
    public void doRequest() throws RetrofitError {
        // Searches freshly fetched data rather than the assets already held in mProcedure, of
        // which only the id is read.
        Procedure currentUpdateProcedure = client.getProcedure(mProcedure.userProcedureId);
        mDocumentGroupAssetOut = getAsset(currentUpdateProcedure.assets, mAssetIn);
        // documentAssets is searched only when assets holds no match, so a match in assets wins.
        if (mDocumentGroupAssetOut == null) {
            mDocumentGroupAssetOut = getAsset(currentUpdateProcedure.documentAssets, mAssetIn);
        }
    }

    @Override
    public void onSuccess() {
        PdnEventManager.getInstance().postEvent(new SuccessEvent(counter, mDocumentGroupAssetOut));
    }

    @Override
    public void onFailure(RetrofitError error) {
        PdnEventManager.getInstance().postEvent(new FailureEvent(counter, error));
    }

    // PRIVATE METHODS & CLASSES -------------------------------------------------------

    private Asset getAsset(List<Asset> assets, Asset assetToSearch) {
        // Depth-first search. Each entry is compared by identifier, and on a mismatch its own
        // child assets are searched before the next sibling; the loop condition stops at the first
        // hit. A null list, a null target or no match gives null. For [A(children B, C), D]
        // searching for C, A misses, its children yield C, and D is never checked.
        Asset assetFounded = null;
        if (assets != null && assetToSearch != null) {
            for (int i = 0; i < assets.size() && assetFounded == null; i++) {
                Asset currentAsset = assets.get(i);
                // Null entries are skipped, and no search goes below them.
                if(currentAsset == null) {
                    continue;
                }
                if (!currentAsset.getIdentifier().equals(assetToSearch.getIdentifier())) {
                    assetFounded = getAsset(currentAsset.assets, assetToSearch);
                } else {
                    assetFounded = currentAsset;
                }
            }
        }
        return assetFounded;
    }

    // DATA -------------------------------------------------------

    private Procedure mProcedure;
    private Asset mAssetIn;
    /**
     * Stays null when neither tree holds the identifier, and the SuccessEvent then carries null.
     */
    Asset mDocumentGroupAssetOut;

}
