/*
 * Connects a DocumentSummaryAdapter row holder to the views of an inflated row. bind looks up each
 * view by id in source through the ButterKnife finder and stores it in the matching holder field.
 * For the image and the four action buttons it also attaches a click listener that forwards to the
 * holder's handler. unbind clears the same fields so the holder no longer references the row's
 * views. bind must run before any holder method touches these fields.
 */
package com.solvanor.pdn.ui.adapter.base;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;

public class DocumentSummaryAdapter$DocumentsAddHolder$$ViewBinder<T extends DocumentSummaryAdapter.DocumentsAddHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from the row layout,
    // so every id bound here must exist there. The single view variable is reused for each lookup.
    view = finder.findRequiredView(source, R.id.item_photo_imageview, "field 'imageView' and method 'onClickToPhoto'");
    target.imageView = finder.castView(view, R.id.item_photo_imageview, "field 'imageView'");
    // DebouncingOnClickListener drops a click that arrives right after another debounced click was
    // handled, so a quick double tap on the image does not open the preview twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickToPhoto();
      }
    });
    // No listener here: only populateViews and the rotation task change the progress bar, and only
    // its visibility.
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.item_photo_information, "field 'informationButton' and method 'onClickToInformationButton'");
    target.informationButton = finder.castView(view, R.id.item_photo_information, "field 'informationButton'");
    // Each listener captures target, so a click always reaches the holder that was bound to this
    // row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickToInformationButton();
      }
    });
    view = finder.findRequiredView(source, R.id.item_photo_rotation, "field 'rotationButton' and method 'onClickToRotationButton'");
    target.rotationButton = finder.castView(view, R.id.item_photo_rotation, "field 'rotationButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickToRotationButton();
      }
    });
    view = finder.findRequiredView(source, R.id.item_photo_trim, "field 'trimButton' and method 'onClickToTrimButton'");
    target.trimButton = finder.castView(view, R.id.item_photo_trim, "field 'trimButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickToTrimButton();
      }
    });
    view = finder.findRequiredView(source, R.id.item_photo_export, "field 'exportButton' and method 'onClickToExportButton'");
    target.exportButton = finder.castView(view, R.id.item_photo_export, "field 'exportButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickToExportButton();
      }
    });
    view = finder.findRequiredView(source, R.id.item_photo_delete, "field 'deleteButton' and method 'onClickToDeleteButton'");
    target.deleteButton = finder.castView(view, R.id.item_photo_delete, "field 'deleteButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickToDeleteButton();
      }
    });
    // The three text views get no listeners; populateViews fills them from the profile name and
    // the photo's Exif data.
    view = finder.findRequiredView(source, R.id.item_photo_author, "field 'authorTextView'");
    target.authorTextView = finder.castView(view, R.id.item_photo_author, "field 'authorTextView'");
    view = finder.findRequiredView(source, R.id.item_photo_place, "field 'placeTextView'");
    target.placeTextView = finder.castView(view, R.id.item_photo_place, "field 'placeTextView'");
    view = finder.findRequiredView(source, R.id.item_photo_date, "field 'dateTextView'");
    target.dateTextView = finder.castView(view, R.id.item_photo_date, "field 'dateTextView'");
    // expandableView is declared as a plain View, so it is assigned without castView.
    view = finder.findRequiredView(source, R.id.item_photo_expandable_view, "field 'expandableView'");
    target.expandableView = view;
  }

  /**
   * Nulls every field that bind set; a holder used after this call would dereference null views.
   */
  @Override public void unbind(T target) {
    target.imageView = null;
    target.progressBar = null;
    target.informationButton = null;
    target.rotationButton = null;
    target.trimButton = null;
    target.exportButton = null;
    target.deleteButton = null;
    target.authorTextView = null;
    target.placeTextView = null;
    target.dateTextView = null;
    target.expandableView = null;
  }
}
