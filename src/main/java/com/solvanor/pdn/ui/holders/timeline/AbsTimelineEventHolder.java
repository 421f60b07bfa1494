package com.solvanor.pdn.ui.holders.timeline;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.timeline.TimelineEvent;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.ui.view.EventActionPopupWindow;

/**
 * Abstract event holder, base for all event holders.
 */
public abstract class AbsTimelineEventHolder {

    /*************************************************
     * INTERFACES
     *************************************************/

    public interface ITimelineEventFavoriteFeature {
        /**
         * @return favorite state of event.
         */
        EventActionPopupWindow.FavoriteFeatureState getFavoriteFeatureState();
    }

    /**
     * Implementing this turns a click into a load. The cell shows its loading overlay and stays
     * unclickable until finishAction() runs.
     */
    public interface ITimelineEventHaveDataToLoad {
        /**
         * Loads data of something. Use {@link AbsTimelineEventHolder#finishAction()} after data is loaded.
         */
        void loadData();
    }

    /*************************************************
     * ATTRIBUTES
     *************************************************/

    /**
     * Object that holds a reference of this event holder.
     */
    private Object mParentObject;

    /**
     * Context of the application (only the ApplicationContext for avoid leaks).
     */
    private Context mContext;

    /**
     * Convertview.
     */
    protected final View mConvertView;

    /**
     * Event to populate the convertView.
     */
    protected TimelineEvent mTimelineEvent;

    /**
     * True if the cell must not allow click events.
     */
    private final boolean mForceNotClickable;

    /**
     * Optional: layouts without an action icon leave this null and get no click listener for it.
     */
    @Bind(value = {R.id.actionImageView})
    protected @Nullable
    ImageView actionImageView;

    @Bind(R.id.containerRelativeLayout)
    protected RelativeLayout containerRelativeLayout;

    /**
     * The overlay and progress bar are only visible between a click on a data-loading cell and
     * finishAction().
     */
    @Bind(R.id.overlayLoadingView)
    FrameLayout overlayLoadingView;

    @Bind(R.id.loadingDataProgressBar)
    ProgressBar loadingDataProgressBar;

    @Bind(R.id.lineView)
    protected View lineView;

    /*************************************************
     * LIFECYCLE
     *************************************************/

    /**
     * Constructor.
     * By default click events are not forced off.
     */
    public AbsTimelineEventHolder(Object parentObject, View view) {
        this(parentObject, view, false);
    }

    /**
     * Constructor.
     *
     * @param forceNotClickable if true the cell won't allow click events.
     */
    public AbsTimelineEventHolder(Object parentObject, View view, boolean forceNotClickable) {
        // Views must be bound before the container is used below, or containerRelativeLayout would
        // still be null.
        ButterKnife.bind(this, view);
        mConvertView = view;

        mParentObject = parentObject;
        mForceNotClickable = forceNotClickable;

        // isClickable() tests the runtime type, so it already reflects the subclass inside this
        // constructor.
        if (!isClickable() || forceNotClickable) {
            containerRelativeLayout.setBackgroundResource(android.R.color.white);
        } else {
            containerRelativeLayout.setBackgroundResource(R.drawable.bg_item_selector);
        }

        lineView.setVisibility(View.VISIBLE);
    }

    /*************************************************
     * PUBLIC
     *************************************************/

    /**
     * Inherit methods must be sure to call super.
     */
    @CallSuper
    public void populateViews(Context context, TimelineEvent event) {
        // Only the application context is kept, so the holder does not hold an activity.
        // getContext() returns null before the first call.
        mContext = context.getApplicationContext();
        mTimelineEvent = event;
    }

    /**
     * Method called after handling the event.
     * it's important to be sure to call super if overrided.
     */
    public void finishAction() {
        // Both steps are needed: otherwise the overlay stays up or the holder stays registered.
        hideLoadingViews();

        // Checked first so finishAction() also works for a cell that never registered.
        if (PdnEventManager.getInstance().isRegistered(this)) {
            PdnEventManager.getInstance().unregisterIfNeeded(this);
        }
    }

    /**
     * @return context of the application.
     */
    public Context getContext() {
        return mContext;
    }

    /**
     * @return convert view used to populate the cell.
     */
    public View getConvertView() {
        return mConvertView;
    }

    /**
     * Checks if the cell allows click.
     *
     * @return true if clickable or false otherwise.
     */
    private boolean isClickable() {
        // Clickability depends on the type, so a subclass cannot switch it at runtime.
        return (this instanceof AbsTimelineEventClickableHolder);
    }

