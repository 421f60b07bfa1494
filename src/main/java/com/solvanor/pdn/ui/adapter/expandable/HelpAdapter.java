/*
 * Presents help content as an expandable list. Each HelpCategory in the HelpCategories set by
 * setData is a group. A group's children are its subcategories when its list is non-null, and
 * otherwise its cards. getChildrenCount and getChild apply the same choice, so the counts match
 * the objects getChildView renders. Groups show the category name with an up or down arrow, and
 * children show a subcategory's or card's name through a single row layout. Only getGroupCount
 * checks categories for null; the other accessors expect setData to have supplied data.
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
import com.solvanor.pdn.data.help.common.HelpCard;
import com.solvanor.pdn.data.help.common.HelpCategories;
import com.solvanor.pdn.data.help.common.HelpCategory;
import com.solvanor.pdn.ui.widget.PdnTextView;

@Deprecated
public class HelpAdapter extends BaseExpandableListAdapter {

    private final Context context;
    /**
     * Null until setData is called; getGroupCount reports 0 while it is null.
     */
    private HelpCategories categories;

    public HelpAdapter(Context context) {
        this.context = context;
    }

    public void setData(HelpCategories categories) {
        this.categories = categories;
        // Tells the attached list to re-read the counts and redraw.
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return categories != null ? categories.list.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Starts at 0 so a category with neither subcategories nor cards has no children; for
        // example, a category with only 5 cards gives 5.
        int number = 0;
        HelpCategory category = categories.list.get(groupPosition);
        if (category.list != null) {
            number = category.list.size();
        }
        // When both lists are set, the subcategory count is returned.
        if (category.list == null && category.cards != null) {
            number = category.cards.size();
        }
        return number;
    }

    @Override
    public HelpCategory getGroup(int groupPosition) {
        return categories.list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        HelpCategory group = categories.list.get(groupPosition);

        // Subcategories take precedence over cards
        if (group.list != null) {
            return group.list.get(childPosition);
        }

        if (group.cards != null) {
            return group.cards.get(childPosition);
        }
        // Reached only when both lists are null, and for such a group getChildrenCount reports 0
        // children.
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within the group, so the second card of any category has id 1;
        // group ids are positions as well.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final HelpCategory category = getGroup(groupPosition);
        final GroupHolder groupHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_help_category_group, parent, false);
            groupHolder = new GroupHolder(convertView);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        groupHolder.populateViews(category, isExpanded);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildHolder childHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_help_subcategory_child, parent, false);
            childHolder = new ChildHolder(convertView);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }

        // The child is a HelpCategory or a HelpCard depending on which list the group uses, so it
        // is typed as Object and populateViews checks its class.
        Object child = getChild(groupPosition, childPosition);

        childHolder.populateViews(child);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class GroupHolder {
        @Bind(R.id.categoryTextView)
        PdnTextView categoryTextView;
        @Bind(R.id.arrowImageView)
        ImageView arrowImageView;

        public GroupHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void populateViews(HelpCategory category, boolean isExpanded) {
            categoryTextView.setText(category.name);
            // Set on every call so a recycled group row shows its own expansion state.
            arrowImageView.setImageResource(isExpanded ? R.drawable.arrow_item_up : R.drawable.arrow_item_down);
        }
    }

    class ChildHolder {
        @Bind(R.id.subCategoryTextView)
        PdnTextView subCategoryTextView;

        public ChildHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void populateViews(Object child) {
            // For any other type, including null, the text is left as it was.
            if(child instanceof HelpCategory) {
                HelpCategory helpCategory = (HelpCategory) (child);
                subCategoryTextView.setText(helpCategory.name);
            }
            if(child instanceof HelpCard) {
                HelpCard helpCard = (HelpCard) (child);
                subCategoryTextView.setText(helpCard.name);
            }
        }
    }
}
