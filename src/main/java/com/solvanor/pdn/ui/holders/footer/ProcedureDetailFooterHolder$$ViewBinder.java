/*
 * Looks up the footer's message view in the source by id, assigns it to the holder's
 * messageTextView field, and sets that field back to null on unbind.
 */
package com.solvanor.pdn.ui.holders.footer;

import android.view.View;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.widget.PdnTextView;

public class ProcedureDetailFooterHolder$$ViewBinder<T extends ProcedureDetailFooterHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the layout has no messageTextView id, and its error names the
        // quoted field.
        view = finder.findRequiredView(source, R.id.messageTextView, "field 'messageTextView'");
        target.messageTextView = finder.<PdnTextView>castView(view, R.id.messageTextView, "field 'messageTextView'");
    }

    @Override
    public void unbind(T target) {
        target.messageTextView = null;
    }
}
