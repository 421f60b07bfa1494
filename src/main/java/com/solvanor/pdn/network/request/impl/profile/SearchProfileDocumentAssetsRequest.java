/*
 * Fetches the whole profile document asset tree and searches it locally for the asset whose
 * identifier equals the one given, then posts the result on the event manager. doRequest stores
 * the match in mAssetOut and onSuccess reads it, so onSuccess must come after doRequest. If
 * nothing matches, or the response or its list is null, the success event carries null rather than
 * a failure being posted.
 */
package com.solvanor.pdn.network.request.impl.profile;

import com.solvanor.pdn.data.procedure.Asset;
import com.solvanor.pdn.data.procedure.Assets;
import com.solvanor.pdn.network.event.AbstractEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.request.AbstractRequest;

import java.util.List;

import retrofit.RetrofitError;

public class SearchProfileDocumentAssetsRequest extends AbstractRequest {

	private String mAssetId;
	private Asset mAssetOut;

	public SearchProfileDocumentAssetsRequest(String assetId) {
		mAssetId = assetId;
	}

	@Override
	public void doRequest() throws RetrofitError {
		Assets assets = client.getProfileDocuments();

		if(assets != null && assets.list != null) {
			mAssetOut = getAsset(assets.list, mAssetId);
		}
	}

	@Override
	public void onSuccess() {
		PdnEventManager.getInstance().postEvent(
				new SearchProfileDocumentAssetsRequest.SuccessEvent(counter, mAssetOut));
	}

	@Override
	public void onFailure(RetrofitError error) {
		PdnEventManager.getInstance().postEvent(
				new SearchProfileDocumentAssetsRequest.FailureEvent(counter, error));
	}

	// Depth-first search of the asset tree, stopping at the first match
	private Asset getAsset(List<Asset> assetList, String assetId) {
		// assetFounded also acts as the loop's stop flag: once a match comes back from any depth,
		// the loop ends.
		Asset assetFounded = null;

		if(assetList != null) {
			for(int i = 0; i < assetList.size() && assetFounded == null; i++) {
				Asset currentAsset = assetList.get(i);

				// Entries that are null or have no identifier are skipped, and their children are
				// never searched.
				if(currentAsset != null && currentAsset.getIdentifier() != null) {
					// Example: searching for "b" in [a with children [b], b] returns the b nested
					// under a. The search recurses into a's subtree before reaching the second
					// top-level entry.
					if (!currentAsset.getIdentifier().equals(assetId)) {
						List<Asset> subAssets = currentAsset.assets;
						assetFounded = getAsset(subAssets, assetId);
					}
					else {
						assetFounded = currentAsset;
					}
				}
			}
		}

		return assetFounded;
	}

	/**
	 * SuccessEvent
	 */
	public static class SuccessEvent extends AbstractEvent {

		private final Asset mAsset;

		public SuccessEvent(int requestCounter, Asset asset) {
			super(requestCounter);
			mAsset = asset;
		}

		public Asset getAsset() {
			return mAsset;
		}
	}


	/**
	 * FailureEvent
	 */
	public static class FailureEvent extends AbstractRequest.FailureEvent {

		public FailureEvent(int requestCounter, RetrofitError error) {
			super(requestCounter, error);
		}

	}
}
