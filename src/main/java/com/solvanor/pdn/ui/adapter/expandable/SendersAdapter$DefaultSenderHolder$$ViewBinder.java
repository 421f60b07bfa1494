/*
 * Wires a default sender row into a DefaultSenderHolder: bind finds the logo, sender name and
 * certification views by id and stores them in the holder, and unbind sets all three fields back
 * to null.
 */
package com.solvanor.pdn.ui.adapter.expandable;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.widget.PdnTextView;

public class SendersAdapter$DefaultSenderHolder$$ViewBinder<T extends SendersAdapter.DefaultSenderHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call fails with the quoted field text if the row lacks that id;
    // castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.logoImageView, "field 'logoImageView'");
    target.logoImageView = finder.castView(view, R.id.logoImageView, "field 'logoImageView'");
    view = finder.findRequiredView(source, R.id.senderTextView, "field 'senderTextView'");
    target.senderTextView = finder.castView(view, R.id.senderTextView, "field 'senderTextView'");
    view = finder.findRequiredView(source, R.id.certificationTextView, "field 'certificationTextView'");
    target.certificationTextView = finder.castView(view, R.id.certificationTextView, "field 'certificationTextView'");
  }

  @Override public void unbind(T target) {
    target.logoImageView = null;
    target.senderTextView = null;
    target.certificationTextView = null;
  }
}
