/*
 * Binds the registration form's views and click handlers onto an activity after the base binder
 * has bound its own fields, and clears those references again on unbind. Each required lookup
 * fails with the given description when its id is absent from the layout, so a layout that drops
 * one of these views fails at bind time. The submit button and the law link each get a click
 * listener that forwards to a method on the target. Unbind only clears fields and leaves the
 * listeners set on the views.
 */
package com.solvanor.pdn.ui.activity.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.activity.AbstractActivity$$ViewBinder;

public class RegistrationActivity$$ViewBinder<T extends RegistrationActivity> extends AbstractActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Parent bindings run first, so the base binder's views are already set before this class
    // touches the target.
    super.bind(finder, target, source);

    View view;
    // The description string is what appears in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.registrationCivility, "field 'registrationCivilitySpinner'");
    target.registrationCivilitySpinner = finder.castView(view, R.id.registrationCivility, "field 'registrationCivilitySpinner'");
    view = finder.findRequiredView(source, R.id.registrationLastName, "field 'registrationLastName'");
    target.registrationLastName = finder.castView(view, R.id.registrationLastName, "field 'registrationLastName'");
    view = finder.findRequiredView(source, R.id.registrationFirstName, "field 'registrationFirstName'");
    target.registrationFirstName = finder.castView(view, R.id.registrationFirstName, "field 'registrationFirstName'");
    view = finder.findRequiredView(source, R.id.registrationEmail, "field 'registrationEmail'");
    target.registrationEmail = finder.castView(view, R.id.registrationEmail, "field 'registrationEmail'");
    view = finder.findRequiredView(source, R.id.registrationConfirmEmail, "field 'registrationConfirmEmail'");
    target.registrationConfirmEmail = finder.castView(view, R.id.registrationConfirmEmail, "field 'registrationConfirmEmail'");
    view = finder.findRequiredView(source, R.id.registrationSecretQuestion, "field 'registrationSecretQuestionSpinner'");
    target.registrationSecretQuestionSpinner = finder.castView(view, R.id.registrationSecretQuestion, "field 'registrationSecretQuestionSpinner'");
    view = finder.findRequiredView(source, R.id.registrationResponse, "field 'registrationResponse'");
    target.registrationResponse = finder.castView(view, R.id.registrationResponse, "field 'registrationResponse'");
    view = finder.findRequiredView(source, R.id.registration_accept_information_from_la_poste, "field 'registrationAcceptInformationFromLaPoste'");
    target.registrationAcceptInformationFromLaPoste = finder.castView(view, R.id.registration_accept_information_from_la_poste, "field 'registrationAcceptInformationFromLaPoste'");
    view = finder.findRequiredView(source, R.id.registration_accept_information_from_partners, "field 'registrationAcceptInformationFromPartners'");
    target.registrationAcceptInformationFromPartners = finder.castView(view, R.id.registration_accept_information_from_partners, "field 'registrationAcceptInformationFromPartners'");
    // This lookup's description names both the field and the click method, since one view backs
    // both.
    view = finder.findRequiredView(source, R.id.registrationSubmitButton, "field 'registrationSubmitButton' and method 'onClickToRegistrationSubmitButton'");
    target.registrationSubmitButton = finder.castView(view, R.id.registrationSubmitButton, "field 'registrationSubmitButton'");
    // The debouncing listener ignores further clicks that arrive while one is being handled, so a
    // quick double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickToRegistrationSubmitButton();
      }
    });
    view = finder.findRequiredView(source, R.id.secretKeyboard, "field 'secretKeyboard'");
    target.secretKeyboard = finder.castView(view, R.id.secretKeyboard, "field 'secretKeyboard'");
    // Unlike the others, this lookup is optional and passes no description, so a layout without
    // this id does not fail at this lookup.
    view = finder.findOptionalView(source, R.id.registrationSecretCode, null);
    target.registrationSecretCode = finder.castView(view, R.id.registrationSecretCode, "field 'registrationSecretCode'");
    view = finder.findRequiredView(source, R.id.lawLinkTextView, "method 'onClickToLawLink'");
    target.lawLinkTextView = finder.castView(view, R.id.lawLinkTextView, "field 'lawLinkTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickToLawLink();
      }
    });
  }

  /**
   * Calls the parent first and then nulls every field this binder set, so the activity stops
   * holding view references after unbinding.
   */
  @Override public void unbind(T target) {

    super.unbind(target);
    target.registrationCivilitySpinner = null;
    target.registrationLastName = null;
    target.registrationFirstName = null;
    target.registrationEmail = null;
    target.registrationConfirmEmail = null;
    target.registrationSecretQuestionSpinner = null;
    target.registrationResponse = null;
    target.registrationAcceptInformationFromLaPoste = null;
    target.registrationAcceptInformationFromPartners = null;
    target.registrationSubmitButton = null;
    target.secretKeyboard = null;
    target.registrationSecretCode = null;
    target.lawLinkTextView = null;
  }
}
