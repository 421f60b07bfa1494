/*
 * Binds the fragment's header, list and empty-state views by id after the parent binder has run,
 * and routes clicks on the back and sort buttons to the fragment's onClickToBackFolder and
 * onClickToSort. findRequiredView throws when an id is missing, so the inflated layout must
 * contain all five views. unbind nulls the same five fields after the parent's unbind.
 */
package com.solvanor.pdn.ui.fragment.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.fragment.AbstractFragment$$ViewBinder;

// Generated code from Butter Knife. Do not modify!
public class TreeDocumentsFragment$$ViewBinder<T extends TreeDocumentsFragment> extends AbstractFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Parent bindings run first, so fields declared in AbstractFragment are set before these child
    // views.
    super.bind(finder, target, source);

    View view;
    // Each view is looked up once; castView checks that it fits the declared field type and throws
    // otherwise.
    view = finder.findRequiredView(source, R.id.folderNameTextView, "field 'mFolderNameTextView'");
    target.mFolderNameTextView = finder.castView(view, R.id.folderNameTextView, "field 'mFolderNameTextView'");
    view = finder.findRequiredView(source, R.id.backFolderButton, "field 'mBackFolderButton' and method 'onClickToBackFolder'");
    target.mBackFolderButton = finder.castView(view, R.id.backFolderButton, "field 'mBackFolderButton'");
    // DebouncingOnClickListener ignores a second click that arrives before the first has finished
    // dispatching, so a fast double tap pops only one folder.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickToBackFolder();
        }
      });
    // The same view variable is reused, so each listener is attached to the view found on the line
    // just before it.
    view = finder.findRequiredView(source, R.id.sortButton, "field 'mSortButton' and method 'onClickToSort'");
    target.mSortButton = finder.castView(view, R.id.sortButton, "field 'mSortButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickToSort();
        }
      });
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.emptyView, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.emptyView, "field 'mEmptyView'");
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mFolderNameTextView = null;
    target.mBackFolderButton = null;
    target.mSortButton = null;
    target.mRecyclerView = null;
    target.mEmptyView = null;
  }
}
