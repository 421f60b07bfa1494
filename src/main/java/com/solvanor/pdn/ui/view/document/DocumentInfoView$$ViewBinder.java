/*
 * Butter Knife binder for DocumentInfoView: bind assigns the empty view, the info layout and five
 * text views (author, place label and content, format, size) from the inflated layout to the
 * target, and unbind nulls the same seven fields so the target no longer holds them.
 */
package com.solvanor.pdn.ui.view.document;

import android.view.View;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class DocumentInfoView$$ViewBinder<T extends com.solvanor.pdn.ui.view.document.DocumentInfoView> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which fails with a message naming the field when the id is
   * missing, so all seven ids must exist in the layout; castView then converts each view to the
   * field's declared type.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.infoEmptyView, "field 'mInfoEmptyView'");
    target.mInfoEmptyView = finder.castView(view, R.id.infoEmptyView, "field 'mInfoEmptyView'");
    view = finder.findRequiredView(source, R.id.infoLayout, "field 'mInfoLayout'");
    target.mInfoLayout = finder.castView(view, R.id.infoLayout, "field 'mInfoLayout'");
    view = finder.findRequiredView(source, R.id.fromContentTextView, "field 'mFromContentTextView'");
    target.mFromContentTextView = finder.castView(view, R.id.fromContentTextView, "field 'mFromContentTextView'");
    view = finder.findRequiredView(source, R.id.placeLabelTextView, "field 'mPlaceLabelTextView'");
    target.mPlaceLabelTextView = finder.castView(view, R.id.placeLabelTextView, "field 'mPlaceLabelTextView'");
    view = finder.findRequiredView(source, R.id.placeContentTextView, "field 'mPlaceContentTextView'");
    target.mPlaceContentTextView = finder.castView(view, R.id.placeContentTextView, "field 'mPlaceContentTextView'");
    view = finder.findRequiredView(source, R.id.formatContentTextView, "field 'mFormatContentTextView'");
    target.mFormatContentTextView = finder.castView(view, R.id.formatContentTextView, "field 'mFormatContentTextView'");
    view = finder.findRequiredView(source, R.id.sizeContentTextView, "field 'mSizeContentTextView'");
    target.mSizeContentTextView = finder.castView(view, R.id.sizeContentTextView, "field 'mSizeContentTextView'");
  }

  /**
   * Fields are cleared in the same set that bind assigned, leaving the DocumentInfoView members
   * null after unbinding, which is why callers such as toLoadingInProgress check for null before
   * use.
   */
  @Override public void unbind(T target) {
    target.mInfoEmptyView = null;
    target.mInfoLayout = null;
    target.mFromContentTextView = null;
    target.mPlaceLabelTextView = null;
    target.mPlaceContentTextView = null;
    target.mFormatContentTextView = null;
    target.mSizeContentTextView = null;
  }
}
