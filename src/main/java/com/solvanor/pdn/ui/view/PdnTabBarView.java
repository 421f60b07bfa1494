/*
 * Bottom tab bar of five buttons whose selection is tracked as an index. That index picks the
 * button, its title, its analytics tag and the split item built by createSplitItem. A click finds
 * the index from the button's list position, and selectItem then marks the button, sends the tag
 * to XitiManager and tells the listener. The button list is bound in onFinishInflate, released on
 * detach and bound again on attach. The selected index goes through SavedState, and a restored
 * index is applied to the buttons only while they are bound.
 */
package com.solvanor.pdn.ui.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.listener.interfaces.ITabBarListener;
import com.solvanor.pdn.ui.split_item.AbstractSplitItem;
import com.solvanor.pdn.ui.split_item.impl.DocumentsSplitItem;
import com.solvanor.pdn.ui.split_item.impl.ProceduresSplitItem;
import com.solvanor.pdn.ui.split_item.impl.ProfileSplitItem;
import com.solvanor.pdn.ui.split_item.impl.SharesSplitItem;
import com.solvanor.pdn.ui.split_item.impl.TimelineSplitItem;
import com.solvanor.pdn.ui.widget.PdnButton;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;

import java.util.List;

/**
 * Bottom Bar from Pdn App
 */
public class PdnTabBarView extends LinearLayout {

    /**
     * One index scheme shared by mItemArray, mTitleArray, mMenuItemClick and createSplitItem; all
     * of them must keep this order.
     */
    public static final int PROFILE_INDEX   = 0;
    public static final int DOCUMENT_INDEX  = 1;
    public static final int TIMELINE_INDEX  = 2;
    public static final int PROCEDURE_INDEX = 3;
    public static final int SHARING_INDEX   = 4;

    /**
     * Means no tab is selected; it is also the start value of both index fields.
     */
    public static final int NO_ITEM = -1;

    /**
     * List order matches the index constants. The list is null between detach and the next attach.
     */
    @Bind( {R.id.profileButton, R.id.documentsButton, R.id.timelineButton, R.id.proceduresButton,
            R.id.sharesButton} ) List<PdnButton> mItemArray;
    @StringRes
    private final int[] mTitleArray = new int[]{R.string.profile_title, R.string.documents_title, R.string.timeline_title,
            R.string.procedure_title, R.string.share_title};

    /**
     * Index read back from saved state and kept until initRestorableState can apply it to bound
     * buttons.
     */
    private int mIndexStateToSave = NO_ITEM;

    /**
     * Analytics tags by tab index; init requires the count to equal the button count.
     */
    private String[] mMenuItemClick = new String[]{"Footer::Profil", "Footer::Documents", "Footer::Fil", "Footer::Demarches",
            "Footer::Partage"};

    /**
     * Set only by setButtonState, and only to an index inside the button list.
     */
    private int mCurrentIndex = NO_ITEM;
    /**
     * Chosen once in init from the isTablet resource.
     */
    private int mDefaultIndex;

    private ITabBarListener mClickItemListener;

    public PdnTabBarView(final Context context) {
        super(context);
    }

