/*
 * Builds a tablet dashboard from two client calls, memberships and profile documents, each cut to
 * the three most recent items. doRequest creates the success event first, and both helpers write
 * into its dashboard, so they must run after it exists. onSuccess then posts that same event. Both
 * sorts put the newest date first and push entries with a missing date to the end.
 */
package com.solvanor.pdn.network.request.impl.profile;

import com.solvanor.pdn.data.membership.Membership;
import com.solvanor.pdn.data.membership.Memberships;
import com.solvanor.pdn.data.procedure.Asset;
import com.solvanor.pdn.data.procedure.Assets;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit.RetrofitError;

/**
 * This request fetches the latest memberships and assets for the tablet dashboard.
 */
public class GetProfileDashboardTabletRequest extends AbstractRequest {
    
    /**
     * Maximum number of assets or memberships to fill the dashboard information.
     */
    private static final int NB_MAX_ITEMS = 3;
    
    /**
     * Shared by doRequest, both helpers and onSuccess.
     */
    private SuccessEvent mSuccessEvent;

    @Override
    public void doRequest() throws RetrofitError {
        mSuccessEvent = new SuccessEvent(counter);
        getLastMemberships();
        getLastAssets();

    }

    @Override
    public void onSuccess() {
        PdnEventManager.getInstance().postEvent(mSuccessEvent);
    }

    @Override
    public void onFailure(RetrofitError error) {
        PdnEventManager.getInstance().postEvent(new FailureEvent(counter, error));
    }
    
    private void getLastAssets() {
        Assets assets = client.getProfileDocuments();
        mSuccessEvent.profileDashboard.assets = assets;
        List<Asset> lastAsstes = new ArrayList<>();
        // Walks two levels, categories then their natures, and keeps only natures holding at least
        // one document.
        for (Asset category : assets.list) {
            for (Asset nature : category.assets) {
                if (nature.nbDocuments > 0) {
                    lastAsstes.add(nature);
                }
            }
        }
        Collections.sort(lastAsstes, new Comparator<Asset>() {

            @Override
            public int compare(Asset lhs, Asset rhs) {
                // If both dates exist, rhs is compared with lhs, so newer dates come first.
                // Otherwise the result is (lhs null ? 1 : 0) minus (rhs null ? 1 : 0). A null lhs
                // against a dated rhs gives 1, placing it after. Two nulls give 0, and since
                // Collections.sort is stable they keep their order.
                return lhs.getFirstAsset().addedToNature != null
                        && rhs.getFirstAsset().addedToNature != null ?
                        rhs.getFirstAsset().addedToNature.compareTo(lhs.getFirstAsset().addedToNature)
                        : (lhs.getFirstAsset().addedToNature == null ? 1 : 0)
                                - (rhs.getFirstAsset().addedToNature == null ? 1 : 0);
            }
        });
        // With five candidates, only the first three after sorting are kept; subList returns a
        // view of the sorted list.
        if (lastAsstes.size() > NB_MAX_ITEMS) {
            lastAsstes = lastAsstes.subList(0, NB_MAX_ITEMS);
        }
        mSuccessEvent.profileDashboard.lastAssets = lastAsstes;
    }
    
    private void getLastMemberships() {
        Memberships memberships = client.getMemberships();
        mSuccessEvent.profileDashboard.memberships = memberships;
        // Sorts the fetched list in place, so the memberships object stored on the dashboard ends
        // up newest first as well.
        Collections.sort(memberships.list,new Comparator<Membership>() {

            @Override
            public int compare(Membership lhs, Membership rhs) {
                return lhs.requestDate != null && rhs.requestDate != null ?
                        rhs.requestDate.compareTo(lhs.requestDate)
                        : (lhs.requestDate == null ? 1 : 0) - (rhs.requestDate == null ? 1 : 0);
            }
        });
        // The cut view replaces memberships.list, so the stored memberships object also holds at
        // most three items, the same ones as lastMemberships.
        if (memberships.list.size() > NB_MAX_ITEMS) {
            memberships.list = memberships.list.subList(0, NB_MAX_ITEMS);
        }
        mSuccessEvent.profileDashboard.lastMemberships = memberships.list;
    }

    public static class ProfileDashboard {

        public Memberships memberships;
        /**
         * Keeps every category as returned by the server; only lastAssets is cut.
         */
        public Assets      assets;
        public List<Asset> lastAssets;
        public List<Membership> lastMemberships;

    }

    public static class SuccessEvent extends AbstractEvent {
        public ProfileDashboard profileDashboard = new ProfileDashboard();
        public SuccessEvent(int requestCounter) {
            super(requestCounter);
        }
    }

    /**
     * Failure event.
     */
    public static class FailureEvent extends AbstractRequest.FailureEvent {

        /**
         * Main constructor.
         *
         * @param requestCounter
         *            {@link com.solvanor.pdn.network.event.AbstractEvent#requestCounter}
         * @param error
         *            {@link com.solvanor.pdn.network.event.AbstractEvent#error}
         */
        public FailureEvent(int requestCounter, RetrofitError error) {
            super(requestCounter, error);
        }
    }
}
