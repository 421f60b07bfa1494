package com.solvanor.pdn.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.solvanor.pdn.ui.holders.AbstractViewHolder;

/**
 * Abstract class for adapters creation
 * Provide only a getter for an item
 * @param <DataItem> item type
 * @param <ViewHolder> viewholder type
 */
public abstract class AbstractAdapter<DataItem, ViewHolder extends AbstractViewHolder>
        extends RecyclerView.Adapter<ViewHolder> {

    /** Application context */
    private final Context mContext;
    /** Inflater to create item views */
    protected final LayoutInflater mInflater;
    /**
     * Listeners are only stored here and may be null. Subclasses decide when to call them.
     */
    protected OnItemClickListener mListener;
    protected OnItemLongClickListener mLongListener;
    protected boolean mIsSplitViewDetail;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }

    /**
     * Constructor
     * @param context
     */
    public AbstractAdapter(Context context) {
        this(context, false);
    }

    public AbstractAdapter(Context context, boolean isSplitViewDetail) {
        // The application context is kept rather than the caller's, so the adapter never holds an
        // Activity. The inflater therefore uses the application theme.
        mContext = context.getApplicationContext();
        mInflater = LayoutInflater.from(mContext);
        // This is false when the one-argument constructor is used.
        mIsSplitViewDetail = isSplitViewDetail;
    }

    public Context getContext() {
        return mContext;
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        mListener = clickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener longListener) {
        mLongListener = longListener;
    }

    /**
     * Get the item at the given position
     */
    abstract public DataItem getItem(int position);
}
