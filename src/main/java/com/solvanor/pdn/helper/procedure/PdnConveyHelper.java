/*
 * Sends a procedure with an UpdateProcedureToRequestedStatusRequest, showing a confirmation dialog
 * first when the procedure isn't completed and a progress dialog while the request runs. convey
 * stores the procedure and callback. The no-argument convey() shows the progress dialog and
 * executes the request once that dialog is showing, keeping the returned request code. Success and
 * failure events then come back through the event bus to the onEventMainThread methods, which act
 * only on events matching that code. register must come before convey for those events to arrive,
 * and unregister also dismisses whichever dialogs allow it.
 */
package com.solvanor.pdn.helper.procedure;

import android.content.Context;
import android.support.v4.app.DialogFragment;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.procedure.Procedure;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.impl.procedure.UpdateProcedureToRequestedStatusRequest;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.dialog.impl.PdnChoiceDialogFragment;
import com.solvanor.pdn.ui.dialog.impl.PdnProgressDialogStateFragment;
import com.solvanor.pdn.ui.dialog.listener.OnDialogClickListener;
import com.solvanor.pdn.ui.dialog.listener.OnDialogShowingListener;

import java.lang.ref.WeakReference;

/**
 * Helper to convey a procedure.
 */
public class PdnConveyHelper {

    /**
     * Application context taken from the activity and held strongly, since it outlives the
     * activity; used for the confirmation text and the failure error label.
     */
    private Context mContext;
    /**
     * Weak so the helper doesn't keep a finished activity alive; once it is collected, neither
     * dialog is shown, no request is executed and the callback is never called.
     */
    private WeakReference<AbstractActivity> mActivity;

    private PdnProgressDialogStateFragment mProgressDialogFragment;
    private PdnChoiceDialogFragment mChoiceDialogFragment;

    private Procedure mProcedure;

    /**
     * Code returned by PdnRequestManager for the latest request, -1 until the progress dialog
     * first shows; each new request overwrites it, so events from an earlier request stop
     * matching.
     */
    private int mPutProcedureRequestCode = -1;
    private IConveyCallback mConveyCallback;

    public PdnConveyHelper(AbstractActivity activity) {
        mContext = activity.getApplicationContext();
        mActivity = new WeakReference<>(activity);
    }

    /**
     * Callback to handle sending procedure success
     */
    public void onEventMainThread(UpdateProcedureToRequestedStatusRequest.SuccessEvent event) {
        // Ignores events of requests that this helper didn't issue most recently.
        if (event.isSame(mPutProcedureRequestCode)) {
            if (mProgressDialogFragment != null) {
                mProgressDialogFragment.setLoadingFinished();
            }
            if (mConveyCallback != null) {
                // The callback gets the procedure carried by the success event, not the stored
                // mProcedure.
                mConveyCallback.onProcedureConveyed(event.getProcedure());
            }
        }
    }

    /**
     * Callback to handle sending procedure failure
     */
    public void onEventMainThread(UpdateProcedureToRequestedStatusRequest.FailureEvent event) {
        if (event.isSame(mPutProcedureRequestCode)) {
            if (mProgressDialogFragment != null) {
                // On failure the callback isn't called; the progress dialog switches to the error
                // label with an OK button instead.
                mProgressDialogFragment.setError(event.getErrorLabel(mContext), R.string.common_ok);
            }
        }
    }

    /**
     * Register the center event bus
     */
    public void register() {
        PdnEventManager.getInstance().registerIfNeeded(this);
    }

    /**
     * Unregister the center event bus
     */
    public void unregister() {
        PdnEventManager.getInstance().unregisterIfNeeded(this);
        // Each dialog is dismissed only when it reports that it can be, and only if it was ever
        // shown.
        if (mProgressDialogFragment != null && mProgressDialogFragment.canDismiss()) {
            mProgressDialogFragment.dismiss();
        }
        if (mChoiceDialogFragment != null && mChoiceDialogFragment.canDismiss()) {
            mChoiceDialogFragment.dismiss();
        }
    }

    /**
     * Convey the given procedure
     * May show a confirmation message if procedure is not completed
     *
     * @param procedure        The procedure to convey
     * @param conveyCallback   The callback to handle the result of conveying.
     */
    public void convey(Procedure procedure, IConveyCallback conveyCallback) {
        // Kept in fields because the confirmation and progress listeners use them later; a second
        // call before the first finishes replaces both.
        mProcedure = procedure;
        mConveyCallback = conveyCallback;
        // Completed procedures go straight to the progress dialog; others wait for the user's
        // confirmation.
        if (procedure.isCompleted()) {
            convey();
        } else {
            showPopupConfirmation();
        }
    }

    /**
     * Show a confirmation popup
     * if confirmation is answered, we convey the procedure
     */
    private void showPopupConfirmation() {
        AbstractActivity activity = mActivity.get();
        if (activity != null) {
            mChoiceDialogFragment = PdnChoiceDialogFragment.showConfirmation(activity,
                    mContext.getString(R.string.procedure_not_complete_convey_confirmation),
                    new OnDialogClickListener() {
                        @Override
                        public void onClick(DialogFragment dialog) {
                            // Only the confirming choice has a listener here, so declining sends
                            // nothing.
                            convey();
                        }
                    });
        }
    }

    /**
     * Show a progress popup while procedure is conveyed
     */
    private void convey() {
        AbstractActivity activity = mActivity.get();
        if (activity != null) {
            mProgressDialogFragment = PdnProgressDialogStateFragment.show(
                    activity,
                    R.string.procedure_convey_confirmation_label,
                    new OnDialogShowingListener() {
                        @Override
                        public void isShowing() {
                            // The request is executed from the dialog's isShowing callback rather
                            // than right after show, and its code is stored for matching the
                            // result events.
                            mPutProcedureRequestCode = PdnRequestManager.executeRequest(
                                    new UpdateProcedureToRequestedStatusRequest(mProcedure));
                        }
                    });
        }
    }
}
