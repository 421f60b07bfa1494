/*
 * Shows a two-level list of Asset objects: each top-level asset is a group, and the assets in its
 * assets list are its children. getGroupCount and getChildrenCount read the list in mAssetList,
 * which setData can replace, and both treat a null list as empty. Group and child views each
 * inflate their layout once and keep a holder in the view's tag, which is reused on recycling.
 * Group rows show the title and an up or down arrow for the expansion state; child rows show the
 * title unless the asset is a category.
 */
package com.solvanor.pdn.ui.adapter.expandable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.procedure.Asset;
import com.solvanor.pdn.ui.widget.PdnTextView;

import java.util.List;

@Deprecated
public class AssociateReferenceDocumentsExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * May be null, in which case the counting methods return 0 and the list shows nothing until
     * setData supplies assets.
     */
    private List<Asset> mAssetList;
    private final Context mContext;


    public AssociateReferenceDocumentsExpandableAdapter(Context context, List<Asset> assetList) {
        mContext = context;
        mAssetList = assetList;
    }

    public void setData(List<Asset> assetList) {
        mAssetList = assetList;
        // Makes the attached list re-query counts and redraw after the data changes.
        notifyDataSetChanged();
    }

    @Override
    public Asset getChild(int groupPosition, int childPosition) {
        Asset groupAsset = getGroup(groupPosition);
        // Returns null when the group or its assets list is null; getChildView passes that null on
        // to populateViews.
        return groupAsset != null && groupAsset.assets != null ? getGroup(groupPosition).assets.get(childPosition) : null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Uses the child position as the id, so, for example, the third child of any group has id
        // 2.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Asset asset = getChild(groupPosition, childPosition);
        ChildHolder childHolder;

        if (convertView != null) {
            childHolder = (ChildHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_associate_reference_documents_child, parent, false);
            childHolder = new ChildHolder(convertView);
            convertView.setTag(childHolder);
        }
        // populateViews clears the label for a null asset or for a CATEGORY asset.
        childHolder.populateViews(asset);

        return convertView;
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
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Asset asset = getGroup(groupPosition);
        GroupHolder groupHolder;

        if (convertView != null) {
            groupHolder = (GroupHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_associate_reference_documents_group, parent, false);
            groupHolder = new GroupHolder(convertView);
            convertView.setTag(groupHolder);
        }
        groupHolder.populateViews(asset, isExpanded);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Repeats getGroup's null check inline; for example, a group whose assets list is null
        // reports 0 children and shows no rows when expanded.
        Asset asset = mAssetList != null ? mAssetList.get(groupPosition) : null;
        List<Asset> assetList = asset != null ? asset.assets : null;

        return assetList != null ? assetList.size() : 0;
    }

    class GroupHolder {
        @Bind(R.id.categoryTextView)
        PdnTextView categoryTextView;
        @Bind(R.id.arrowImageView)
        ImageView arrowImageView;

        public GroupHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void populateViews(Asset asset, boolean isExpanded) {
            // With a null asset nothing is set, so a recycled row keeps the text and arrow it
            // showed before.
            if (asset != null) {
                categoryTextView.setText(asset.title != null ? asset.title : "");
                // The arrow points up when the group is expanded and down when collapsed, and it
                // is reset on every call so recycled rows match their own state.
                arrowImageView.setImageResource(isExpanded ? R.drawable.arrow_item_up : R.drawable.arrow_item_down);
            }
        }
    }

    class ChildHolder {
        @Bind(R.id.refDocNature)
        PdnTextView refDocNatureTextView;
        @Bind(R.id.arrowImageView)
        ImageView arrowImageView;

        public ChildHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void populateViews(Asset asset) {
            if (asset != null && asset.type != Asset.AssetType.CATEGORY) {
                // A null title is shown as empty text rather than being passed to setText.
                refDocNatureTextView.setText(asset.title != null ? asset.title : "");
            } else {
                refDocNatureTextView.setText("");
            }
        }
    }
}
