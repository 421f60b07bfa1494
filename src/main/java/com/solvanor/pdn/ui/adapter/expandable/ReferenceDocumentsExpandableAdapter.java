/*
 * Backs an expandable list where each group is a category Asset from mAssetList and each child is
 * one of that category's nested assets. getGroupView and getChildView inflate a row once, keep its
 * holder in the view tag and rebind it on reuse. One asset at a time can be selected:
 * toggleSelection flips it through selectView, and each child bind compares identifiers with
 * mSelection to show either the selected mark or the arrow.
 */
package com.solvanor.pdn.ui.adapter.expandable;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.procedure.Asset;
import com.solvanor.pdn.ui.adapter.IExpandableAdapterSelections;
import com.solvanor.pdn.ui.holders.asset.AssetPreviewHolder;
import com.solvanor.pdn.ui.widget.PdnTextView;

import java.util.List;

@Deprecated
public class ReferenceDocumentsExpandableAdapter extends BaseExpandableListAdapter implements IExpandableAdapterSelections<Asset, Asset> {

    private final Context mContext;
    /**
     * Groups shown by the list; may be null, in which case getGroupCount reports zero groups and
     * getGroup returns null.
     */
    private List<Asset> mAssetList;
    /**
     * The single selected child, or null when nothing is selected; rows are matched to it by
     * identifier, not by reference.
     */
    private Asset mSelection;

    /**
     * Selected-mark image of the row chosen last, hidden when another row is selected so that only
     * one mark stays visible.
     */
    private View mSelectionChildView;

    /**
     * Child view holder for an asset of a group.
     */
    class ChildHolder extends AssetPreviewHolder {

        public ChildHolder(Object parentObject, View itemView) {
            super(parentObject, itemView);
        }

