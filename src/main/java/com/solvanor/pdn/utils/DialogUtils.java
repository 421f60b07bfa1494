/*
 * Shows the app's progress dialog and its cancel-confirmation dialogs for an AbstractActivity. The
 * cancel dialogs store the shown fragment in the activity's abstractDialogFragment field,
 * replacing any earlier one. On confirmation they finish the activity, after either cancelling the
 * pending new document data or setting a cancelled result.
 */
package com.solvanor.pdn.utils;

import android.app.Activity;
import android.support.v4.app.DialogFragment;

import com.solvanor.pdn.R;
import com.solvanor.pdn.cache.PdnNewDocumentData;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.dialog.AbstractDialogFragment;
import com.solvanor.pdn.ui.dialog.impl.PdnChoiceDialogFragment;
import com.solvanor.pdn.ui.dialog.impl.PdnProgressDialogFragment;
import com.solvanor.pdn.ui.dialog.listener.OnDialogClickListener;
import com.solvanor.pdn.ui.dialog.listener.OnDialogShowingListener;

public class DialogUtils {

    private DialogUtils() {
        // No instance
    }

    public static AbstractDialogFragment showProgressDialog(AbstractActivity activity, final OnDialogShowingListener onDialogShowingListener) {
        // Falls back to the app name as the title.
        return showProgressDialog(activity, R.string.app_name, onDialogShowingListener);
    }

    public static AbstractDialogFragment showProgressDialog(AbstractActivity activity, final int titleResourceId, final OnDialogShowingListener onDialogShowingListener) {
        return new PdnProgressDialogFragment.Builder(activity).setTitle(titleResourceId).setMessage(R.string.dialog_progress_message)
                .setOnDialogShowingListener(onDialogShowingListener).show();
    }

    public static void dismissProgressDialog(AbstractActivity activity) {
        // The dialog is found for dismissal through the activity, so no reference to the fragment
        // returned when showing is needed.
        PdnProgressDialogFragment.dismiss(activity);
    }

    public static void showCancelAddDocumentsDialog(final AbstractActivity activity) {
        activity.abstractDialogFragment = PdnChoiceDialogFragment.showCancel(activity, activity.getString(R.string.documents_add_cancel_alert_dialog_message),
                new OnDialogClickListener() {
                    @Override
                    public void onClick(final DialogFragment dialogInterface) {
                        // The pending new document data is cancelled before finishing, so it is
                        // not left behind once the activity closes.
                        PdnNewDocumentData.cancelCurrent();
                        activity.finish();
                    }
                });
    }

    public static void showCancelAddShareDialog(final AbstractActivity activity) {
        activity.abstractDialogFragment = PdnChoiceDialogFragment.showCancel(activity, activity.getString(R.string.share_add_cancel_confirm_message), new OnDialogClickListener() {
            @Override
            public void onClick(final DialogFragment dialogInterface) {
                // RESULT_CANCELED is only set when isStartedForResult reports true; otherwise the
                // activity just finishes.
                if (activity.isStartedForResult()) {
                    activity.setResult(Activity.RESULT_CANCELED);
                }
                activity.finish();
            }
        });
    }
}
