/*
 * Wires PremiumActivity's annotated fields to the views of its inflated layout, attaches the
 * subscribe click handler, and resolves five color ints from resources. Both bind and unbind call
 * the parent binder first, so fields inherited from AbstractActivity are handled there and only
 * PremiumActivity's own fields are handled here.
 */
package com.solvanor.pdn.ui.activity.impl;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.activity.AbstractActivity$$ViewBinder;
import com.solvanor.pdn.ui.widget.BabushkaTextView;
import com.solvanor.pdn.ui.widget.PdnButton;
import com.solvanor.pdn.ui.widget.PdnTextView;

public class PremiumActivity$$ViewBinder<T extends PremiumActivity> extends AbstractActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Binds the fields inherited from AbstractActivity; the steps below cover only fields declared
    // on PremiumActivity.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // and castView fails the same way when the view has the wrong type, so a layout edit that
    // drops or retypes a view fails at bind time rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.statusImageView, "field 'statusImageView'");
    target.statusImageView = finder.<ImageView>castView(view, R.id.statusImageView, "field 'statusImageView'");
    view = finder.findRequiredView(source, R.id.contentLayout, "field 'contentLayout'");
    target.contentLayout = finder.<LinearLayout>castView(view, R.id.contentLayout, "field 'contentLayout'");
    view = finder.findRequiredView(source, R.id.spaceHeaderPremium, "field 'spaceHeaderPremium'");
    target.spaceHeaderPremium = finder.<PdnTextView>castView(view, R.id.spaceHeaderPremium, "field 'spaceHeaderPremium'");
    view = finder.findRequiredView(source, R.id.usedSpaceHeaderPremium, "field 'usedSpaceHeaderPremium'");
    target.usedSpaceHeaderPremium = finder.<BabushkaTextView>castView(view, R.id.usedSpaceHeaderPremium, "field 'usedSpaceHeaderPremium'");
    view = finder.findRequiredView(source, R.id.headerContent, "field 'headerContent'");
    target.headerContent = finder.<PdnTextView>castView(view, R.id.headerContent, "field 'headerContent'");
    view = finder.findRequiredView(source, R.id.optionTextView, "field 'optionTextView'");
    target.optionTextView = finder.<PdnTextView>castView(view, R.id.optionTextView, "field 'optionTextView'");
    // The view with id saparator6 is also the sixth entry of separatorsView below, so separator6
    // and that list entry are one view.
    view = finder.findRequiredView(source, R.id.saparator6, "field 'separator6'");
    target.separator6 = view;
    // One lookup serves both the field and the click binding, which is why the description names
    // both.
    view = finder.findRequiredView(source, R.id.subscribeButton, "field 'subscribeButton' and method 'clickOnSubscribe'");
    target.subscribeButton = finder.<PdnButton>castView(view, R.id.subscribeButton, "field 'subscribeButton'");
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap does not call
    // clickOnSubscribe twice in the same burst.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.clickOnSubscribe();
        }
      });
    // The last entry is optionTextView, the same view as the single field above, so
    // PremiumActivity's loops over this list change that view as well.
    target.itemsTextView = ButterKnife.Finder.listOf(
        finder.<com.solvanor.pdn.ui.widget.PdnTextView>findRequiredView(source, R.id.item1TextView, "field 'itemsTextView'"), 
        finder.<com.solvanor.pdn.ui.widget.PdnTextView>findRequiredView(source, R.id.item2TextView, "field 'itemsTextView'"), 
        finder.<com.solvanor.pdn.ui.widget.PdnTextView>findRequiredView(source, R.id.item3TextView, "field 'itemsTextView'"), 
        finder.<com.solvanor.pdn.ui.widget.PdnTextView>findRequiredView(source, R.id.item4TextView, "field 'itemsTextView'"), 
        finder.<com.solvanor.pdn.ui.widget.PdnTextView>findRequiredView(source, R.id.item5TextView, "field 'itemsTextView'"), 
        finder.<com.solvanor.pdn.ui.widget.PdnTextView>findRequiredView(source, R.id.optionTextView, "field 'itemsTextView'")
    );
    target.separatorsView = ButterKnife.Finder.listOf(
        finder.<android.view.View>findRequiredView(source, R.id.saparator1, "field 'separatorsView'"), 
        finder.<android.view.View>findRequiredView(source, R.id.saparator2, "field 'separatorsView'"), 
        finder.<android.view.View>findRequiredView(source, R.id.saparator3, "field 'separatorsView'"), 
        finder.<android.view.View>findRequiredView(source, R.id.saparator4, "field 'separatorsView'"), 
        finder.<android.view.View>findRequiredView(source, R.id.saparator5, "field 'separatorsView'"), 
        finder.<android.view.View>findRequiredView(source, R.id.saparator6, "field 'separatorsView'")
    );

    // Colors are resolved once into plain ints rather than view references, which is why unbind
    // leaves them set.
    Resources res = finder.getContext(source).getResources();
    target.whiteColor = res.getColor(android.R.color.white);
    target.darkerBlueColor = res.getColor(R.color.pdn_darker_blue);
    target.blueColor = res.getColor(R.color.pdn_blue);
    target.yellowColor = res.getColor(R.color.pdn_yellow);
    target.grayColor = res.getColor(R.color.pdn_gray);
  }

  @Override public void unbind(T target) {
    // Only view references are nulled here, so the target no longer points into its view tree.
    super.unbind(target);

    target.statusImageView = null;
    target.contentLayout = null;
    target.spaceHeaderPremium = null;
    target.usedSpaceHeaderPremium = null;
    target.headerContent = null;
    target.optionTextView = null;
    target.separator6 = null;
    target.subscribeButton = null;
    target.itemsTextView = null;
    target.separatorsView = null;
  }
}
