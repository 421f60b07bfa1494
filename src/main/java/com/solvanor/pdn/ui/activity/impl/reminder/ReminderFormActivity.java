/*
 * Shows a form to create or edit a dated reminder for a document or a procedure, and returns the
 * outcome to the caller. The static start methods pack the inputs into intent extras, which are
 * injected into the m-prefixed fields. initData then picks the starting date and the action bar
 * title, and initUI fills the title field and the date and time labels. The date and time pickers
 * replace reminderDateTime. Submit shows a progress dialog, sends an add or update request once
 * the dialog is showing, and keeps the request code. Only events carrying that code finish the
 * activity with a result or show an error in the dialog.
 */
package com.solvanor.pdn.ui.activity.impl.reminder;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.format.DateUtils;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.f2prateek.dart.InjectExtra;
import com.f2prateek.dart.Optional;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.solvanor.pdn.R;
import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.data.file.document.reminder.Reminder;
import com.solvanor.pdn.data.procedure.Procedure;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.AbstractRequest;
import com.solvanor.pdn.network.request.impl.reminder.AddReminderDocumentRequest;
import com.solvanor.pdn.network.request.impl.reminder.AddReminderProcedureRequest;
import com.solvanor.pdn.network.request.impl.reminder.UpdateReminderRequest;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.dialog.impl.PdnChoiceDialogFragment;
import com.solvanor.pdn.ui.dialog.impl.PdnProgressDialogStateFragment;
import com.solvanor.pdn.ui.dialog.listener.OnDialogClickListener;
import com.solvanor.pdn.ui.dialog.listener.OnDialogShowingListener;
import com.solvanor.pdn.ui.fragment.AbstractFragment;
import com.solvanor.pdn.ui.widget.PdnButton;
import com.solvanor.pdn.ui.widget.PdnEditText;
import com.solvanor.pdn.ui.widget.PdnTextView;
import com.solvanor.pdn.utils.DeviceUtils;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.MutableDateTime;

