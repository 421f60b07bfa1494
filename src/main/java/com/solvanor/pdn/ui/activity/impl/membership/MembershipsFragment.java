/*
 * Lists the user's memberships and opens the right screen for the one tapped. reloadData fires a
 * GetMembershipsRequest and records its code, and the success handler feeds the response through
 * updateData, which sorts it and refreshes the adapter and the empty view. A tap resolves the
 * membership's detail type through MembershipHelper and stores it. It then either hands a detail
 * fragment to the split-view listener or starts a full-screen form or detail activity, so the
 * selection methods depend on onItemClick having set that type first.
 */
package com.solvanor.pdn.ui.activity.impl.membership;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.membership.Membership;
import com.solvanor.pdn.data.membership.Memberships;
import com.solvanor.pdn.helper.membership.MembershipHelper;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.impl.membership.GetMembershipsRequest;
import com.solvanor.pdn.ui.adapter.AbstractAdapter;
import com.solvanor.pdn.ui.adapter.item_decorator.DividerItemDecoration;
import com.solvanor.pdn.ui.adapter.recyclerview.MembershipsAdapter;
import com.solvanor.pdn.ui.fragment.AbstractSimpleSelectableItemFragment;
import com.solvanor.pdn.ui.fragment.AbstractSplitViewDetailFragment;
import com.solvanor.pdn.ui.fragment.impl.detail.AbstractMembershipDetailFragment;
import com.solvanor.pdn.ui.fragment.impl.detail.AbstractMembershipFormFragment;
import com.solvanor.pdn.ui.listener.interfaces.ILoadedData;
import com.solvanor.pdn.ui.listener.interfaces.IUpParentIntentAction;
import com.solvanor.pdn.ui.widget.EmptyView;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MembershipsFragment extends AbstractSimpleSelectableItemFragment<AbstractSplitViewDetailFragment, Membership> implements ILoadedData<Memberships>,
                                                                                                                                    IUpParentIntentAction,
                                                                                                                                    AbstractAdapter.OnItemClickListener
{
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @Bind(R.id.emptyView)
    EmptyView mEmptyView;

    private MembershipsAdapter mMembershipsAdapter;

    /**
     * Holds the code of the latest membership request and is -1 before the first reload. Events
     * carrying any other code are ignored, so a stale response cannot overwrite newer data.
     */
    private int mGetMembershipsRequestCode = -1;

    private MembershipHelper mMembershipHelper;

    /**
     * Set by onItemClick and read by the selection methods and getNewDetailInstance; it stays null
     * until the first tap.
     */
    private MembershipHelper.MembershipsDetailsType mMembershipsDetailsType;

    public static MembershipsFragment newInstance()
    {
        return new MembershipsFragment();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        final XitiManager xitiManager = XitiManager.getInstance();
        xitiManager.sendTag(XitiConfig.Level2.ORGANISMES_ET_ECOMMERCANTS, "Mes_organismes::Mes_organismes");
    }

    @Override
    protected int getContentViewLayoutResId()
    {
        return R.layout.fragment_memberships;
    }

    @Override
    public int getMenuResId()
    {
        return R.menu.activity_memberships;
    }

    @Override
    protected void initData(final boolean injectData, final boolean registerEvent)
    {
        // The parent always receives false and true here, whatever the arguments are.
        super.initData(false, true);

        mMembershipsAdapter = new MembershipsAdapter(getApplicationContext());
        mMembershipsAdapter.setOnItemClickListener(this);

        // The adapter and helper are created here because initUI attaches the adapter and
        // onItemClick uses the helper.
        mMembershipHelper = new MembershipHelper(mParentActivity);
    }

    @Override
    protected void initUI(final boolean bind, @Nullable final String title)
    {
        super.initUI(true, getString(R.string.memberships_title));

        mRecyclerView.setAdapter(mMembershipsAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getApplicationContext(), 1));

        // Tapping the empty view starts the same add flow as the add menu item.
        mEmptyView.setEmptyViewClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                MembershipAddActivity.start(mParentActivity);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
    {
        boolean callSuper = true;
        final int menuItemSelected = item.getItemId();

        // The add item is handled here and reported as consumed; any other item gets super's
        // result.
        if (menuItemSelected == R.id.add)
        {
            MembershipAddActivity.start(mParentActivity);
            callSuper = false;
        }

        if (callSuper)
        {
            callSuper = ! super.onOptionsItemSelected(item);
        }

        return ! callSuper;
    }

    @Override
    public void setParentIntentParams(final Intent intent)
    {
        // Always writes 0 under this key.
        intent.putExtra("BUNDLE_MENU_INDEX_TO_LOAD", 0);
    }

    public void onEventMainThread(final GetMembershipsRequest.SuccessEvent event)
    {
        // Only the response to the request recorded in mGetMembershipsRequestCode is applied.
        if (event.isSame(mGetMembershipsRequestCode))
        {
            final Memberships data = event.getMemberships();

            updateData(data);
        }
    }

    public void onEventMainThread(final GetMembershipsRequest.FailureEvent event)
    {
        if (event.isSame(mGetMembershipsRequestCode))
        {
            // A failure shows the error label in the empty view in place of the list.
            mEmptyView.showError(event.getErrorLabel(getApplicationContext()), mRecyclerView);
        }
    }

    @Override
    public void reloadData(final boolean displayLoadingView)
    {
        // The loading indicator is optional, but a new request is always sent and its code
        // replaces the previous one.
        if (displayLoadingView)
        {
            mEmptyView.toLoadingInProgress(mRecyclerView);
        }

        mGetMembershipsRequestCode = PdnRequestManager.executeRequest(new GetMembershipsRequest());
    }

    @Override
    public void updateData(@NonNull final Memberships data)
    {
        // Sorting happens in place on data.list before the adapter receives it, so the caller's
        // Memberships object is reordered too.
        sortMemberships(data.list);

        mMembershipsAdapter.updateDataAndNotify(data.list);
        // Loading is marked finished with a flag that is true when the response list has no items.
        mEmptyView.toLoadingIsFinished(data.list.isEmpty(), mRecyclerView);
    }

    @Override
    public void onItemClick(final View view, final int position)
    {
        final Membership membership = mMembershipsAdapter.getItem(position);
        // The detail type must be stored before dispatch, because both selection paths below read
        // it rather than computing it again.
        mMembershipsDetailsType = mMembershipHelper.getDetailType(membership);

        if (canShowSplitViewDetail(position))
        {
            onItemSplitViewSelected(position);
        }
        else
        {
            onItemSimpleSelected(position);
        }
    }

    @Override
    protected void onItemSimpleSelected(final int position)
    {
        final Membership membership = mMembershipsAdapter.getItem(position);

        // Only FORM and DETAIL open a screen; any other type leaves the tap without effect.
        if (mMembershipsDetailsType == MembershipHelper.MembershipsDetailsType.FORM)
        {
            MembershipFormActivity.start(mParentActivity, membership);
        }
        else if (mMembershipsDetailsType == MembershipHelper.MembershipsDetailsType.DETAIL)
        {
            MembershipDetailActivity.start(mParentActivity, membership);
        }
    }

    @Override
    protected void onItemSplitViewSelected(final int position)
    {
        final Membership membership = mMembershipsAdapter.getItem(position);

        final AbstractSplitViewDetailFragment fragment = getNewDetailInstance(membership);
        // getNewDetailInstance returns null for any other type, and then no fragment is sent to
        // the listener.
        if (fragment != null)
        {
            mSelectableItemListener.onItemSelected(fragment);
        }
    }

    @Override
    protected AbstractSplitViewDetailFragment getNewDetailInstance(final Membership data)
    {
        final AbstractSplitViewDetailFragment fragment;

        // The true argument is the counterpart of the false passed by the standalone
        // MembershipDetailActivity and MembershipFormActivity.
        if (mMembershipsDetailsType == MembershipHelper.MembershipsDetailsType.FORM)
        {
            fragment = AbstractMembershipFormFragment.newInstance(data, true);
        }
        else if (mMembershipsDetailsType == MembershipHelper.MembershipsDetailsType.DETAIL)
        {
            fragment = AbstractMembershipDetailFragment.newInstance(data, true);
        }
        else
        {
            fragment = null;
        }

        return fragment;
    }

    private void sortMemberships(final List<Membership> memberships)
    {
        Collections.sort(memberships, new Comparator<Membership>()
        {
            @Override
            public int compare(final Membership left, final Membership right)
            {
                final int compare;

                // Equal statuses are ordered by sender name ignoring case, so 'alpha' comes before
                // 'Beta'.
                if (left.status.compareTo(right.status) == 0)
                {
                    compare = left.sender.name.compareToIgnoreCase(right.sender.name);
                }
                else
                {
                    // Different statuses sort in reverse natural order: if left.status compares
                    // below right.status, the negation places left after right.
                    compare = - left.status.compareTo(right.status);
                }

                return compare;
            }
        });
    }
}
