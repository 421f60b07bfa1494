/*
 * Connects the document holder's seven view fields and its sort and share buttons, after the
 * parent binder has attached the shared timeline views. Each id is fetched as a required view, so
 * a layout lacking any of them fails the bind. The two buttons are not stored as fields; they only
 * get click listeners that forward to the holder's onClickOnSortButton and onClickOnShareButton.
 */
package com.solvanor.pdn.ui.holders.timeline.impl.document;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.holders.timeline.AbsTimelineEventHolder$$ViewBinder;

public class AbstractDocumentEventHolder$$ViewBinder<T extends AbstractDocumentEventHolder>
        extends AbsTimelineEventHolder$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.document_icon, "field 'documentIcon'");
        target.documentIcon = finder.castView(view, R.id.document_icon, "field 'documentIcon'");

        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");

        view = finder.findRequiredView(source, R.id.firstLine, "field 'firstLine'");
        target.firstLine = finder.castView(view, R.id.firstLine, "field 'firstLine'");

        view = finder.findRequiredView(source, R.id.secondLine, "field 'secondLine'");
        target.secondLine = finder.castView(view, R.id.secondLine, "field 'secondLine'");

        view = finder.findRequiredView(source, R.id.loader, "field 'actionLoader'");
        target.actionLoader = finder.castView(view, R.id.loader, "field 'actionLoader'");

        view = finder.findRequiredView(source, R.id.documentPreviewView, "field 'documentPreviewView'");
        target.documentPreviewView = finder.castView(view, R.id.documentPreviewView, "field 'documentPreviewView'");

        view = finder.findRequiredView(source, R.id.buttonsContainer, "field 'buttonsContainer'");
        target.buttonsContainer = finder.castView(view, R.id.buttonsContainer, "field 'buttonsContainer'");

        view = finder.findRequiredView(source, R.id.sortButton, "method 'onClickOnSortButton'");
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // first one, so a quick double tap does not start the sort flow twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickOnSortButton();
            }
        });
        view = finder.findRequiredView(source, R.id.shareButton, "method 'onClickOnShareButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickOnShareButton();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the seven fields are cleared; the button listeners stay on their views and go away
        // with the released layout.
        super.unbind(target);
        target.documentIcon = null;
        target.title = null;
        target.firstLine = null;
        target.secondLine = null;
        target.actionLoader = null;
        target.documentPreviewView = null;
        target.buttonsContainer = null;
    }
}