public class ReminderFormActivity extends AbstractActivity implements
        DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    /** Bundle Constants */
    public static final String BUNDLE_OUT_HOLD_REMINDER = "BUNDLE_OUT_HOLD_REMINDER";
    /**
     * An update returns the previous reminder under the hold key and the edited one under the
     * updated key. A creation returns only the new-reminder key.
     */
    public static final String BUNDLE_OUT_UPDATED_REMINDER = "BUNDLE_OUT_UPDATED_REMINDER";
    public static final String BUNDLE_OUT_NEW_REMINDER = "BUNDLE_OUT_NEW_REMINDER";

    /** The result code for forResult */
    public static final int REQUEST_CODE_ACTION = 130;

    /** IN Extra */
    private final static String BUNDLE_IN_DOCUMENT = "BUNDLE_IN_DOCUMENT";
    /**
     * These strings must equal the literal keys that ReminderFormActivity$$ExtraInjector reads, or
     * the fields stay null.
     */
    private final static String BUNDLE_IN_PROCEDURE = "BUNDLE_IN_PROCEDURE";
    private final static String BUNDLE_IN_REMINDER = "BUNDLE_IN_REMINDER";
    private final static String BUNDLE_IN_PREFILLED_NAME = "BUNDLE_IN_PREFILLED_NAME";

    /** The In Extras Injectors */
    @InjectExtra(BUNDLE_IN_DOCUMENT) @Optional public Document mDocument;
    /**
     * All four may be absent. The mode follows from which ones are set: a reminder means update,
     * otherwise a document, otherwise a procedure, gets a new reminder.
     */
    @InjectExtra(BUNDLE_IN_PROCEDURE) @Optional public Procedure mProcedure;
    @InjectExtra(BUNDLE_IN_REMINDER) @Optional public Reminder mReminder;
    @InjectExtra(BUNDLE_IN_PREFILLED_NAME) @Optional public String mPrefilledName;

    /**
     * Fragment tags for the picker dialogs shown through the support fragment manager.
     */
    private static final String DATEPICKER_TAG = "datepicker_tag";
    private static final String TIMEPICKER_TAG = "timepicker_tag";

    /* Binder */
    @Bind(R.id.titleLabelTextView) PdnTextView titleLabelTextView;
    @Bind(R.id.titleContentEditText) PdnEditText titleContentEditText;
    @Bind(R.id.dateLabelButton) PdnButton dateLabelButton;
    @Bind(R.id.timeLabelButton) PdnButton timeLabelButton;
    @Bind(R.id.submitButton) PdnButton submitButton;

    /** The request code to add or update a reminder*/
    private int mReminderRequestCode = -1;

    /**
     * The date and time being edited. initData sets it, each picker callback replaces it, and
     * submit reads it to build the request. DateTime is immutable, so every change builds a new
     * instance through MutableDateTime.
     */
    private DateTime reminderDateTime;

    /** The ActionBar title */
    private String mActionBarTitle;

    /** Start the Activity for a result for the given document */
    public static void start(Context context, @Nullable Document document,
                             @Nullable Reminder reminderToUpdate, boolean forResult) {
        // Passes no fragment, so with forResult true the context must be an AbstractActivity, or
        // the full start method throws. The same holds for the two overloads below.
        start(context, null, document, null, reminderToUpdate, forResult, null);
    }

    /** Start the Activity for a result for the given procedure */
    public static void start(Context context, @Nullable Procedure procedure,
                             @Nullable Reminder reminderToUpdate, boolean forResult) {
        start(context, null, null, procedure, reminderToUpdate, forResult, null);
    }

    public static void start(Context context, @Nullable Document document,
                             @Nullable Procedure procedure,
                             @Nullable Reminder reminderToUpdate, boolean forResult, String prefilledName) {
        start(context, null, document, procedure, reminderToUpdate, forResult, prefilledName);
    }

    /**
     * Start the Activity with a document or a reminder
     * @param context The current context
     * @param document The Document need to have a reminder
     * @param reminderToUpdate The reminder to update
     * @param forResult If we need to start the Activity for a result
     * @param prefilledName If a prefill name is needed
     */
    public static void start(Context context, AbstractFragment fragment, @Nullable Document document,
                             @Nullable Procedure procedure,
                             @Nullable Reminder reminderToUpdate, boolean forResult, String prefilledName) {
        // Create the intent
        final Intent intent = new Intent(context, ReminderFormActivity.class);

        // Put the In Extras
        intent.putExtra(ReminderFormActivity.BUNDLE_IN_DOCUMENT, document);
        // A null argument is stored as a null extra. The injector skips null extras, so the
        // matching field stays null.
        intent.putExtra(ReminderFormActivity.BUNDLE_IN_PROCEDURE, procedure);
        intent.putExtra(ReminderFormActivity.BUNDLE_IN_REMINDER, reminderToUpdate);
        intent.putExtra(ReminderFormActivity.BUNDLE_IN_PREFILLED_NAME, prefilledName);

        // Decides who receives the result and whether the new-task flag is needed.
        boolean isAnActivity = context instanceof AbstractActivity;

        // Start the Activity for a result
        if (forResult) {
            if (isAnActivity) {
                AbstractActivity abstractActivity = (AbstractActivity)context;
                // The result is delivered back to that activity's onActivityResult under
                // REQUEST_CODE_ACTION.
                abstractActivity.startActivityForResult(intent, REQUEST_CODE_ACTION);

            } else if (fragment != null){
                fragment.startActivityForResult(intent, REQUEST_CODE_ACTION);

            } else {
                // A result needs an activity or fragment to receive it, so a plain context without
                // a fragment is rejected before anything starts.
                throw new IllegalArgumentException("Context is not an Activity and Fragment is null, can't startForResult");
            }

        } else {
            if (!isAnActivity) {
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // context that is not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends an analytics tag through XitiManager every time the form comes to the foreground,
        // not only when it is first created.
        XitiManager.getInstance().sendTag(XitiConfig.Level2.RAPPEL, "Ajout_rappel");
    }

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_reminder_form;
    }

    @Override
    protected void initData(boolean showRefreshLoading, boolean dataNeedNetworkAccess) {
        // Init the super's data
        super.initData(true, true);

        // Editing keeps the reminder's stored date. A new reminder starts one day from now, with
        // seconds and millis cleared and the minutes rounded up to a half-hour slot, which matches
        // the 30-minute step of the time picker.
        if (mReminder != null) {
            reminderDateTime = new DateTime(mReminder.date);
        } else {
            reminderDateTime = new DateTime().plusDays(1);
            MutableDateTime mutableDateTime = reminderDateTime.toMutableDateTime();
            mutableDateTime.setSecondOfMinute(0);
            mutableDateTime.setMillisOfSecond(0);
            // if between 1 - 30 min use 30 otherwise round up to the next hour
            if (reminderDateTime.getMinuteOfHour() > 0 && reminderDateTime.getMinuteOfHour() <= 30) {
                // Example: tomorrow at 10:17 becomes 10:30 and 10:45 becomes 11:00. Exactly 10:00
                // also takes the else branch, so it ends at 11:00 rather than staying at 10:00.
                mutableDateTime.setMinuteOfHour(30);
                reminderDateTime = mutableDateTime.toDateTime();
            } else {
                mutableDateTime.setMinuteOfHour(0);
                reminderDateTime = mutableDateTime.toDateTime();
                // plusHours carries over midnight, so 23:40 becomes 00:00 of the following day.
                reminderDateTime = reminderDateTime.plusHours(1);
            }
        }

        // Set the action bar
        mActionBarTitle = mDocument != null ? mDocument.title :
                          mProcedure != null ? mProcedure.title : "";
    }

    @Override
    protected void initUI(boolean loginNeeded, boolean showActionBar, boolean showActionBarBackBtn,
                          @Nullable String actionBarTitle) {
        // Init the UI
        super.initUI(true, true, showActionBarBackBtn, mActionBarTitle);
        // Edit and prefill modes both change the label text. A prefilled name wins over the
        // reminder's own title when both are given. setText fires the text watcher, so a non-empty
        // title also enables the submit button here.
        if (mReminder != null || mPrefilledName != null) {
            titleLabelTextView.setText(R.string.reminder_update_dialog_text);
            if (mPrefilledName != null) {
                titleContentEditText.setText(mPrefilledName);
            } else {
                titleContentEditText.setText(mReminder.title);
            }
        }

        // Both labels read reminderDateTime, so it must already be set, as initData does.
        updateDateLabel();
        updateTimeLabel();
    }

    /*****************************
     *       ON EVENT SECTION
     *****************************/

    public void onEventMainThread(AddReminderDocumentRequest.SuccessEvent successEvent) {
        // Events from other requests of the same type are ignored. An add has no previous
        // reminder, so null is passed as the hold reminder and the result carries only the new
        // one.
        if (successEvent.isSame(mReminderRequestCode)) {
            treatSuccess(null, successEvent.getReminder());
        }
    }

    public void onEventMainThread(AddReminderDocumentRequest.FailureEvent failureEvent) {
        // treatFailure checks the request code itself.
        treatFailure(failureEvent);
    }

    public void onEventMainThread(AddReminderProcedureRequest.SuccessEvent successEvent) {
        if (successEvent.isSame(mReminderRequestCode)) {
            treatSuccess(null, successEvent.getReminder());
        }
    }

    public void onEventMainThread(AddReminderProcedureRequest.FailureEvent failureEvent) {
        treatFailure(failureEvent);
    }

    public void onEventMainThread(UpdateReminderRequest.SuccessEvent successEvent) {
        if (successEvent.isSame(mReminderRequestCode)) {
            // An update passes both the previous and the updated reminder, so the result carries
            // both keys.
            treatSuccess(successEvent.getHoldReminder(), successEvent.getUpdatedReminder());
        }
    }

    public void onEventMainThread(UpdateReminderRequest.FailureEvent failureEvent) {
        treatFailure(failureEvent);
    }


    /*****************************
     *       CLICK SECTION
     *****************************/

    @OnEditorAction(R.id.titleContentEditText)
    public boolean onEditorAction() {
        // Close the softkeyboard
        DeviceUtils.closeKeyboard(this);
        // Call the click on date button
        onClickToDate();

        // Returning false leaves the editor action unconsumed, so the edit text still runs its
        // default handling after the date picker is opened.
        return false;
    }

    @OnTextChanged(R.id.titleContentEditText)
    public void onTextChanged(CharSequence text) {
        // Submit is enabled only while the title is non-empty, and clearing the field disables it
        // again.
        submitButton.setEnabled(text.length() > 0);
    }

    @OnClick(R.id.dateLabelButton)
    public void onClickToDate() {
        DeviceUtils.closeKeyboard(this);

        DateTime now = new DateTime();
            // The picker opens on the currently chosen date. setStartDate(now) keeps days before
            // today from being chosen.
            DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this,
                    reminderDateTime,
                    false);
        datePickerDialog.setStartDate(now);
        datePickerDialog.show(getSupportFragmentManager(), DATEPICKER_TAG);
    }

    @OnClick(R.id.timeLabelButton)
    public void onCLickToTime() {
        DeviceUtils.closeKeyboard(this);

        TimePickerDialog timePickerDialog =
                TimePickerDialog.newInstance(this, reminderDateTime.getHourOfDay(),
                        reminderDateTime.getMinuteOfHour(), true, false);
        // Minutes step by 30, matching the half-hour slots that initData picks.
        timePickerDialog.setMinutesInterval(30);
        timePickerDialog.show(getSupportFragmentManager(), TIMEPICKER_TAG);
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, Date date) {
        MutableDateTime mutableDateTime = reminderDateTime.toMutableDateTime();
        // setDate takes the chosen day from the picked instant and keeps the current time of day,
        // so changing the date never resets the hour and minute.
        mutableDateTime.setDate(date.getTime());
        reminderDateTime = mutableDateTime.toDateTime();
        updateDateLabel();
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
        MutableDateTime mutableDateTime = reminderDateTime.toMutableDateTime();
        // Seconds and millis are set to zero, so the stored time is always a whole minute.
        mutableDateTime.setTime(hourOfDay, minute, 0, 0);
        reminderDateTime = mutableDateTime.toDateTime();
        updateTimeLabel();
    }

    @OnClick(R.id.cancelButton)
    public void onClickToCancel() {
        // The form finishes only from the listener passed here, which records the click and sets a
        // cancelled result.
        PdnChoiceDialogFragment.showCancel(this,
                getString(R.string.reminder_form_cancel_dialog_message), new
                        OnDialogClickListener() {
                            @Override public void onClick(DialogFragment dialog) {
                                XitiManager.getInstance().sendClick(XitiConfig.Level2.RAPPEL,
                                        "Annuler");
                                setCanceledResult();
                            }
                        });
    }

    @OnClick(R.id.submitButton)
    public void onClickToSubmit() {
        // The submit click is tracked first, whether or not the request later succeeds.
        XitiManager.getInstance().sendClick(XitiConfig.Level2.RAPPEL, "Enregistrer");
        // Show a progress dialog
        String title;
        if (mReminder != null) {
            title = mReminder.title;
        } else {
            title = getString(R.string.reminder_text);
        }
        // The request is sent only once the dialog reports it is showing, so
        // abstractDialogFragment is already set when the success or failure event arrives. The
        // message resource is chosen by update or create mode.
        abstractDialogFragment = PdnProgressDialogStateFragment.show(this,
                mReminder != null ? R.string.reminder_update_success : R.string.reminder_create_success, new OnDialogShowingListener() {
                    @Override public void isShowing() {
                        // Start the request
                        if (mReminder != null) {
                            // An update sends a new Reminder that keeps the original's id and its
                            // document and procedure links, but takes the edited title and date.
                            // mReminder itself is not modified.
                            final Reminder reminder = new Reminder();
                            reminder.id = mReminder.id;
                            reminder.documentId = mReminder.documentId;
                            reminder.procedureId = mReminder.procedureId;
                            reminder.title = titleContentEditText.getText().toString();
                            reminder.date = reminderDateTime.toDate();
                            // The returned code is kept so that only this request's events are
                            // handled.
                            mReminderRequestCode = PdnRequestManager.executeRequest(
                                    new UpdateReminderRequest(reminder));
                        } else {
                            Reminder newReminder = new Reminder();
                            newReminder.title = titleContentEditText.getText().toString();
                            newReminder.date = reminderDateTime.toDate();

                            // A document takes precedence when both are given. If neither is set,
                            // no request is sent and mReminderRequestCode keeps its previous
                            // value.
                            if (mDocument != null) {
                                newReminder.documentId = mDocument.id;
                                // Add the reminder to the document
                                mReminderRequestCode = PdnRequestManager.executeRequest(new AddReminderDocumentRequest(mDocument, newReminder));
                            } else if (mProcedure != null) {
                                // A procedure is linked through its procedureId field rather than
                                // an id field.
                                newReminder.procedureId = mProcedure.procedureId;
                                // Add the reminder to the procedure
                                mReminderRequestCode = PdnRequestManager.executeRequest(new AddReminderProcedureRequest(mProcedure, newReminder));
                            }
                        }
                    }
                },
                title);
    }

    private void updateDateLabel() {
        // Formats the date with an abbreviated weekday and the year in the device locale. The same
        // text fills the content description read by screen readers.
        String dateLabel = DateUtils.formatDateTime(getApplicationContext(),
                reminderDateTime.getMillis(), DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_WEEKDAY);
        dateLabelButton.setText(dateLabel);
        dateLabelButton.setContentDescription(getString(R.string.accessibility_reminder_date_label_android, dateLabel));
    }

    private void updateTimeLabel() {
        // Shows only the time, in the device's time format. The content description appends the
        // label directly to the accessibility prefix string.
        final String timeLabel = DateUtils.formatDateTime(getApplicationContext(), reminderDateTime.getMillis(), DateUtils.FORMAT_SHOW_TIME);
        timeLabelButton.setText(timeLabel);
        timeLabelButton.setContentDescription(getString(R.string.accessibility_reminder_time_label_android) + timeLabel);
    }

    private void setResultAndFinish(Reminder holdReminder, Reminder newReminder) {
        // Set the result of this Activity
        final Intent returnIntent = new Intent();
        // A null hold reminder marks a creation. Otherwise both the previous and the updated
        // reminders are returned.
        if (holdReminder == null) {
            returnIntent.putExtra(BUNDLE_OUT_NEW_REMINDER, newReminder);
        } else {
            returnIntent.putExtra(BUNDLE_OUT_HOLD_REMINDER, holdReminder);
            returnIntent.putExtra(BUNDLE_OUT_UPDATED_REMINDER, newReminder);
        }
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    private void setCanceledResult() {
        // Set the result of this Activity
        final Intent returnIntent = new Intent();
        // An empty intent goes back with RESULT_CANCELED, so the caller receives no reminder
        // extras.
        setResult(RESULT_CANCELED, returnIntent);
        finish();
    }

    private void treatFailure(AbstractRequest.FailureEvent failureEvent) {
        // Failures from other requests, and failures that arrive when no dialog is set, are
        // ignored. The cast relies on the dialog being the progress dialog created in
        // onClickToSubmit.
        if (failureEvent.isSame(mReminderRequestCode) && abstractDialogFragment != null) {
            // Set the error and stop the progress bar
            ((PdnProgressDialogStateFragment)abstractDialogFragment).setError(
                    failureEvent.getErrorLabel(this));
        }
    }

    private void treatSuccess(final Reminder holdReminder, final Reminder newReminder) {
        // The activity finishes only when the dialog runs the callback after showing its finished
        // state. With no dialog set, a success leaves the form open.
        if (abstractDialogFragment != null) {
            // Set the loading finished
            ((PdnProgressDialogStateFragment)abstractDialogFragment).setLoadingFinished(
                    new Runnable() {
                        @Override public void run() {
                            setResultAndFinish(holdReminder, newReminder);
                        }
                    });
        }
    }
}