    public PdnTabBarView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public PdnTabBarView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Create AbstractSplitItem from menuPageIndex.
     *
     * @param menuPageIndex index of the tab
     * @param params parameters passed to the documents item
     * @return the selected AbstractSplitItem, or null for an unknown index
     */
    public static AbstractSplitItem createSplitItem(final int menuPageIndex, final String params) {
        // Stays null for any index outside the five constants, e.g. NO_ITEM.
        AbstractSplitItem splitItem = null;

        switch (menuPageIndex) {
            case PROFILE_INDEX:
                splitItem = new ProfileSplitItem();
                break;
            case DOCUMENT_INDEX:
                // Only the documents item receives the params string.
                splitItem = new DocumentsSplitItem(params);
                break;
            case TIMELINE_INDEX:
                splitItem = new TimelineSplitItem();
                break;
            case PROCEDURE_INDEX:
                splitItem = new ProceduresSplitItem();
                break;
            case SHARING_INDEX:
                splitItem = new SharesSplitItem();
                break;
            default:
                // no case here
        }

        return splitItem;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Binding is released on detach, so it is restored when the view is attached again.
        if (mItemArray == null) {
            // Skipped on the first attach after inflation because init already bound the buttons.
            ButterKnife.bind(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // After this mItemArray is null until the view is attached again. initRestorableState checks for that.
        ButterKnife.unbind(this);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        //begin boilerplate code that allows parent classes to save state

        final Parcelable superState = super.onSaveInstanceState();
        final SavedState ss = new SavedState(superState);
        // May save NO_ITEM, which makes the later restore a no-op.
        ss.indexStateToSave = getSelectedItemIndex();
        return ss;
    }

    @Override
    public void onRestoreInstanceState(final Parcelable state) {
        // States not written by this view go to the parent unchanged.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
        } else {
            final SavedState ss = (SavedState) state;
            super.onRestoreInstanceState(ss.getSuperState());
            mIndexStateToSave = ss.indexStateToSave;

            // Applies the index now if the buttons are bound; if restore runs before inflation
            // finishes, init's own call applies it instead.
            initRestorableState();
        }
    }

    @OnClick( {R.id.profileButton, R.id.documentsButton, R.id.timelineButton, R.id.proceduresButton, R.id.sharesButton} )
    public void onClickToItem(final PdnButton view) {
        // List position equals the tab index because of the binding order; a view not in the list
        // gives -1.
        final int newMenuItemIndex = mItemArray.indexOf(view);
        selectItem(newMenuItemIndex);
    }

    private void init() {
        ButterKnife.bind(this);

        // Guards the index-based tag lookup in selectItem against a button list and tag array of
        // different lengths.
        if (mItemArray == null || mMenuItemClick == null || mItemArray.size() != mMenuItemClick.length) {
            throw new IllegalArgumentException("Different button and tag array size !");
        }

        // default index is first for tablet (profil), Timeline (home screen) for the other
        mDefaultIndex = getContext().getResources().getBoolean(R.bool.isTablet) ? PROFILE_INDEX : TIMELINE_INDEX;

        initRestorableState();
    }

    private void initRestorableState() {
        if (mIndexStateToSave != NO_ITEM && mItemArray != null && !mItemArray.isEmpty()) {
            // Restoring only updates the buttons' look, with no analytics click and no listener
            // call.
            setButtonState(mIndexStateToSave);
        }
    }

    private void selectItem(final int newItemIndex, final boolean resetCurrentItem) {
        // Tapping the tab that is already selected does nothing unless a reset is forced, as
        // selectAndForceDefaultItem does.
        if (newItemIndex != getSelectedItemIndex() || resetCurrentItem) {
            setButtonState(newItemIndex);

            final String tag = mMenuItemClick[newItemIndex];
            XitiManager.getInstance().sendClick( XitiConfig.Level2.CLICS_TRANSVERSES, tag);

            // notify the listener of the selected tab
            if (mClickItemListener != null) {
                mClickItemListener.onClickToTabBarItem(newItemIndex);
            }
        }
    }

    private void setButtonState(final int newItemIndex) {
        final PdnButton holdItemSelected;

        // The previous button loses its selected state and gets the plain accessibility
        // description back.
        if (mCurrentIndex != NO_ITEM) {
            holdItemSelected = mItemArray.get(mCurrentIndex);
            holdItemSelected.setSelected(false);
            holdItemSelected.setContentDescription(getContext()
                    .getString(R.string.accessibility_bottom_bar_tab_android, holdItemSelected.getText()));
        }

        // Only an index inside the list becomes current and gets the selected description.
        if (newItemIndex >= 0 && newItemIndex < mItemArray.size()) {
            mCurrentIndex = newItemIndex;

            final PdnButton newItemSelected = mItemArray.get(mCurrentIndex);
            newItemSelected.setSelected(true);
            newItemSelected.setContentDescription(getContext()
                    .getString(R.string.accessibility_bottom_bar_tab_selected_android, newItemSelected.getText()));
        }
    }

    public void setClickItemListener(final ITabBarListener clickItemListener) {
        this.mClickItemListener = clickItemListener;
    }

    /**
     * Forces the analytics click and the listener call even when the default tab is already
     * selected.
     */
    public void selectAndForceDefaultItem() {
        selectItem(mDefaultIndex, true);
    }

    public void selectItem(final int newItemIndex) {
        selectItem(newItemIndex, false);
    }

    public int getDefaultIndex() {
        return mDefaultIndex;
    }

    public int getSelectedItemIndex() {
        return mCurrentIndex;
    }

    public String getSelectedItemTitle() {
        // Gives an empty string while no tab is selected.
        return mCurrentIndex != NO_ITEM ? getContext().getString(mTitleArray[mCurrentIndex]) : "";
    }

    /**
     * Save custom components state
     */
    static class SavedState extends View.BaseSavedState {

        int indexStateToSave;

        SavedState(final Parcelable superState) {
            super(superState);
        }

        /**
         * Reads in the same order writeToParcel writes: the parent state first, then the index.
         */
        private SavedState(final Parcel in) {
            super(in);
            indexStateToSave = in.readInt();
        }

        @Override
        public void writeToParcel(final Parcel out, final int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(indexStateToSave);
        }

        /**
         * Required by Parcelable so the framework can rebuild this state from a parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.Creator<SavedState>() {
                    @Override
                    public SavedState createFromParcel(final Parcel in) {
                        return new SavedState(in);
                    }

                    @Override
                    public SavedState[] newArray(final int size) {
                        return new SavedState[size];
                    }
                };
    }
}
