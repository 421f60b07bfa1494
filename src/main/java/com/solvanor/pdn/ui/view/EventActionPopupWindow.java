/*
 * Shows a modal dropdown list of actions for one timeline event, anchored at the end side of a
 * view, and makes an overlay view visible while it is open. The static show method builds it in a
 * fixed order. initData installs the adapter first, because getComputeHeight counts the adapter's
 * items. The computed height then sizes the window and decides whether the bubble sits below or
 * above the anchor. Each click is mapped by item type to the listener, with the event's document
 * id for favorite or the event id for hide, and dismissing the window hides the overlay again.
 */
package com.solvanor.pdn.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.ListPopupWindow;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.timeline.TimelineEvent;
import com.solvanor.pdn.ui.adapter.base.EventActionsPopupWindowAdapter;

public class EventActionPopupWindow extends ListPopupWindow implements  AdapterView.OnItemClickListener {

    /**
     * Context from the constructor, used for resources and drawables.
     */
    private Context mContext;

    /**
     * Event whose ids are sent to the listener on click; may be null, in which case clicks send
     * nothing.
     */
    private TimelineEvent mTimelineEvent;
    /**
     * Decides both the adapter's items and the isFavorite flag sent with a favorite click.
     */
    private FavoriteFeatureState mFavoriteFeatureState;
    private EventActionListener mEventActionListener;
    private EventActionsPopupWindowAdapter mEventActionsPopupWindowAdapter;

    /**
     * Builds, sizes, positions and shows the popup, then shows the overlay; the overlay is hidden
     * by the dismiss listener set in init.
     */
    public static EventActionPopupWindow show(final Context context, EventActionListener eventActionListener,
                                              final View outsideActionOverlayView, View anchorView, FavoriteFeatureState favoriteFeatureState,
                                              TimelineEvent timelineEvent) {

        EventActionPopupWindow eventActionPopupWindow = new EventActionPopupWindow(context);
        // Must run before getComputeHeight, which reads the item count from the adapter created
        // here.
        eventActionPopupWindow.initData(timelineEvent, favoriteFeatureState);

        int bubbleWidth = context.getResources().getDimensionPixelSize(R.dimen.action_pop_window_bubble_width);
        int computeHeight = eventActionPopupWindow.getComputeHeight();

        // Width comes from a fixed dimension, and the height is the computed bubble height rather
        // than a wrap-content measure.
        eventActionPopupWindow.init(outsideActionOverlayView, bubbleWidth, computeHeight);
        eventActionPopupWindow.initPosition(anchorView);
        // Runs after initPosition so the vertical offset it reads is still the default and not one
        // it set itself.
        eventActionPopupWindow.initBackground(outsideActionOverlayView, anchorView, computeHeight);
        eventActionPopupWindow.setListener(eventActionListener);

        eventActionPopupWindow.show();
        outsideActionOverlayView.setVisibility(View.VISIBLE);
        return eventActionPopupWindow;
    }

    public EventActionPopupWindow(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EventActionsPopupWindowAdapter.EventActionItem eventActionItem = mEventActionsPopupWindowAdapter.getItem(position);
        if (eventActionItem != null && mEventActionListener != null) {
            // Only IS_FAVORITE counts as favorite, so a null or NOT_AVAILABLE state sends false.
            boolean isFavorite = mFavoriteFeatureState != null && mFavoriteFeatureState == FavoriteFeatureState.IS_FAVORITE;
            // Item types other than FAVORITE and HIDE are ignored.
            if (eventActionItem.type == EventActionsPopupWindowAdapter.ACTION_TYPE.FAVORITE) {
                clickOnFavorite(isFavorite);
            } else if (eventActionItem.type == EventActionsPopupWindowAdapter.ACTION_TYPE.HIDE) {
                clickOnHide();
            }
        }
    }

