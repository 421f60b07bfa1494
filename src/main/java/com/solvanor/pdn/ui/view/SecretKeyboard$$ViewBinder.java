/*
 * Wires the views inside a SecretKeyboard to its fields and click handlers; it is the binder
 * ButterKnife uses for that class. bind looks up each required view by id in source and stores the
 * two single buttons and the ten digit buttons in the target's fields. It also attaches a
 * debouncing listener that forwards each click to the matching target method. unbind later clears
 * only the fields, and the listeners stay on the views. SecretKeyboard relies on the order of the
 * digit buttons in buttonList to map a tapped button to its shuffled digit.
 */
package com.solvanor.pdn.ui.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.widget.PdnButton;

public class SecretKeyboard$$ViewBinder<T extends SecretKeyboard> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws an exception that quotes its description string if the id is
   * absent from source. The inflated layout must therefore contain all fourteen ids used here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field named cancelButton is bound to the view with id showButton. A click on it calls
    // onClickToShowButton, which toggles password masking. The view with id cancelButton is bound
    // further down, to a hide handler only.
    view = finder.findRequiredView(source, R.id.showButton, "field 'cancelButton' and method 'onClickToShowButton'");
    target.cancelButton = finder.castView(view, R.id.showButton, "field 'cancelButton'");
    // The debouncing listener ignores taps that arrive before the previous click has finished
    // being handled, so quick repeated taps are not each forwarded.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickToShowButton();
      }
    });
    view = finder.findRequiredView(source, R.id.loginButton, "field 'loginButton' and method 'onClickToLoginButton'");
    target.loginButton = finder.castView(view, R.id.loginButton, "field 'loginButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickToLoginButton();
      }
    });
    // All ten digit buttons share one handler. The target decides which digit is typed from the
    // button's position in buttonList, not from its id.
    view = finder.findRequiredView(source, R.id.button0, "method 'onClickToKeyboardButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // castParam casts the clicked view to PdnButton and throws, naming doClick and
        // onClickToKeyboardButton, if the view is another type. The same button object is then
        // looked up in buttonList.
        target.onClickToKeyboardButton(
          finder.<PdnButton>castParam(p0, "doClick", 0, "onClickToKeyboardButton", 0)
        );
      }
    });
    view = finder.findRequiredView(source, R.id.button1, "method 'onClickToKeyboardButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickToKeyboardButton(
          finder.<PdnButton>castParam(p0, "doClick", 0, "onClickToKeyboardButton", 0)
        );
      }
    });
    view = finder.findRequiredView(source, R.id.button2, "method 'onClickToKeyboardButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickToKeyboardButton(
          finder.<PdnButton>castParam(p0, "doClick", 0, "onClickToKeyboardButton", 0)
        );
      }
    });
    view = finder.findRequiredView(source, R.id.button3, "method 'onClickToKeyboardButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickToKeyboardButton(
          finder.<PdnButton>castParam(p0, "doClick", 0, "onClickToKeyboardButton", 0)
        );
      }
    });
    view = finder.findRequiredView(source, R.id.button4, "method 'onClickToKeyboardButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickToKeyboardButton(
          finder.<PdnButton>castParam(p0, "doClick", 0, "onClickToKeyboardButton", 0)
        );
      }
    });
    view = finder.findRequiredView(source, R.id.button5, "method 'onClickToKeyboardButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickToKeyboardButton(
          finder.<PdnButton>castParam(p0, "doClick", 0, "onClickToKeyboardButton", 0)
        );
      }
    });
    view = finder.findRequiredView(source, R.id.button6, "method 'onClickToKeyboardButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickToKeyboardButton(
          finder.<PdnButton>castParam(p0, "doClick", 0, "onClickToKeyboardButton", 0)
        );
      }
    });
    view = finder.findRequiredView(source, R.id.button7, "method 'onClickToKeyboardButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickToKeyboardButton(
          finder.<PdnButton>castParam(p0, "doClick", 0, "onClickToKeyboardButton", 0)
        );
      }
    });
    view = finder.findRequiredView(source, R.id.button8, "method 'onClickToKeyboardButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickToKeyboardButton(
          finder.<PdnButton>castParam(p0, "doClick", 0, "onClickToKeyboardButton", 0)
        );
      }
    });
    view = finder.findRequiredView(source, R.id.button9, "method 'onClickToKeyboardButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickToKeyboardButton(
          finder.<PdnButton>castParam(p0, "doClick", 0, "onClickToKeyboardButton", 0)
        );
      }
    });
    // The target's handler clears the whole linked entry instead of removing a single digit.
    view = finder.findRequiredView(source, R.id.buttonDelete, "method 'onClickToDeleteButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickToDeleteButton();
      }
    });
    // The cancelButton id gets no field, only this handler, which hides the keyboard.
    view = finder.findRequiredView(source, R.id.cancelButton, "method 'onClickToCancelButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickToCancelButton();
      }
    });
    // The order button0 through button9 fixes list index i to button i. SecretKeyboard pairs that
    // index with slot i of its shuffled keycode array, both for labels and for clicks. These views
    // were already found above, so each lookup returns the same view again.
    target.buttonList = ButterKnife.Finder.listOf(
        finder.<PdnButton>findRequiredView(source, R.id.button0, "field 'buttonList'"),
        finder.<PdnButton>findRequiredView(source, R.id.button1, "field 'buttonList'"),
        finder.<PdnButton>findRequiredView(source, R.id.button2, "field 'buttonList'"),
        finder.<PdnButton>findRequiredView(source, R.id.button3, "field 'buttonList'"),
        finder.<PdnButton>findRequiredView(source, R.id.button4, "field 'buttonList'"),
        finder.<PdnButton>findRequiredView(source, R.id.button5, "field 'buttonList'"),
        finder.<PdnButton>findRequiredView(source, R.id.button6, "field 'buttonList'"),
        finder.<PdnButton>findRequiredView(source, R.id.button7, "field 'buttonList'"),
        finder.<PdnButton>findRequiredView(source, R.id.button8, "field 'buttonList'"),
        finder.<PdnButton>findRequiredView(source, R.id.button9, "field 'buttonList'")
    );
  }

  /**
   * Only the fields are nulled. SecretKeyboard checks buttonList for null on reattach to decide
   * whether to bind again.
   */
  @Override public void unbind(T target) {
    target.cancelButton = null;
    target.loginButton = null;
    target.buttonList = null;
  }
}
