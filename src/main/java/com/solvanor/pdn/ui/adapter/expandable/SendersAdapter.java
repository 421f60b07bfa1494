/*
 * Lists sender categories as groups and the senders filed under each category id as children, with
 * a text filter that narrows both. setData keeps the full data in the saved fields, and
 * resetFilter copies it into the shown fields that every list callback reads; the filter later
 * replaces the shown fields with its result. Children have two view types: ordinary senders bound
 * through DefaultSenderHolder, and the RH sender, whose row has no bound data. setData also puts
 * an RH sender at the head of the configured RH category when none is there.
 */
package com.solvanor.pdn.ui.adapter.expandable;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.solvanor.pdn.R;
import com.solvanor.pdn.data.ContentsConfiguration;
import com.solvanor.pdn.data.sender.Category;
import com.solvanor.pdn.data.sender.Sender;
import com.solvanor.pdn.image.PdnImageLoader;
import com.solvanor.pdn.network.client.PdnClient;
import com.solvanor.pdn.ui.widget.PdnTextView;
import com.solvanor.pdn.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class SendersAdapter extends BaseExpandableListAdapter implements Filterable {

    /**
     * Child view types; getChildType returns one of the two values below, which must stay between
     * 0 and SENDER_TYPE_COUNT - 1 so that recycled views come back with the matching layout.
     */
    private static final int SENDER_TYPE_COUNT = 2;
    private static final int SENDER_TYPE_DEFAULT = 0;
    private static final int SENDER_TYPE_RH = 1;

    private final Context context;

    /**
     * Full data as last given to setData; the filter always works from these.
     */
    private List<Category> categoriesSaved;
    /**
     * Data the list shows; null when either saved field is null, otherwise a copy or a filter
     * result.
     */
    private List<Category> categoriesToShow;
    private Map<String, List<Sender>> sendersSaved;
    private Map<String, List<Sender>> sendersToShow;

    private SendersFilter sendersFilter;

    /**
     * Group (category) view holder.
     */
    class CategoryHolder {

        @Bind(R.id.categoryTextView)
        PdnTextView categoryTextView;
        @Bind(R.id.arrowImageView)
        ImageView arrowImageView;

        public CategoryHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void populateViews(Category category, boolean expanded) {
            categoryTextView.setText(category.name);
            arrowImageView.setImageResource(expanded ? R.drawable.arrow_item_up : R.drawable.arrow_item_down);
        }
    }


    /**
     * Class defining the default sender view holder.
     */
    class DefaultSenderHolder {

        @Bind(R.id.logoImageView)
        ImageView logoImageView;
        @Bind(R.id.senderTextView)
        PdnTextView senderTextView;
        @Bind(R.id.certificationTextView)
        PdnTextView certificationTextView;

        public DefaultSenderHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void populateViews(Sender sender) {
            // Clearing the drawable first keeps a recycled row from holding on to the previous
            // sender's logo.
            logoImageView.setImageDrawable(null);
            PdnImageLoader.displayImage(sender.logoUrl, logoImageView);
            senderTextView.setText(sender.getCapitalizeName());
            // The certification text is shown only for senders that are not collected.
            certificationTextView.setVisibility(sender.collected ? View.GONE : View.VISIBLE);
        }
    }

    public SendersAdapter(Context context) {
        this.context = context;
    }

    public void setData(@Nullable List<Category> data, @Nullable Map<String, List<Sender>> senders) {

        // resetFilter runs before the RH check, so the shown fields are fresh copies by then; when
        // either argument is null it leaves them null and the method returns early.
        categoriesSaved = data;
        sendersSaved = senders;
        resetFilter();

        // The RH category starts with an RH sender entry, added here if missing.
        if (categoriesToShow == null || sendersToShow == null) {
            return;
        }
        final ContentsConfiguration contentsConfiguration = PdnClient.getContentsConfiguration();
        if (contentsConfiguration == null ||
                contentsConfiguration.sendersCategories == null ||
                contentsConfiguration.sendersCategories.rhCategory == null ||
                senders == null) {
            return;
        }

        // The key is the RH category id from the contents configuration. An empty list still gets
        // the entry, while a list whose first item is already RH is left alone, so repeated calls
        // add it once: [A, B] becomes [RH, A, B], and a second call sees RH first and stops.
        final List<Sender> sendersFromRHCategory = senders.get(contentsConfiguration.sendersCategories.rhCategory);
        //noinspection ConstantConditions
        if (sendersFromRHCategory == null || (!sendersFromRHCategory.isEmpty() && sendersFromRHCategory.get(0) != null && sendersFromRHCategory.get(0).isRh())) {
            return;
        }

        final Sender newRHSender = new Sender();
        newRHSender.setIsRh(true);
        newRHSender.name = context.getString(R.string.sender_rh_title);
        // The list comes from the passed map, and the shallow map copy in sendersToShow holds the
        // same list objects, so the new entry appears in saved and shown data alike.
        sendersFromRHCategory.add(0, newRHSender);
    }

    public void resetFilter() {
        if (categoriesSaved == null || sendersSaved == null) {
            categoriesToShow = null;
            sendersToShow = null;
            return;
        }
        // Fresh containers let the filter replace or narrow the shown fields without touching the
        // saved ones; the sender lists inside are still shared.
        categoriesToShow = new ArrayList<>(categoriesSaved);
        sendersToShow = new HashMap<>(sendersSaved);
        notifyDataSetChanged();
    }

    public boolean isDefaultSender(int groupPosition, int childPosition) {
        return getChildType(groupPosition, childPosition) == SENDER_TYPE_DEFAULT;
    }

    public boolean isRHSender(int groupPosition, int childPosition) {
        return getChildType(groupPosition, childPosition) == SENDER_TYPE_RH;
    }

    private View getDefaultSenderView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {
        Sender sender = getChild(groupPosition, childPosition);
        View view = convertView;
        DefaultSenderHolder childHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_sender_default, parent, false);
            childHolder = new DefaultSenderHolder(view);
            view.setTag(childHolder);
        } else {
            childHolder = (DefaultSenderHolder) view.getTag();
        }
        childHolder.populateViews(sender);
        return view;
    }

    /**
     * The RH row carries no sender data, so a recycled view is returned as it is and a new one is
     * inflated only when none is given.
     */
    private View getRHSenderView(View convertView, ViewGroup parent) {
        return convertView == null ? LayoutInflater.from(context).inflate(R.layout.item_sender_rh, parent, false) : convertView;
    }

    @Override
    public int getGroupCount() {
        return categoriesToShow != null ? categoriesToShow.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Assumes categoriesToShow is set; a category with no list under its id, or a null
        // sendersToShow, counts 0 children.
        final Category category = categoriesToShow.get(groupPosition);
        final List<Sender> senders = sendersToShow != null ? sendersToShow.get(category.id) : null;
        return senders != null ? senders.size() : 0;
    }

    @Override
    public Category getGroup(int groupPosition) {
        return categoriesToShow.get(groupPosition);
    }

    @Override
    public Sender getChild(int groupPosition, int childPosition) {
        final Category category = categoriesToShow.get(groupPosition);
        final List<Sender> senders =
                sendersToShow.get(category.id);

        // Unlike getChildrenCount this has no guard for a missing list, so it must only be called
        // for a child position that the count allows.
        return senders.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView;
        Category category = getGroup(groupPosition);
        CategoryHolder groupHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_sender_category, parent, false);
            groupHolder = new CategoryHolder(view);
            view.setTag(groupHolder);
        } else {
            groupHolder = (CategoryHolder) view.getTag();
        }
        groupHolder.populateViews(category, isExpanded);
        return view;
    }

    @Override
    public int getChildTypeCount() {
        return SENDER_TYPE_COUNT;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // The type decides which row getChildView builds: RH senders get the RH layout, all others
        // the default one.
        Sender sender = getChild(groupPosition, childPosition);
        return sender.isRh() ? SENDER_TYPE_RH : SENDER_TYPE_DEFAULT;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (isDefaultSender(groupPosition, childPosition)) {
            convertView = getDefaultSenderView(groupPosition, childPosition, convertView, parent);
        } else if (isRHSender(groupPosition, childPosition)) {
            convertView = getRHSenderView(convertView, parent);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public Filter getFilter() {
        // One filter instance is created on first use and reused for every later query.
        if (sendersFilter == null) {
            sendersFilter = new SendersFilter();
        }
        return sendersFilter;
    }

    private class SendersFilter extends Filter {

        @Override
        protected FilterResults performFiltering(final CharSequence constraint) {

            FilterResults sendersResult = new Filter.FilterResults();
            int count = 0;

            // Sender names are passed through stripAccents and lowercased before the containment
            // test, while the constraint is only lowercased; senders with a null name never match.
            Predicate<Sender> predicate = new Predicate<Sender>() {
                @Override
                public boolean apply(Sender input) {
                    return input.name != null && StringUtils.stripAccents(input.name).toLowerCase().contains(constraint.toString().toLowerCase());
                }
            };

            // A category whose cleaned name contains the constraint keeps all its senders;
            // otherwise only matching senders are kept, possibly none, and categories with no list
            // are left out. E.g. with constraint "ban", a category cleaning to "banks" keeps all 5
            // senders and adds 5 to count, while one with senders Banco and Gaz keeps only Banco
            // and adds 1.
            Map<String, List<Sender>> newListOfSenders = new HashMap<>();
            for (Category category : categoriesSaved) {
                List<Sender> sendersFromCategory = sendersSaved.get(category.id);
                if (sendersFromCategory == null) {
                    continue;
                }
                if (StringUtils.stripAccents(category.name).toLowerCase().contains(constraint.toString().toLowerCase())) {
                    count += sendersFromCategory.size();
                    newListOfSenders.put(category.id, sendersFromCategory);
                } else {
                    // Collections2.filter gives a live view of the saved list, and
                    // Lists.newArrayList copies it into a list the result owns.
                    List<Sender> filteredSendersFromCategory = Lists.newArrayList(Collections2.filter(sendersFromCategory, predicate));
                    count += filteredSendersFromCategory.size();
                    newListOfSenders.put(category.id, filteredSendersFromCategory);
                }
            }
            sendersResult.values = newListOfSenders;
            // count totals the kept senders across all categories; publishResults does not read
            // it.
            sendersResult.count = count;
            return sendersResult;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults filtredSendersResult) {
            // sendersToShow and categoriesToShow must be assigned before the loop, because
            // getChildrenCount reads them to drop categories left with no senders. The categories
            // restart from the full list, as the last search may have narrowed the shown one.
            sendersToShow = (Map<String, List<Sender>>) filtredSendersResult.values;
            categoriesToShow = categoriesSaved;
            List<Category> result = new ArrayList<>();
            if (categoriesToShow != null) {
                int categoriesSize = categoriesToShow.size();
                for (int i = 0; i < categoriesSize; i++) {
                    if (getChildrenCount(i) != 0) {
                        Category category = categoriesToShow.get(i);
                        result.add(category);
                    }
                }
            }
            // Categories the search emptied are dropped: if A keeps 2 senders and B keeps none,
            // only A is shown. categoriesSaved itself is not altered, since result is a new list.
            categoriesToShow = result;
            notifyDataSetChanged();
        }
    }
}
