/*
 * Asks whether to share a link by email or by SMS, logs the choice or the cancel through
 * XitiManager, and opens a share chooser for the chosen mode. show stores the activity, subject
 * and link in static fields and then has the Builder show a new instance without arguments. Each
 * click handler logs, calls showIntentChooser, which reads those static fields to build the email
 * or SMS intent, and then dismisses the dialog.
 */
package com.solvanor.pdn.ui.dialog.impl;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.dialog.AbstractDialogFragment;
import com.solvanor.pdn.utils.IntentUtils;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;

/**
 * Dialog to choose the sharing mode (email or SMS)
 */

public class SharingChoiceModeDialogFragment extends AbstractDialogFragment {
    private static final String FRAGMENT_TAG = SharingChoiceModeDialogFragment.class.getName();

    /**
     * SHARING_CHOOSER_REQUEST_CODE is the request code passed with the chooser; the key string is
     * public but not used in this class.
     */
    public static final String SHARING_CHOOSER_REQUEST_CODE_KEY = "SHARING_CHOOSER_REQUEST_KEY";
    public static final int SHARING_CHOOSER_REQUEST_CODE = 100;

    /**
     * Static and set only by show, so every instance reads the values from the most recent call.
     */
    private static AbstractActivity sActivity;
    private static String sContentSubject;
    private static String sLink;

    private static SharingChoiceModeDialogFragment newInstance() {
        return new SharingChoiceModeDialogFragment();
    }

    private enum SHARE_MODE {
        EMAIL, SMS,
    }

    private static class Builder extends AbstractDialogFragmentBuilder {

        public Builder(final AbstractActivity activity) {
            super(activity);
        }

        @Override
        protected AbstractDialogFragment getNewInstance() {
            return SharingChoiceModeDialogFragment.newInstance();
        }

        public void show() {
            show(FRAGMENT_TAG);
        }
    }

    public static void show(AbstractActivity activity, String pContentSubject, String pLink) {
        sActivity = activity;
        sContentSubject = pContentSubject;
        sLink = pLink;
        (new Builder(activity)).show();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setTitle(R.string.share_mode_title);
        // Touching outside does not cancel the dialog; canceling it another way still reaches
        // onCancel and its tracking.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_fragment_sharing_choice_mode, container, false);

        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    @OnClick(R.id.sharing_choice_mode_email)
    public void onClickToEmail() {
        XitiManager.getInstance().sendClick(XitiConfig.Level2.PARTAGE, "Mode_envoi::Mails");
        // The chooser opens before dismiss, while the fragment is still attached and getContext is
        // available.
        showIntentChooser(SHARE_MODE.EMAIL);
        dismiss();
    }

    @OnClick(R.id.sharing_choice_mode_sms)
    public void onClickToSMS() {
        XitiManager.getInstance().sendClick(XitiConfig.Level2.PARTAGE, "Mode_envoi::Message");
        showIntentChooser(SHARE_MODE.SMS);
        dismiss();
    }

    /**
     * Not reached after an email or SMS click, because those call dismiss, and dismiss does not
     * trigger onCancel.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        XitiManager.getInstance().sendClick(XitiConfig.Level2.PARTAGE, "Mode_envoi::Annuler");
    }

    private void showIntentChooser(SHARE_MODE pShareMode) {
        Intent intent = null;

        // Any mode other than EMAIL falls through to SMS; the email intent gets the subject, while
        // the SMS intent gets only the link.
        if (pShareMode == SHARE_MODE.EMAIL) {
            intent = IntentUtils.getEmailIntent(getContext(), sLink, sContentSubject);
        } else {
            intent = IntentUtils.getSMSIntent(getContext(), sLink);
        }

        // The chooser is created through the stored activity rather than this fragment, with the
        // no-share-link text and SHARING_CHOOSER_REQUEST_CODE.
        IntentUtils.createChooserWithoutMyApp(sActivity, intent, sActivity.getString(R.string.sharing_no_share_link), SHARING_CHOOSER_REQUEST_CODE, false);
    }
}
