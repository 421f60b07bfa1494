/*
 * Connects a ProceduresAdapter.ProcedureHolder to a procedure row. bind looks up six views in the
 * source by id: the name and completion texts, the type, selected, arrow and error images. Each
 * one is cast into the matching holder field. unbind sets the same six fields to null. Each lookup
 * uses findRequiredView, so the row layout must contain all six ids or binding fails with an
 * exception.
 */
package com.solvanor.pdn.ui.adapter.base.procedure;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.widget.PdnTextView;

public class ProceduresAdapter$ProcedureHolder$$ViewBinder<T extends com.solvanor.pdn.ui.adapter.base.procedure.ProceduresAdapter.ProcedureHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines finds a view by id and then casts it to the field's declared type,
    // PdnTextView or ImageView. The string names the field in the error message if something goes
    // wrong.
    view = finder.findRequiredView(source, R.id.nameTextView, "field 'nameTextView'");
    target.nameTextView = finder.castView(view, R.id.nameTextView, "field 'nameTextView'");
    view = finder.findRequiredView(source, R.id.completionTextView, "field 'completionTextView'");
    target.completionTextView = finder.castView(view, R.id.completionTextView, "field 'completionTextView'");
    view = finder.findRequiredView(source, R.id.procedureTypeImageView, "field 'procedureTypeImageView'");
    target.procedureTypeImageView = finder.castView(view, R.id.procedureTypeImageView, "field 'procedureTypeImageView'");
    view = finder.findRequiredView(source, R.id.selectedImageView, "field 'selectedImageView'");
    target.selectedImageView = finder.castView(view, R.id.selectedImageView, "field 'selectedImageView'");
    view = finder.findRequiredView(source, R.id.arrowImageView, "field 'arrowImageView'");
    target.arrowImageView = finder.castView(view, R.id.arrowImageView, "field 'arrowImageView'");
    view = finder.findRequiredView(source, R.id.errorImageView, "field 'errorImageView'");
    target.errorImageView = finder.castView(view, R.id.errorImageView, "field 'errorImageView'");
  }

  /**
   * Clears every field that bind set, so the holder no longer refers to views from the released
   * row.
   */
  @Override public void unbind(T target) {
    target.nameTextView = null;
    target.completionTextView = null;
    target.procedureTypeImageView = null;
    target.selectedImageView = null;
    target.arrowImageView = null;
    target.errorImageView = null;
  }
}
