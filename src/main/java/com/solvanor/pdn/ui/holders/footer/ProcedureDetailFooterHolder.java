/*
 * Holder for a single string, shown in the message text view of the inflated item_procedure_footer
 * layout; newInstance inflates the row, the constructor binds its view, and bind sets the text.
 */
package com.solvanor.pdn.ui.holders.footer;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.adapter.AbstractAdapter;
import com.solvanor.pdn.ui.holders.AbstractViewHolder;
import com.solvanor.pdn.ui.widget.PdnTextView;

public class ProcedureDetailFooterHolder extends AbstractViewHolder<String> {


    // region Fields
    @LayoutRes
    private static final int LAYOUT_RES = R.layout.item_procedure_footer;

    @Bind(R.id.messageTextView)
    PdnTextView messageTextView;

    // endregion
    // region Constructor
    public ProcedureDetailFooterHolder(View itemView, AbstractAdapter.OnItemClickListener onItemClickListener) {
        super(itemView, onItemClickListener);
        // Fills messageTextView from itemView through the matching ViewBinder; without this call
        // bind(String) would reach a null view.
        ButterKnife.bind(this, itemView);
    }

    // endregion
    // region Public Method
    public static ProcedureDetailFooterHolder newInstance(LayoutInflater inflater, ViewGroup parent, AbstractAdapter.OnItemClickListener onItemClickListener) {
        // attachToRoot is false, so the returned view takes layout params from parent but is not
        // added to it here.
        return new ProcedureDetailFooterHolder(inflater.inflate(LAYOUT_RES, parent, false), onItemClickListener);
    }

    @Override
    public void bind(String object) {
        messageTextView.setText(object);
        // The selector background is applied on each bind through the base holder rather than once
        // in the constructor.
        setBackgroundResource(R.drawable.bg_item_selector);
    }

    // endregion
}