        public void populateViews(final Context context, @NonNull final Asset asset) {
            // Taken from the first nested asset only; stays null when that list is missing or
            // empty, or its first entry or that entry's documentId is null, and then no preview is
            // loaded.
            String category_doc_id = null;
            if (asset.assets != null && !asset.assets.isEmpty() && asset.assets.get(0) != null && asset.assets.get(0).documentId != null) {
                category_doc_id = asset.assets.get(0).documentId;
            }
            init(context, asset, category_doc_id);
            String nbDoc = "";
            // A CATEGORY child is shown as the add-document entry with its subtitle removed; other
            // children show their title (empty if null) and a plural count, e.g. the quantity
            // string for 3 when nbDocuments is 3.
            if (asset.type == Asset.AssetType.CATEGORY) {
                showAddIcon();
                titleAssetTextView.setText(mContext.getString(R.string.profile_document_text_add_document));
                subtitleAssetTextView.setVisibility(View.GONE);
            } else {
                nbDoc = context.getResources().getQuantityString(R.plurals.nb_documents_suffix_android, asset.nbDocuments, asset.nbDocuments);
                titleAssetTextView.setText(asset.title != null ? asset.title : "");
                subtitleAssetTextView.setVisibility(View.VISIBLE);
                subtitleAssetTextView.setText(nbDoc);
                if (category_doc_id != null) {
                    loadPreview();
                }
            }
            // While a selection exists every row hides its arrow, and only the row whose non-empty
            // identifier equals the selection's shows the mark; without one, arrows show on every
            // row except the CATEGORY entry.
            if (mSelection != null) {
                if (!TextUtils.isEmpty(mSelection.getIdentifier()) && !TextUtils.isEmpty(asset.getIdentifier()) &&
                        mSelection.getIdentifier().equals(asset.getIdentifier())) {
                    selectedImageView.setVisibility(View.VISIBLE);
                } else {
                    selectedImageView.setVisibility(View.GONE);
                }
                arrowImageView.setVisibility(View.INVISIBLE);
            } else {
                if (asset.type == Asset.AssetType.CATEGORY) {
                    arrowImageView.setVisibility(View.INVISIBLE);
                } else {
                    arrowImageView.setVisibility(View.VISIBLE);
                }
                selectedImageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Group view holder for a category of reference documents.
     */
    class GroupHolder {

        @Bind(R.id.badgeTextView)
        PdnTextView badgeTextView;
        @Bind(R.id.categoryTextView)
        PdnTextView categoryTextView;
        @Bind(R.id.arrowImageView)
        ImageView arrowImageView;

        public GroupHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void populateViews(Asset asset, boolean expanded) {
            if (asset != null) {

                categoryTextView.setText(asset.title != null ? asset.title : "");
                arrowImageView.setImageResource(expanded ? R.drawable.arrow_item_up : R.drawable.arrow_item_down);
                // The badge keeps its space but is hidden for the other category and whenever
                // nbDocuments is 0 or less; e.g. 4 documents give a visible badge reading 4.
                badgeTextView.setVisibility(asset.isOtherCategory() ? View.INVISIBLE : (asset.nbDocuments > 0 ? View.VISIBLE : View.INVISIBLE));
                badgeTextView.setText(String.valueOf(asset.nbDocuments));
            }
        }
    }

    public ReferenceDocumentsExpandableAdapter(final Context context, List<Asset> assetList) {
        mContext = context;
        mAssetList = assetList;
    }

    /**
     * Tapping the already selected asset clears mSelection and hides its mark; tapping another
     * hides the previous row's mark, stores the asset and shows the mark on this row.
     */
    private void selectView(int groupPosition, int childPosition, View viewSelected) {

        final View imageViewSelected = viewSelected.findViewById(R.id.selectedImageView);

        Asset asset = getChild(groupPosition, childPosition);

        final boolean isSelected = isSelected(asset);
        if (isSelected) {
            mSelection = null;
            mSelectionChildView = null;
            imageViewSelected.setVisibility(View.GONE);
        } else {
            if (mSelectionChildView != null) {
                mSelectionChildView.setVisibility(View.GONE);
            }
            mSelection = asset;
            imageViewSelected.setVisibility(View.VISIBLE);
            mSelectionChildView = imageViewSelected;
        }
        // Repeats the visibility each branch already set, so the mark ends hidden after a deselect
        // and shown after a select.
        imageViewSelected.setVisibility(isSelected ? View.GONE : View.VISIBLE);
    }

    public void setData(List<Asset> assetList) {
        mAssetList = assetList;
        notifyDataSetChanged();
    }

    /**
     * Returns null when the group or its nested list is missing; a childPosition past the end of
     * the list throws from List.get.
     */
    @Override
    public Asset getChild(int groupPosition, int childPosition) {
        final Asset category = getGroup(groupPosition);
        if (category == null || category.assets == null) {
            return null;
        }
        return getGroup(groupPosition).assets.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A fresh row is inflated with its holder stored as the tag, a recycled row gives back its
        // holder, and either way the holder is rebound to this asset.
        Asset asset = getChild(groupPosition, childPosition);
        View view = convertView;
        ChildHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_asset, parent, false);
            holder = new ChildHolder(ReferenceDocumentsExpandableAdapter.this, view);
            view.setTag(holder);
        } else {
            holder = (ChildHolder) view.getTag();
        }
        holder.populateViews(mContext, asset);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public Asset getGroup(int groupPosition) {
        return mAssetList != null ? mAssetList.get(groupPosition) : null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        return mAssetList != null ? mAssetList.size() : 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView;
        Asset asset = getGroup(groupPosition);
        GroupHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_reference_documents_group, parent, false);
            holder = new GroupHolder(view);
            view.setTag(holder);
        } else {
            holder = (GroupHolder) view.getTag();
        }
        holder.populateViews(asset, isExpanded);
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Gives 0 when the group list, the category or its nested list is null, otherwise the
        // nested list's size.
        Asset category = mAssetList != null ? mAssetList.get(groupPosition) : null;
        List<Asset> assetList = category != null ? category.assets : null;
        return assetList != null ? assetList.size() : 0;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public void toggleSelection(int groupPosition, int childPosition, View view) {
        selectView(groupPosition, childPosition, view);
    }

    @Override
    public void resetSelectionAndNotify() {
        mSelection = null;
        notifyDataSetChanged();
    }

    @Override
    public Asset getSelection() {
        return mSelection;
    }

    @Override
    public int getSelectedCount() {
        // Selection is single, so the count is only ever 0 or 1.
        return mSelection != null ? 1 : 0;
    }

    @Override
    public void setSelection(Asset selection) {
        this.mSelection = selection;
    }

    @Override
    public boolean isSelected(Asset selection) {
        // False when nothing is selected or the given asset's identifier is empty; otherwise the
        // two identifiers must be equal.
        return mSelection != null && !TextUtils.isEmpty(selection.getIdentifier()) && mSelection.getIdentifier().equals(selection.getIdentifier());
    }
}
