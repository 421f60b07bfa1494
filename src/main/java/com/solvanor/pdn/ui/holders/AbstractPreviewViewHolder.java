package com.solvanor.pdn.ui.holders;

import android.view.View;

import butterknife.Bind;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.adapter.AbstractAdapter;
import com.solvanor.pdn.ui.view.DocumentPreviewView;

/**
 * AbstractPreviewViewHolder is base class for all viewholder whose layouts containt
 * preview of a document. It defines some properties that are regrouped under
 * mDocumentPreviewView.
 *
 */
public abstract class AbstractPreviewViewHolder<DataItem> extends AbstractViewHolder<DataItem> {

    /**
     * Required binding, so every subclass layout must contain a DocumentPreviewView with this id
     * or binding the holder throws.
     */
    @Bind(R.id.documentPreviewView)
    protected DocumentPreviewView mDocumentPreviewView;

    public AbstractPreviewViewHolder(View itemView) {
        super(itemView);
    }

    public AbstractPreviewViewHolder(View itemView, AbstractAdapter.OnItemClickListener listener) {
        super(itemView, listener);
    }

    /**
     * Either listener may be null; the base class only attaches click handlers for non-null ones.
     */
    public AbstractPreviewViewHolder(View itemView,
                                     AbstractAdapter.OnItemClickListener listener,
                                     AbstractAdapter.OnItemLongClickListener longListener) {
        super(itemView, listener, longListener);
    }
}
