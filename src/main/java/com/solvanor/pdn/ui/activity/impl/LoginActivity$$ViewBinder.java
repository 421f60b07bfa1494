/*
 * Binds the login layout's views to LoginActivity fields after the parent binder has bound its own
 * views. It also attaches click listeners that forward to the activity's action methods. Every
 * lookup is required, so a layout missing any of these ids fails during bind rather than later.
 * unbind clears only the view fields; the listeners attached in bind stay on the views.
 */
package com.solvanor.pdn.ui.activity.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.activity.AbstractActivity$$ViewBinder;
import com.solvanor.pdn.ui.view.SecretKeyboard;
import com.solvanor.pdn.ui.widget.BabushkaTextView;
import com.solvanor.pdn.ui.widget.PdnButton;
import com.solvanor.pdn.ui.widget.PdnEditText;
import com.solvanor.pdn.ui.widget.PdnTextView;

public class LoginActivity$$ViewBinder<T extends LoginActivity> extends AbstractActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = (View) finder.findRequiredView(source, R.id.passwordTextView, "field 'passwordTextView'");
    target.passwordTextView = (PdnTextView) finder.castView(view, R.id.passwordTextView, "field 'passwordTextView'");
    view = (View) finder.findRequiredView(source, R.id.loginEditText, "field 'loginEditText'");
    target.loginEditText = (PdnEditText) finder.castView(view, R.id.loginEditText, "field 'loginEditText'");
    view = (View) finder.findRequiredView(source, R.id.secretKeyboard, "field 'secretKeyboard'");
    target.secretKeyboard = (SecretKeyboard) finder.castView(view, R.id.secretKeyboard, "field 'secretKeyboard'");
    // The submit button is both stored and wired: the same view becomes submitButton and triggers
    // clickToLoginAction.
    view = (View) finder.findRequiredView(source, R.id.submitButton, "field 'submitButton' and method 'clickToLoginAction'");
    target.submitButton = (PdnButton) finder.castView(view, R.id.submitButton, "field 'submitButton'");
    // DebouncingOnClickListener ignores further clicks until the main thread has processed its
    // re-enable post, which absorbs near-simultaneous taps on this and the other debounced views.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickToLoginAction();
        }
      });
    // cookiesView is only shown or hidden, so it is kept as a plain View with no cast.
    view = (View) finder.findRequiredView(source, R.id.cookies_view, "field 'cookiesView'");
    target.cookiesView = view;
    view = (View) finder.findRequiredView(source, R.id.cookies_textView, "field 'cookiesTextView'");
    target.cookiesTextView = (BabushkaTextView) finder.castView(view, R.id.cookies_textView, "field 'cookiesTextView'");
    // These three views get click handlers only and no fields, so unbind has nothing to clear for
    // them.
    view = (View) finder.findRequiredView(source, R.id.forgotPwdTextView, "method 'clickToForgotPwd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickToForgotPwd();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.registerPwdTextView, "method 'clickToRegister'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickToRegister();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.cookies_closeButton, "method 'clickToCloseCookiesInformation'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickToCloseCookiesInformation();
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Runs after super.unbind; nulling drops the view references so the activity no longer holds
    // the layout once unbound.
    target.passwordTextView = null;
    target.loginEditText = null;
    target.secretKeyboard = null;
    target.submitButton = null;
    target.cookiesView = null;
    target.cookiesTextView = null;
  }
}
