package com.solvanor.pdn;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solvanor.pdn.host.Host;
import com.solvanor.pdn.network.client.PdnClient;
import com.solvanor.pdn.ui.view.SecretKeyboard;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** Test helper: the seeded account, and the user's way from the app's start to its home screen. */
public final class Session {

    public static final String LOGIN = "claire.martin@example.org";
    public static final String CODE = "482915";

    private Session() {
    }

    /** Starts the app, closes the tutorial and logs in with the seeded account: the screen reached. */
    public static Activity home() throws Exception {
        Activity screen = Host.launch();
        screen = Host.next();
        screen.findViewById(R.id.tutorial_closeButton).performClick();
        return login(Host.next(), LOGIN, CODE);
    }

    /** Types the login and the secret code on the login screen as a user would, then submits. */
    public static Activity login(Activity login, String user, String code) throws Exception {
        ((EditText) login.findViewById(R.id.loginEditText)).setText(user);
        type(login.findViewById(R.id.secretKeyboard), code);
        login.findViewById(R.id.submitButton).performClick();
        return Host.next();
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

    /**
     * The dialog fragment showing on the screen (among its fragments, or theirs) that holds the given
     * view, or any showing one for 0; null if none shows.
     */
    public static DialogFragment dialog(Activity screen, int viewId) {
        return find(((FragmentActivity) screen).getSupportFragmentManager().getFragments(), viewId);
    }

    private static DialogFragment find(List<Fragment> fragments, int viewId) {
        if (fragments != null) {
            for (Fragment f : fragments) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                        && ((DialogFragment) f).getDialog().isShowing()
                        && (viewId == 0 || ((DialogFragment) f).getDialog().findViewById(viewId) != null)) {
                    return (DialogFragment) f;
                }
                final DialogFragment inner = f == null ? null : find(f.getChildFragmentManager().getFragments(), viewId);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    /** Runs the app until the screen shows a dialog holding the view (any dialog for 0), up to a minute: the dialog, or null. */
    public static DialogFragment awaitDialog(Activity screen, int viewId) throws InterruptedException {
        return Host.await(() -> dialog(screen, viewId));
    }

    /** Whether the view is, or holds, a text view showing this text. */
    public static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The token the app holds for its logged-in user. */
    public static String token() {
        return PdnClient.getUser().getAuthTokenResult().accessToken;
    }

    /** "status body" of a call to the API host, as the app would make it. */
    public static String call(String method, String path, String token, String form) throws IOException {
        final ByteArrayOutputStream body = new ByteArrayOutputStream();
        final int status = call(method, path, token, form, body);
        return status + " " + body.toString("UTF-8");
    }

    /** The same call, the body's bytes as they come (a document's content) written to the stream: the status. */
    public static int call(String method, String path, String token, String form, OutputStream body) throws IOException {
        final HttpURLConnection c = (HttpURLConnection) new URL("https://api.pdn.example" + path).openConnection();
        c.setRequestMethod("GET".equals(method) ? "GET" : "POST");
        if (!"GET".equals(method) && !"POST".equals(method)) {
            c.setRequestProperty("X-HTTP-Method-Override", method);
        }
        if (token != null) {
            c.setRequestProperty("Authorization", "Bearer " + token);
        }
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", form.startsWith("{") || form.startsWith("[")
                    ? "application/json" : "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        final int status = c.getResponseCode();
        try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
            if (in != null) {
                final byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
            }
        }
        return status;
    }
}
