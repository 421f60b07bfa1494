/*
 * Provides an on-screen PIN pad whose ten digit buttons get a randomly shuffled digit layout, and
 * it writes the pressed digits into a linked TextView. At construction it shuffles the digit
 * keycodes once, inflates its layout, binds the buttons and labels button i with the digit of
 * shuffled slot i. A tap finds the button's list index, reads the keycode in that slot and appends
 * its digit to the linked field, which is masked by default. Further buttons clear the entry,
 * toggle masking, hide the pad and pass the done tap to a caller-supplied listener.
 * setLinkedTextView must be called before any key or toggle action.
 */
package com.solvanor.pdn.ui.view;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.widget.PdnButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SecretKeyboard extends LinearLayout implements Keyboard {

    /**
     * Unshuffled keycode order. initData copies and shuffles it for each instance.
     */
    private static final Integer[] BUTTON_KEYCODE_ARRAY = {
        KeyEvent.KEYCODE_0,
        KeyEvent.KEYCODE_1,
        KeyEvent.KEYCODE_2,
        KeyEvent.KEYCODE_3,
        KeyEvent.KEYCODE_4,
        KeyEvent.KEYCODE_5,
        KeyEvent.KEYCODE_6,
        KeyEvent.KEYCODE_7,
        KeyEvent.KEYCODE_8,
        KeyEvent.KEYCODE_9
    };
    /**
     * Maps a digit keycode to its numeral, used both for button labels and for the text appended
     * on a press. SparseIntArray.get returns 0 for a keycode that is not in the map, so such a key
     * would append "0".
     */
    private static final SparseIntArray BUTTON_VALUE_MAP = new SparseIntArray();

    static {
        BUTTON_VALUE_MAP.append(KeyEvent.KEYCODE_0, 0);
        BUTTON_VALUE_MAP.append(KeyEvent.KEYCODE_1, 1);
        BUTTON_VALUE_MAP.append(KeyEvent.KEYCODE_2, 2);
        BUTTON_VALUE_MAP.append(KeyEvent.KEYCODE_3, 3);
        BUTTON_VALUE_MAP.append(KeyEvent.KEYCODE_4, 4);
        BUTTON_VALUE_MAP.append(KeyEvent.KEYCODE_5, 5);
        BUTTON_VALUE_MAP.append(KeyEvent.KEYCODE_6, 6);
        BUTTON_VALUE_MAP.append(KeyEvent.KEYCODE_7, 7);
        BUTTON_VALUE_MAP.append(KeyEvent.KEYCODE_8, 8);
        BUTTON_VALUE_MAP.append(KeyEvent.KEYCODE_9, 9);
    }

    /**
     * Slot i holds the keycode assigned to buttonList position i. It is filled once in initData
     * and never reshuffled, so the layout stays fixed for the life of the view, including across
     * detach and reattach.
     */
    private final Integer[] mButtonShuffleKeycodeArray = new Integer[10];
    private Context mContext;
    /**
     * isVisible reports this flag, which only show and hide update, not the view's actual
     * visibility.
     */
    private boolean mIsShown = false;
    private TextView mLinkedTextView;
    private View.OnClickListener mOnDoneClickListener;

    @Bind(R.id.loginButton)
    public PdnButton loginButton;

    @Bind({
            R.id.button0,
            R.id.button1,
            R.id.button2,
            R.id.button3,
            R.id.button4,
            R.id.button5,
            R.id.button6,
            R.id.button7,
            R.id.button8,
            R.id.button9
    })
    public List<PdnButton> buttonList;

    @Bind(R.id.showButton)
    public PdnButton cancelButton;

    /**
     * Each constructor runs initData before initUI, because initUI inflates with mContext and
     * labels buttons from the array that initData shuffles.
     */
    public SecretKeyboard(Context context) {
        super(context);
        initData(context);
        initUI();
    }

    public SecretKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context);
        initUI();
    }

    public SecretKeyboard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initData(context);
        initUI();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebinds the views and click handlers released by a previous detach.
        if (buttonList == null) {
            ButterKnife.bind(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Nulls the bound fields; until the view is reattached, code that touches loginButton,
        // cancelButton or buttonList would hit null.
        ButterKnife.unbind(this);
    }

    public void setOnDoneClickListener(View.OnClickListener listener) {
        mOnDoneClickListener = listener;
    }

    public void setDoneButton() {
        loginButton.setText(mContext.getString(R.string.next_button_title));
    }

    /**
     * Must be called before any key press, hide or toggle, since those read mLinkedTextView
     * without a null check. It starts the field masked and sets the show-button title to match.
     */
    public void setLinkedTextView(TextView linkedTextView) {
        mLinkedTextView = linkedTextView;
        mLinkedTextView.setTransformationMethod(new PasswordTransformationMethod());
        cancelButton.setText(getResources().getString(R.string.login_secret_code_display_button_title));
    }

    @Override
    public void pressKey(int keycode) {
        String newPassword;
        String currentPassword = mLinkedTextView.getText().toString();

        // Delete clears the whole entry rather than removing the last digit.
        if (keycode == KeyEvent.KEYCODE_DEL) {
            newPassword = "";
        } else {
            // Example: KEYCODE_4 with current text "12" yields "124".
            newPassword = currentPassword + String.valueOf(BUTTON_VALUE_MAP.get(keycode));
        }

        mLinkedTextView.setText(newPassword);
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
        mIsShown = true;
    }

    @Override
    public void hide() {
        setVisibility(GONE);

        mIsShown = false;

        // Hiding also re-masks an entry left in clear text, so the next show starts masked.
        hidePassword();
    }

    @Override
    public boolean isVisible() {
        return mIsShown;
    }

    public void hidePassword() {
        // A null transformation means the digits are currently shown in clear text.
        if (mLinkedTextView.getTransformationMethod() == null) {
            togglePassword();
        }
    }

    public void togglePassword() {
        if (mLinkedTextView.getTransformationMethod() != null) {
            // Password hidden
            mLinkedTextView.setTransformationMethod(null);
            cancelButton.setText(getResources().getString(R.string.login_secret_code_hide_button_title));
        } else {
            // Password shown
            mLinkedTextView.setTransformationMethod(new PasswordTransformationMethod());
            cancelButton.setText(getResources().getString(R.string.login_secret_code_display_button_title));
        }
    }

    public void setLoginButtonTitle(int titleRes) {
        loginButton.setText(titleRes);
    }

    @OnClick({R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5,
        R.id.button6, R.id.button7, R.id.button8, R.id.button9})
    public void onClickToKeyboardButton(PdnButton pdnButton) {

        // The clicked button's position in buttonList selects the shuffled keycode, and a button
        // not in the list gives -1 and is ignored. Example: if the shuffle put KEYCODE_7 in slot
        // 0, button0 is labelled "7" and tapping it appends "7".
        int valueIndex = buttonList.indexOf(pdnButton);

        if (valueIndex >= 0 && valueIndex < mButtonShuffleKeycodeArray.length) {
            int keyCode = mButtonShuffleKeycodeArray[valueIndex];
            pressKey(keyCode);
        }
    }

    @OnClick(R.id.buttonDelete)
    public void onClickToDeleteButton() {
        pressKey(KeyEvent.KEYCODE_DEL);
    }

    @OnClick(R.id.cancelButton)
    public void onClickToCancelButton() {
        hide();
    }

    @OnClick(R.id.showButton)
    public void onClickToShowButton() {
        togglePassword();
    }

    @OnClick(R.id.loginButton)
    public void onClickToLoginButton() {
        // Requires setOnDoneClickListener to have been called first, since the listener is used
        // without a null check.
        mOnDoneClickListener.onClick(loginButton);
    }

    /** PRIVATE */
    /** Init Methods */

    private void initData(Context context) {
        mContext = context;

        // Copying matters because Arrays.asList is backed by the static array. Shuffling it
        // directly would reorder BUTTON_KEYCODE_ARRAY for every instance.
        List<Integer> valueList = new ArrayList<>(Arrays.asList(BUTTON_KEYCODE_ARRAY));

        Collections.shuffle(valueList);

        // The list has exactly ten elements, matching the array, so toArray fills
        // mButtonShuffleKeycodeArray in place.
        valueList.toArray(mButtonShuffleKeycodeArray);
    }

    private void initUI() {
        setOrientation(LinearLayout.VERTICAL);
        // The pad starts hidden, and show must be called to display it.
        setVisibility(GONE);

        LayoutInflater.from(mContext).inflate(R.layout.widget_secret_keyboard, this);

        // Binding must happen before displayRandomKeyboard, which reads buttonList.
        ButterKnife.bind(this);

        displayRandomKeyboard();
    }

    private void displayRandomKeyboard() {
        int value;

        // Labels are written only when exactly ten buttons were bound, which keeps index i aligned
        // between the list and the array.
        if (buttonList.size() == mButtonShuffleKeycodeArray.length) {
            for (int i = 0; i < mButtonShuffleKeycodeArray.length; i++) {
                int keycode = mButtonShuffleKeycodeArray[i];
                value = BUTTON_VALUE_MAP.get(keycode, -1);

                if (value != -1) {
                    buttonList.get(i).setText(String.valueOf(BUTTON_VALUE_MAP.get(keycode)));
                }
            }
        }
    }
}
