/*
 * Attaches the search view, submit button and hint text of ShareFormChooseDocumentsActivity's
 * layout to its fields and routes the button and hint clicks to its handler methods. bind runs the
 * parent binder first and unbind clears these three fields after the parent's unbind.
 */
package com.solvanor.pdn.ui.activity.impl.sharing;

import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.activity.AbstractActivity$$ViewBinder;
import com.solvanor.pdn.ui.widget.PdnButton;

public class ShareFormChooseDocumentsActivity$$ViewBinder<T extends ShareFormChooseDocumentsActivity> extends AbstractActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws if the id is absent from the layout, so every binding here fails
    // fast instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.searchView, "field 'searchView'");
    target.searchView = finder.castView(view, R.id.searchView, "field 'searchView'");
    view = finder.findRequiredView(source, R.id.sharing_add_submit, "field 'mSharingAddSubmitButton' and method 'onClickToSharingAddSubmitButton'");
    target.mSharingAddSubmitButton = finder.castView(view, R.id.sharing_add_submit, "field 'mSharingAddSubmitButton'");
    // DebouncingOnClickListener ignores rapid repeat taps, so the name form is not launched twice
    // from one double tap.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view) {
          target.onClickToSharingAddSubmitButton();
        }
      });
    // The hint text is clickable as well as bound, so tapping it can expand the search view.
    view = finder.findRequiredView(source, R.id.hintSearchText, "field 'mSearchHint' and method 'onClickToSearchHintText'");
    target.mSearchHint = finder.castView(view, R.id.hintSearchText, "field 'mSearchHint'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view) {
          target.onClickToSearchHintText();
        }
      });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields drops the activity's references to views after unbind.
    target.searchView = null;
    target.mSharingAddSubmitButton = null;
    target.mSearchHint = null;
  }
}
