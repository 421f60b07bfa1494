/*
 * Registers two new accounts through login's "create an account" link. fill completes the form
 * once the server's secret questions have loaded, and acceptTerms takes a valid submit through the
 * terms screen to the success dialog, which closes the form. After that, Host.back returns to
 * login, and the test logs in with the new account and reads its profile from the API to check
 * what the server stored.
 */
package com.solvanor.pdn.account;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.solvanor.pdn.R;
import com.solvanor.pdn.Session;
import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.ui.activity.impl.CGUActivity;
import com.solvanor.pdn.ui.activity.impl.HomeActivity;
import com.solvanor.pdn.ui.activity.impl.RegistrationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A visitor creates an account (civility, names, address twice, secret code, secret question,
 * terms), then logs in with it. A weak code and differing addresses are refused first.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    /**
     * A new account, different from the seeded one in Session, so registering it does not collide
     * with the account the other tests use.
     */
    private static final String EMAIL = "julie.leroy@example.org";
    private static final String CODE = "582731";

    @Test
    public void newAccountIsCreatedThenLogsIn() throws Exception {
        Host.launch();
        Host.next().findViewById(R.id.tutorial_closeButton).performClick();
        final Activity login = Host.next();
        // Two faults at once: the confirm address differs from EMAIL (.com against .org), and
        // 123456 is a code the form rejects as weak. A single submit must therefore flag both
        // fields.
        final Activity form = fill(login, "Julie", EMAIL, "julie.leroy@example.com", "123456");
        assertEquals(4, ((Spinner) form.findViewById(R.id.registrationSecretQuestion)).getCount()); // the hint, then the server's three questions
        assertTrue(form.findViewById(R.id.registrationSubmitButton).isEnabled());

        form.findViewById(R.id.registrationSubmitButton).performClick();
        // Lets the looper run the submit's validation before the field errors are read.
        Host.run(300);
        final TextView code = form.findViewById(R.id.registrationSecretCode);
        assertEquals(form.getString(R.string.error_password_secret_weak_text), String.valueOf(code.getError()));
        assertEquals(form.getString(R.string.user_registration_error_confirm_email_different),
                String.valueOf(((EditText) form.findViewById(R.id.registrationConfirmEmail)).getError()));
        // No new screen within 500 ms, so the refused form does not open the terms.
        assertNull(Host.next(500));

        // Only the code and the confirm address are corrected here. The other fields keep the
        // values fill gave them, and the delete key is pressed before the code is typed again.
        form.findViewById(R.id.buttonDelete).performClick();
        Host.run(20);
        Session.type(form.findViewById(R.id.secretKeyboard), CODE);
        ((EditText) form.findViewById(R.id.registrationConfirmEmail)).setText(EMAIL);
        form.findViewById(R.id.registrationSubmitButton).performClick();
        // This submit is valid, so it opens the terms screen, where acceptTerms takes over.
        acceptTerms(form);

        // The form finished in acceptTerms, so the test goes back to the login activity that
        // opened it.
        Host.back(login);
        final Activity home = Session.login(login, EMAIL, CODE);
        assertEquals(HomeActivity.class, home.getClass());
        final String profile = Session.call("GET", "/api/v3/profile", Session.token(), null);
        // The civility chosen at index 1 in fill comes back as title MME. The checked information
        // box becomes optin true, and partner_optin stays false.
        assertTrue(profile, profile.contains("\"first_name\":\"Julie\"") && profile.contains("\"title\":\"MME\"")
                && profile.contains("\"optin\":true") && profile.contains("\"partner_optin\":false"));
    }

    /** A visitor registers as "Élodie" with an address ending in ".info", typed twice: the account is created. */
    @Test
    public void accentedFirstNameAndFourLetterDomainAreAccepted() throws Exception {
        // A domain ending in the four-letter .info, with the same address used for both email
        // fields.
        final String email = "elodie.petit@example.info";
        Host.launch();
        Host.next().findViewById(R.id.tutorial_closeButton).performClick();
        final Activity login = Host.next();
        // Both addresses match and the code is the valid CODE, so only the accented name and the
        // domain are under test.
        final Activity form = fill(login, "Élodie", email, email, CODE);
        form.findViewById(R.id.registrationSubmitButton).performClick();
        // Both errors are null right after the submit: the first name with É and the .info address
        // pass the form's checks, and the terms screen follows.
        assertNull(((EditText) form.findViewById(R.id.registrationFirstName)).getError());
        assertNull(((EditText) form.findViewById(R.id.registrationEmail)).getError());
        acceptTerms(form);

        Host.back(login);
        Session.login(login, email, CODE);
        final String profile = Session.call("GET", "/api/v3/profile", Session.token(), null);
        assertTrue(profile, profile.contains("\"first_name\":\"Élodie\"") && profile.contains(email));
    }

    /** Login > create an account, then the form filled in (the server's questions loaded): the form. */
    private static Activity fill(Activity login, String firstName, String email, String confirmEmail, String code)
            throws Exception {
        // The link on login opens the registration form as a new screen.
        login.findViewById(R.id.registerPwdTextView).performClick();
        final Activity form = Host.next();
        assertEquals(RegistrationActivity.class, form.getClass());
        final Spinner questions = form.findViewById(R.id.registrationSecretQuestion);
        // A count above 1 means the server's questions have come in behind the hint. Without this
        // wait, setSelection(2) below would point past a list holding only the hint.
        assertTrue(Host.until(() -> questions.getCount() > 1));
        ((Spinner) form.findViewById(R.id.registrationCivility)).setSelection(1);
        ((EditText) form.findViewById(R.id.registrationLastName)).setText("Leroy");
        ((EditText) form.findViewById(R.id.registrationFirstName)).setText(firstName);
        ((EditText) form.findViewById(R.id.registrationEmail)).setText(email);
        ((EditText) form.findViewById(R.id.registrationConfirmEmail)).setText(confirmEmail);
        // Types the code on the form's own secret keyboard, the same way as on login.
        Session.type(form.findViewById(R.id.secretKeyboard), code);
        // Index 2 is the second of the server's questions, since index 0 is the hint.
        questions.setSelection(2);
        ((EditText) form.findViewById(R.id.registrationResponse)).setText("Lyon");
        ((CheckBox) form.findViewById(R.id.registration_accept_information_from_la_poste)).setChecked(true);
        // Lets the looper handle the field changes and clicks before the caller submits.
        Host.run(100);
        return form;
    }

    /** After a valid submit: the terms are read and accepted, and the form confirms the account's creation. */
    private static void acceptTerms(Activity form) throws Exception {
        // A valid submit opens CGUActivity, and the test checks that this screen is the next one.
        final Activity cgu = Host.next();
        assertEquals(CGUActivity.class, cgu.getClass());
        final WebView page = cgu.findViewById(R.id.cguWebview);
        // Robolectric's shadow WebView records the URL without loading it. The test therefore
        // calls the client's onPageFinished itself, with the last URL the view was given, so the
        // terms count as shown before the accept button is clicked.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        cgu.findViewById(R.id.cgu_submit_button).performClick();
        // Runs the looper so that the accept click takes effect before the terms screen's finish
        // is checked.
        Host.run(20);
        assertTrue(cgu.isFinishing());

        // The tests return to the form to wait there for the success dialog.
        Host.back(form);
        final DialogFragment done = Session.awaitDialog(form, R.id.messageTextView);
        assertEquals(form.getString(R.string.user_registration_success_message), Ui.text(done, R.id.messageTextView));
        Ui.click(done, R.id.okButton);
        // Pressing ok on the success dialog finishes the form, which lets the caller's Host.back
        // reach login.
        assertTrue(form.isFinishing());
    }
}
