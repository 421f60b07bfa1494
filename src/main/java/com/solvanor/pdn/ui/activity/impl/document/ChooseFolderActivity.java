/*
 * Lets the user browse the document tree and pick a folder, then returns that folder to the
 * caller. startForResult puts the optional title, cancel text and file selection as extras.
 * initData creates the tree fragment and initUI shows it, so initData must run first. Submit
 * returns the fragment's current folder with RESULT_OK and passes the selection back unchanged.
 * Cancel returns RESULT_CANCELED, asking for confirmation first only when a cancel text was given.
 */
package com.solvanor.pdn.ui.activity.impl.document;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.OnClick;

import com.f2prateek.dart.InjectExtra;
import com.f2prateek.dart.Optional;
import com.solvanor.pdn.R;
import com.solvanor.pdn.data.file.FileSelection;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.activity.AbstractTreeDocumentsActivity;
import com.solvanor.pdn.ui.dialog.impl.PdnChoiceDialogFragment;
import com.solvanor.pdn.ui.dialog.listener.OnDialogClickListener;
import com.solvanor.pdn.ui.fragment.AbstractFragment;
import com.solvanor.pdn.ui.fragment.impl.TreeDocumentsFragment;
import com.solvanor.pdn.utils.FragmentManagerUtils;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;

public class ChooseFolderActivity extends AbstractTreeDocumentsActivity {

    public static final int REQUEST_CODE_ACTION = 128;
    public static final String BUNDLE_TITLE = "BUNDLE_TITLE";
    public static final String BUNDLE_CANCEL_TEXT = "BUNDLE_CANCEL_TEXT";
    public static final String BUNDLE_RESULT_FOLDER = "BUNDLE_RESULT_FOLDER";
    public static final String BUNDLE_SELECTION = "BUNDLE_OUT_SELECTION";

    /**
     * The selection is not used in this screen; it is only passed back with the result.
     */
    @InjectExtra(BUNDLE_SELECTION) @Optional public FileSelection mSelection;
    @InjectExtra(BUNDLE_TITLE) @Optional public String mTitle;
    @InjectExtra(BUNDLE_CANCEL_TEXT) @Optional public String mCancelText;

    /**
     * All overloads return REQUEST_CODE_ACTION, so the caller can match it in its
     * onActivityResult.
     */
    public static int startForResult(final AbstractActivity fromActivity, String title) {
        return startForResult(fromActivity, title, null);
    }

    public static int startForResult(final AbstractActivity fromActivity, String title, String cancelText) {
        return startForResult(fromActivity, null, title, cancelText, null);
    }

    /**
     * With a null fragment the activity starts the screen; otherwise the fragment starts it, and
     * the result reaches the fragment's onActivityResult instead. A null title, cancel text or
     * selection is simply not put, and the injector then leaves that field null.
     */
    public static int startForResult(final AbstractActivity fromActivity, final AbstractFragment fragment,
                                     String title, String cancelText, FileSelection selection) {

        Intent intent = new Intent(fromActivity.getApplicationContext(), ChooseFolderActivity.class);
        if (title != null) {
            intent.putExtra(BUNDLE_TITLE, title);
        }
        if (cancelText != null) {
            intent.putExtra(BUNDLE_CANCEL_TEXT, cancelText);
        }
        if (selection != null) {
            intent.putExtra(BUNDLE_SELECTION, selection);
        }

        if (fragment != null) {
            fragment.startActivityForResult(intent, REQUEST_CODE_ACTION);
        } else {
            fromActivity.startActivityForResult(intent, REQUEST_CODE_ACTION);
        }
        return REQUEST_CODE_ACTION;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.activity_choose_folder, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean retour = true;

        if (item.getItemId() == R.id.menu_action_add_folder) {
            // Sends a tracking click, then asks the tree fragment to add a folder. Other menu
            // items fall back to the parent class.
            XitiManager.getInstance().sendClick(XitiConfig.Level2.DOCUMENTS,
                    "Selection_dossier::Creer_un_nouveau_dossier");
            mTreeDocumentsFragment.addFolder(true);
        } else {
            retour = super.onOptionsItemSelected(item);
        }
        return retour;
    }

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_choose_folder;
    }

    @Override
    protected void initData(final boolean bind, final boolean registerEvent) {
        // The arguments are ignored: views are always bound and events are never registered.
        super.initData(true, false);

        // Assigns the inherited fragment field that the menu, initUI and submit all use.
        mTreeDocumentsFragment = TreeDocumentsFragment.newInstance(true, false);
    }

    @Override
    protected void initUI(final boolean bind, final boolean enableUpAction, final boolean loginIsNeeded
            , @Nullable final String actionBarTitle) {
        // mTitle may be null when the caller gave none. Unlike the other flags, loginIsNeeded is
        // passed through unchanged.
        super.initUI(true, true, loginIsNeeded, mTitle);
        FragmentManagerUtils.replaceFragment(this, R.id.fragmentContainer, mTreeDocumentsFragment);
    }

    @OnClick(R.id.submitButton)
    public void onClickToSubmit() {
        XitiManager.getInstance().sendClick(XitiConfig.Level2.DOCUMENTS, "Selection_dossier::Classer");

        Intent returnIntent = new Intent();
        // The folder is read when the button is tapped, so it is whatever the tree fragment
        // reports as current at that moment.
        returnIntent.putExtra(BUNDLE_RESULT_FOLDER, mTreeDocumentsFragment.getCurrentFolder());
        if (mSelection != null) {
            returnIntent.putExtra(BUNDLE_SELECTION, mSelection);
        }

        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @OnClick(R.id.cancelButton)
    public void onCLickToCancelButton() {
        XitiManager.getInstance().sendClick(XitiConfig.Level2.DOCUMENTS, "Selection_dossier::Annuler");

        // Without a cancel text the screen closes at once; with one, only the dialog's listener
        // closes it.
        if (mCancelText != null) {
            PdnChoiceDialogFragment.showCancel(this, mCancelText, new OnDialogClickListener() {
                @Override
                public void onClick(final DialogFragment dialogFragment) {
                    cancel();
                }
            });
        } else {
            cancel();
        }
    }

    private void cancel() {
        Intent returnIntent = new Intent();

        // The empty intent means callers get non-null data with no extras.
        setResult(RESULT_CANCELED, returnIntent);
        finish();
    }
}
