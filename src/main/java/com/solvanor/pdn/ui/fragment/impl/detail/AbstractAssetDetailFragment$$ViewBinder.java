/*
 * Binds the fragment's five view fields by id after the superclass binding, and unbind clears the
 * same fields after the superclass unbind. natureName is looked up as optional, so a layout
 * without that id leaves it null, and the fragment checks for that in initUI. The other four views
 * are required, and Butter Knife fails binding with an error naming the field when one is missing.
 */
package com.solvanor.pdn.ui.fragment.impl.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.fragment.AbstractSplitViewDetailFragment$$ViewBinder;
import com.solvanor.pdn.ui.widget.EmptyView;
import com.solvanor.pdn.ui.widget.PdnTextView;

// Generated code from Butter Knife. Do not modify!
public class AbstractAssetDetailFragment$$ViewBinder<T extends AbstractAssetDetailFragment> extends AbstractSplitViewDetailFragment$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findOptionalView(source, R.id.natureName, null);
    target.natureName = finder.<TextView>castView(view, R.id.natureName, "field 'natureName'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.<RecyclerView>castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyView = finder.<EmptyView>castView(view, R.id.emptyView, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.errorLayout, "field 'errorLayout'");
    target.errorLayout = finder.<ViewGroup>castView(view, R.id.errorLayout, "field 'errorLayout'");
    view = finder.findRequiredView(source, R.id.errorTextView, "field 'errorTextView'");
    target.errorTextView = finder.<PdnTextView>castView(view, R.id.errorTextView, "field 'errorTextView'");
  }

  /**
   * Clearing the fields drops the fragment's references to the views, so code running after unbind
   * must not touch them.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.natureName = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.errorLayout = null;
    target.errorTextView = null;
  }
}
