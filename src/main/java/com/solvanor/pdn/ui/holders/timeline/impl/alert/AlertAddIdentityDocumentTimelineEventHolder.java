/*
 * Shows an alert row prompting for an identity document. loadData sends a profile documents
 * request and keeps its request code. The matching success event inspects the identity category;
 * when that category exists, it stores which assets to pass on and runs the cell's click action.
 * The matching failure event shows a toast instead, and both paths end with finishAction. A tap
 * posts whatever identity assets are stored, which stay null until a success response finds no
 * card or passport documents.
 */
package com.solvanor.pdn.ui.holders.timeline.impl.alert;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.procedure.Asset;
import com.solvanor.pdn.data.procedure.Assets;
import com.solvanor.pdn.data.timeline.TimelineEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.impl.profile.document.GetAssetsProfileDocumentsRequest;
import com.solvanor.pdn.ui.event.StartAdditionalReferenceDocumentsActivityEvent;
import com.solvanor.pdn.ui.holders.timeline.AbsTimelineEventClickableHolder;
import com.solvanor.pdn.ui.holders.timeline.AbsTimelineEventHolder;
import com.solvanor.pdn.ui.widget.PdnTextView;
import com.solvanor.pdn.xiti.click.XitiUtilsClick;

import java.util.ArrayList;
import java.util.List;

public class AlertAddIdentityDocumentTimelineEventHolder extends AbsTimelineEventClickableHolder implements AbsTimelineEventHolder.ITimelineEventHaveDataToLoad {


    @Bind(R.id.titleTextView)
    PdnTextView titleTextView;
    @Bind(R.id.alertTextView)
    PdnTextView alertTextView;

    /**
     * Starts at -1 until loadData runs. Both handlers compare it through isSame, so only responses
     * to this holder's request are handled.
     */
    private int mGetProfileDocumentsRequestCode = -1;
    // Identity assets passed to the additional documents screen
    private List<Asset> mIdentityAssets;

    public AlertAddIdentityDocumentTimelineEventHolder(Object parent, View convertView) {
        super(parent, convertView);
    }

    ///////////////////////////////////////////////////////
    // EVENTS
    ///////////////////////////////////////////////////////

    public void onEventMainThread(GetAssetsProfileDocumentsRequest.SuccessEvent event) {
        if (event.isSame(mGetProfileDocumentsRequestCode)) {
            checkProfileDocuments(event.getAssets());
        }
    }

    public void onEventMainThread(GetAssetsProfileDocumentsRequest.FailureEvent event) {

        if (event.isSame(mGetProfileDocumentsRequestCode)) {

            // 404 means no profile document, otherwise show the server error label
            String message;

            if (event.getStatusCode() == 404) {
                message = getContext().getString(R.string.timeline_data_profile_document_not_found);
            } else {
                message = event.getErrorLabel(getContext());
            }
            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
            // Each matched response, success or failure, ends with finishAction.
            finishAction();
        }
    }

    //////////////////////////////////////////
    // Override
    //////////////////////////////////////////

    @Override
    public void populateViews(Context context, TimelineEvent timelineEvent) {
        super.populateViews(context, timelineEvent);
        titleTextView.setText(context.getString(R.string.timeline_alert_add_identity_document_title));
        alertTextView.setText(context.getString(R.string.timeline_alert_add_identity_document_text));
    }

    @Override
    public void executeOnClickToCell() {
        XitiUtilsClick.sendClickOnTimelineDetail();
        // mIdentityAssets is null here before any success response, or when card or passport
        // documents already exist.
        PdnEventManager.getInstance().postEvent(new StartAdditionalReferenceDocumentsActivityEvent(mIdentityAssets));
    }

    //////////////////////////////////////////
    // ITimelineEventHaveDataToLoad
    //////////////////////////////////////////

    @Override
    public void loadData() {
        // Replaces the stored code, so the handlers then match only the latest request.
        mGetProfileDocumentsRequestCode = PdnRequestManager.executeRequest(new GetAssetsProfileDocumentsRequest());
    }

    private void checkProfileDocuments(Assets assets) {

        // With no identity category, nothing is stored and no click action runs, but finishAction
        // below still does.
        Asset categoryIdentityAsset = assets.getCategoryAsset(Assets.CATEGORY.IDENTITY);
        if (categoryIdentityAsset != null) {
            // Get assets from Natures
            Asset natureIdentityCard = categoryIdentityAsset.getIdentityCardNatureAsset();
            Asset naturePassport = categoryIdentityAsset.getPassportNatureAsset();

            List<Asset> natureAssets;
            if (natureIdentityCard != null) {
                // A missing nature counts as an empty document list.
                natureAssets = natureIdentityCard.assets;
            } else {
                natureAssets = new ArrayList<>();
            }

            List<Asset> naturePassportAssets;
            if (naturePassport != null) {
                naturePassportAssets = naturePassport.assets;
            } else {
                naturePassportAssets = new ArrayList<>();
            }

            // Assets are kept only when both lists exist and are empty. For example, an absent
            // card nature plus a passport nature with an empty list passes. A passport nature with
            // one document, or with a null list, sets the field to null instead.
            if (natureAssets != null && natureAssets.isEmpty()
                    && naturePassportAssets != null && naturePassportAssets.isEmpty()) {
                // No identity card and no passport documents yet
                mIdentityAssets = categoryIdentityAsset.assets;
            } else {
                mIdentityAssets = null;
            }

            // We start activity that correspond to the timeline alert
            executeOnClickToCell();
        }

        // Runs whether or not the identity category was found.
        finishAction();
    }
}
