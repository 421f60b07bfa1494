/*
 * Copies the login screen's launch extras from an intent or bundle into LoginActivity's boolean
 * fields. Three keys are mandatory and throw IllegalStateException when absent. The
 * session-expired flag is optional and leaves its field at false. Each value is cast to Boolean
 * and unboxed, so a stored value of another type fails with ClassCastException.
 */
package com.solvanor.pdn.ui.activity.impl;

import com.f2prateek.dart.Dart;

public class LoginActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, LoginActivity target, Object source) {
    Object value = null;

    value = finder.getExtra(source, "BUNDLE_VIEW_NEED_HOME");
    if (value == null) {
      throw new IllegalStateException("Required extra with key 'BUNDLE_VIEW_NEED_HOME' for field 'viewNeedsHome' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.viewNeedsHome = (Boolean) value;

    value = finder.getExtra(source, "BUNDLE_VIEW_NOT_NEED_HOME");
    if (value == null) {
      throw new IllegalStateException("Required extra with key 'BUNDLE_VIEW_NOT_NEED_HOME' for field 'viewNotNeedsHome' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.viewNotNeedsHome = (Boolean) value;

    value = finder.getExtra(source, "BUNDLE_AUTHENTICATION_ERROR_HANDLER");
    if (value != null) {
      target.authentificationErrorHandler = (Boolean) value;
    }

    value = finder.getExtra(source, "BUNDLE_COME_FROM_LOGOUT");
    if (value == null) {
      throw new IllegalStateException("Required extra with key 'BUNDLE_COME_FROM_LOGOUT' for field 'comeFromLogout' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.comeFromLogout = (Boolean) value;
  }
}
