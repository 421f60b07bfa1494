/*
 * Base RecyclerView row holder that binds its annotated views with ButterKnife, keeps the
 * application context, and forwards clicks and long clicks on the whole row to adapter listeners
 * along with the row's adapter position. The two shorter constructors chain into the
 * three-argument one with null listeners, so a row only becomes clickable or long-clickable when a
 * listener is supplied. Subclasses fill the row by implementing bind for one data item.
 */
package com.solvanor.pdn.ui.holders;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.solvanor.pdn.ui.adapter.AbstractAdapter;

public abstract class AbstractViewHolder<DataItem> extends RecyclerView.ViewHolder
        implements View.OnClickListener, View.OnLongClickListener {

    protected Context mContext;
    protected View mContainerView;
    private AbstractAdapter.OnItemClickListener mListener;
    private AbstractAdapter.OnItemLongClickListener mLongListener;

    public AbstractViewHolder(View itemView) {
        this(itemView, null);
    }

    public AbstractViewHolder(View itemView, AbstractAdapter.OnItemClickListener listener) {
        this(itemView, listener, null);
    }

    public AbstractViewHolder(View itemView,
                              AbstractAdapter.OnItemClickListener listener,
                              AbstractAdapter.OnItemLongClickListener longListener) {
        super(itemView);

        mContainerView = itemView;
        ButterKnife.bind(this, itemView);
        // The application context lives as long as the app and is not tied to the activity that
        // hosts this row.
        mContext = itemView.getContext().getApplicationContext();
        if (listener != null) {
            mListener = listener;
            itemView.setOnClickListener(this);
        }

        if (longListener != null) {
            mLongListener = longListener;
            itemView.setOnLongClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is removed or
            // awaiting layout, and that value is passed on unchanged.
            mListener.onItemClick(itemView, getAdapterPosition());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Stays false when no long listener is set, so the long click is then not consumed.
        boolean consumed = false;
        if (mLongListener != null) {
            consumed = mLongListener.onItemLongClick(itemView, getAdapterPosition());
        }
        return consumed;
    }

    public void setBackgroundResource(@DrawableRes int backgroundRes) {
        mContainerView.setBackgroundResource(backgroundRes);
    }

    public abstract void bind(DataItem dataItem);
}
