/*
 * Share callbacks: a date click carrying a birth date with maximum and minimum bounds, disabling,
 * resend clicks and updates.
 */
package com.solvanor.pdn.ui.listener.interfaces;

import org.joda.time.DateTime;

public interface IShareListener {

    void onDateIsClicked(DateTime dateOfBirth, DateTime maximumDate, DateTime minDate);

    void onShareDisabled();

    void onClickToSendAgainButton();

    void onShareUpdated();

}
