package com.solvanor.pdn;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.ui.view.SecretKeyboard;

/** Test helper: the seeded account, and the user's way from the app's start to its home screen. */
public final class Session {

    public static final String LOGIN = "claire.martin@example.org";
    public static final String CODE = "482915";

    private Session() {
    }

    /** Starts the app, closes the tutorial and logs in with the seeded account: the screen reached. */
    public static Activity home() throws Exception {
        Activity screen = Host.launch();
        screen = Host.next(8000);
        screen.findViewById(R.id.tutorial_closeButton).performClick();
        return login(Host.next(5000), LOGIN, CODE);
    }

    /** Types the login and the secret code on the login screen as a user would, then submits. */
    public static Activity login(Activity login, String user, String code) throws Exception {
        ((EditText) login.findViewById(R.id.loginEditText)).setText(user);
        type(login.findViewById(R.id.secretKeyboard), code);
        login.findViewById(R.id.submitButton).performClick();
        return Host.next(15000);
    }

    /**
     * Presses the keys of the (shuffled) secret keyboard that show the code's digits, letting the main
     * looper run between two presses as a user's pace would (ButterKnife ignores a click until then).
     */
    public static void type(SecretKeyboard keyboard, String code) throws InterruptedException {
        for (char digit : code.toCharArray()) {
            for (TextView key : keyboard.buttonList) {
                if (key.getText().toString().equals(String.valueOf(digit))) {
                    key.performClick();
                    Host.run(20);
                    break;
                }
            }
        }
    }
}
