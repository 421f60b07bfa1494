/*
 * Connects the add-document layout to the activity by looking up each required view by id. It
 * stores the camera button, the documents button and the separator in the activity's fields, and
 * sends clicks on those two buttons and on the get-file view to the matching activity methods. The
 * parent binder runs first when binding and when unbinding, and unbind clears only the three
 * stored fields.
 */
package com.solvanor.pdn.ui.activity.impl.document.add;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.activity.AbstractActivity$$ViewBinder;
import com.solvanor.pdn.ui.widget.PdnTextView;

public class DocumentsAddMainActivity$$ViewBinder<T extends DocumentsAddMainActivity> extends AbstractActivity$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = (View) finder.findRequiredView(source, R.id.documents_add_main_camera, "field 'documentsAddMainCamera' and method 'onClickToCamera'");
        target.documentsAddMainCamera = (PdnTextView) finder.castView(view, R.id.documents_add_main_camera, "field 'documentsAddMainCamera'");
        // ButterKnife's debouncing listener ignores further clicks until it re-enables itself on
        // the next main-thread cycle, which guards against double taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickToCamera();
            }
        });

        view = (View) finder.findRequiredView(source, R.id.documents_add_main_documents, "field 'documentsAddMainDocuments' and method 'onClickToDocuments'");
        target.documentsAddMainDocuments = (PdnTextView) finder.castView(view, R.id.documents_add_main_documents, "field 'documentsAddMainDocuments'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickToDocuments();
            }
        });

        view = (View) finder.findRequiredView(source, R.id.documents_add_main_documents_separator, "field 'separator'");
        target.separator = (View) view;

        // The get-file view is wired only for its click and has no field, so unbind has nothing to
        // clear for it.
        view = (View) finder.findRequiredView(source, R.id.documents_add_main_get_file, "method 'onClickToGetFile'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickToGetFile();
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.documentsAddMainCamera = null;
        target.documentsAddMainDocuments = null;
        target.separator = null;
    }
}