    private void init(final View outsideActionOverlayView, int width, int height) {
        setWidth(width);
        setHeight(height);
        // Modal makes the popup take touches outside it, which dismisses it.
        setModal(true);
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                outsideActionOverlayView.setVisibility(View.GONE);
            }
        });
    }

    private void initPosition(View anchorView) {
        this.setAnchorView(anchorView);

        this.setDropDownGravity(Gravity.END);
        int bubblePixelOffset = mContext.getResources().getDimensionPixelSize(R.dimen.action_pop_window_bubble_arrow_offset);
        // Shifts the bubble back by the arrow offset so its arrow lines up over the anchor's end
        // edge.
        this.setHorizontalOffset(-bubblePixelOffset);
    }

    private void initBackground(final View outsideActionOverlayView, final View anchorView, final int computeHeight) {
        //Check how much space there is between the bottom of the anchor view and the bottom of outsideActionOverlayView
        //If there is not enough room below the anchor, the popup is shown above it

        int[] overlayWindowPos = new int[2];
        outsideActionOverlayView.getLocationInWindow(overlayWindowPos);

        int[] anchorWindowPos = new int[2];
        anchorView.getLocationInWindow(anchorWindowPos);

        // Free space is the overlay's bottom minus the anchor's bottom (plus offset) in window
        // coordinates. E.g. overlay top 0 and height 1000, anchor top 800 and height 100: space is
        // 100, so a 122 px bubble goes above.
        boolean positionBelow = overlayWindowPos[1] + outsideActionOverlayView.getHeight() - (anchorWindowPos[1] + anchorView.getHeight() + getVerticalOffset()) > computeHeight;

        if (positionBelow) {
            setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.timeline_event_bg_below));
        } else {
            setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.timeline_event_bg_above));
            // Moves the list up by half the anchor plus the bubble height, so the bubble's bottom
            // sits at the anchor's vertical middle; e.g. anchor 100 and bubble 122 give an offset
            // of -172.
            setVerticalOffset(-(anchorView.getHeight() / 2 + computeHeight));
        }
    }

    private void initData(TimelineEvent timelineEvent, FavoriteFeatureState favoriteFeatureState) {
        mTimelineEvent = timelineEvent;
        mFavoriteFeatureState = favoriteFeatureState;

        mEventActionsPopupWindowAdapter = new EventActionsPopupWindowAdapter(mContext);
        mEventActionsPopupWindowAdapter.initData(favoriteFeatureState);
        setAdapter(mEventActionsPopupWindowAdapter);
        // Selector drawable used for the touched row's highlight.
        setListSelector(ContextCompat.getDrawable(mContext, R.drawable.bg_item_selector));
    }

    private int getComputeHeight() {

        Resources resources = mContext.getResources();

        int bubbleHeightItem = resources.getDimensionPixelSize(R.dimen.button_min_height);
        int bubblePaddingTopBottom = resources.getDimensionPixelSize(R.dimen.action_pop_window_bubble_padding_top_bottom);
        int bubbleArrowHeight = resources.getDimensionPixelSize(R.dimen.action_pop_window_bubble_arrow_height);

        int itemCount = mEventActionsPopupWindowAdapter.getCount();

        // E.g. padding 8, arrow 10, row 48 and two items: 2*8 + 10 + 2*48 = 122 px.
        return (2 * bubblePaddingTopBottom) + bubbleArrowHeight + (itemCount * bubbleHeightItem);
    }

    private void setListener(EventActionListener eventActionListener) {
        this.mEventActionListener = eventActionListener;
        // The popup handles its own item clicks and forwards them to the stored listener.
        this.setOnItemClickListener(this);
    }

    private void clickOnFavorite(boolean isFavorite) {
        // Needs the event, its document and a non-empty document id; otherwise the click is
        // dropped.
        if (mTimelineEvent != null && mTimelineEvent.document != null && !TextUtils.isEmpty(mTimelineEvent.document.id)) {
            mEventActionListener.favoriteIsClicked(mTimelineEvent.document.id, isFavorite);
        }
    }

    private void clickOnHide() {
        // Needs a non-empty event id; otherwise the click is dropped.
        if (mTimelineEvent != null && !TextUtils.isEmpty(mTimelineEvent.id)) {
            mEventActionListener.hideIsClicked(mTimelineEvent.id);
        }
    }

    /**
     * Passed to the adapter in initData to choose the items it shows; only IS_FAVORITE marks the
     * event as already favorite.
     */
    public enum FavoriteFeatureState {
        IS_FAVORITE,
        NOT_AVAILABLE,
        IS_NOT_FAVORITE
    }

    /**
     * Gets the ids from clicks; favoriteIsClicked receives the state the event had before the
     * click.
     */
    public interface EventActionListener {
        void favoriteIsClicked(String documentId, boolean isFavorite);
        void hideIsClicked(String eventId);
    }

}