    /**
     * Checks if the event allows favorite.
     *
     * @return true if event is favoritable.
     */
    private boolean hasFavoriteFeature() {
        return (this instanceof ITimelineEventFavoriteFeature);
    }

    /**
     * Checks if the cell need data to load on click.
     *
     * @return true if need data, false otherwise.
     */
    private boolean haveDataToLoad() {
        return (this instanceof ITimelineEventHaveDataToLoad);
    }

    /**
     * Show loading views while is working.
     */
    private void showLoadingViews() {
        loadingDataProgressBar.setVisibility(View.VISIBLE);
        overlayLoadingView.setVisibility(View.VISIBLE);
        containerRelativeLayout.setClickable(false);
    }

    /**
     * Hide loading views after working.
     */
    private void hideLoadingViews() {
        loadingDataProgressBar.setVisibility(View.GONE);
        overlayLoadingView.setVisibility(View.GONE);
        // Clickability goes back to the type's default, not to whatever it was before loading.
        containerRelativeLayout.setClickable(isClickable());
    }

    /**
     * OnClick Action on the cell of the event.
     */
    @OnClick(R.id.containerRelativeLayout)
    public void clickOnCell() {
        // Non-clickable types ignore the click entirely.
        if (isClickable() && !mForceNotClickable) {
            if (!haveDataToLoad()) {
                ((AbsTimelineEventClickableHolder) this).executeOnClickToCell();
            } else {
                // The overlay and disabled container block further clicks until finishAction().
                showLoadingViews();

                // Registered before loadData() so the holder is already listening when loading
                // starts. mParentObject is passed along with it.
                if (!PdnEventManager.getInstance().isRegistered(this)) {
                    PdnEventManager.getInstance().registerIfNeeded(mParentObject, this);
                }

                ((ITimelineEventHaveDataToLoad) this).loadData();
            }
        }
    }

    /**
     * OnClick on the actions icon of the event.
     */
    @Nullable
    @OnClick(R.id.actionImageView)
    public void clickOnActionImageView() {
        OnClickToActionsIconEvent eventToPost;

        // Holders without the favorite feature use the shorter constructor, which leaves
        // NOT_AVAILABLE.
        if (hasFavoriteFeature()) {
            ITimelineEventFavoriteFeature eventHolder = (ITimelineEventFavoriteFeature) this;

            eventToPost = new OnClickToActionsIconEvent(actionImageView, eventHolder.getFavoriteFeatureState(), mTimelineEvent);
        } else {
            eventToPost = new OnClickToActionsIconEvent(actionImageView, mTimelineEvent);
        }

        PdnEventManager.getInstance().postEvent(eventToPost);
    }

    public static class OnClickToActionsIconEvent {
        /**
         * This default applies whenever the two-argument constructor is used.
         */
        private EventActionPopupWindow.FavoriteFeatureState mFavoriteFeatureState = EventActionPopupWindow.FavoriteFeatureState.NOT_AVAILABLE;

        private View mAnchorView;
        private TimelineEvent mTimelineEvent;

        /**
         * Constructor
         *
         * @param anchorView anchor view of the popover
         * @param timelineEvent information of the event
         */
        public OnClickToActionsIconEvent(View anchorView, TimelineEvent timelineEvent) {
            mAnchorView = anchorView;
            mTimelineEvent = timelineEvent;
        }

        /**
         * Constructor
         *
         * @param anchorView anchor view of the popover
         * @param favoriteFeatureState favorite state of the event
         * @param timelineEvent information of the event
         */
        public OnClickToActionsIconEvent(View anchorView, EventActionPopupWindow.FavoriteFeatureState favoriteFeatureState, TimelineEvent timelineEvent) {
            mAnchorView = anchorView;
            mFavoriteFeatureState = favoriteFeatureState;
            mTimelineEvent = timelineEvent;
        }

        // GETTERS

        /**
         * @return anchor view of the popover
         */
        public View getAnchorView() {
            return mAnchorView;
        }

        /**
         * @return favorite state of the event
         */
        public EventActionPopupWindow.FavoriteFeatureState getFavoriteFeatureState() {
            return mFavoriteFeatureState;
        }

        /**
         * @return information of the event
         */
        public TimelineEvent getTimelineEvent() {
            return mTimelineEvent;
        }
    }
}
