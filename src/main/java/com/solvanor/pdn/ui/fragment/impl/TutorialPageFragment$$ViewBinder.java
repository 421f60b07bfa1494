/*
 * Binds a TutorialPageFragment's title, image and optional hand image after the AbstractFragment
 * binder runs, and clears all three on unbind.
 */
package com.solvanor.pdn.ui.fragment.impl;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.fragment.AbstractFragment$$ViewBinder;
import com.solvanor.pdn.ui.widget.PdnTextView;

/** Injector for com.solvanor.pdn.ui.fragment.impl.TutorialPageFragment */
public class TutorialPageFragment$$ViewBinder<T extends TutorialPageFragment> extends AbstractFragment$$ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;

        // The hand image is optional because the layout differs per tutorial page; when it is
        // absent the field stays null.
        view = (View) finder.findOptionalView(source, R.id.tutorialHandImageview, null);
        target.tutorialHandImageview = (ImageView) finder.castView(view, R.id.tutorialHandImageview, "field 'tutorialHandImageview'");
        // Title and image are required, so every page layout must contain both ids or bind fails.
        view = (View) finder.findRequiredView(source, R.id.tutorialItemTitle, "field 'tutorialItemTitle'");
        target.tutorialItemTitle = (PdnTextView) finder.castView(view, R.id.tutorialItemTitle, "field 'tutorialItemTitle'");
        view = (View) finder.findRequiredView(source, R.id.tutorialItemImage, "field 'tutorialItemImage'");
        target.tutorialItemImage = (ImageView) finder.castView(view, R.id.tutorialItemImage, "field 'tutorialItemImage'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        // All three references are reset after the base unbind, including the optional one.
        target.tutorialHandImageview = null;
        target.tutorialItemTitle = null;
        target.tutorialItemImage = null;
    }
}
