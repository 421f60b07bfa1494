/*
 * Holder for a cookie-acceptance value, login string and tutorial flag, persisted by
 * PdnPreferenceManager.
 */
package com.solvanor.pdn.preference.data;

public class Login {

    public long cookiesAcceptance;
    public String login;
    public boolean showTutorial;
}
