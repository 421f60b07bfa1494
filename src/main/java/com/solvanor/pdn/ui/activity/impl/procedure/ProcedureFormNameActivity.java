/*
 * Form that creates a new procedure or renames an existing one, depending on whether the optional
 * procedure extra is present. initUI sets the title and, in rename mode, prefills the name. The
 * submit button stays enabled only while the trimmed name is non-empty. Submit closes the
 * keyboard, shows a progress dialog and, once the dialog is showing, sends a rename or create
 * request and keeps its code. A matching success dismisses the dialog and finishes, and a create
 * success also opens the new procedure. A failure dismisses the dialog and shows an error. The
 * keyboard's send action takes the same path as the button.
 */
package com.solvanor.pdn.ui.activity.impl.procedure;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.f2prateek.dart.InjectExtra;
import com.f2prateek.dart.Optional;
import com.solvanor.pdn.R;
import com.solvanor.pdn.data.procedure.Procedure;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.impl.procedure.CreateProcedureRequest;
import com.solvanor.pdn.network.request.impl.procedure.RenameProcedureRequest;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.dialog.impl.PdnErrorDialogFragment;
import com.solvanor.pdn.ui.dialog.listener.OnDialogShowingListener;
import com.solvanor.pdn.ui.widget.PdnButton;
import com.solvanor.pdn.ui.widget.PdnEditText;
import com.solvanor.pdn.utils.DeviceUtils;
import com.solvanor.pdn.utils.DialogUtils;
import com.solvanor.pdn.xiti.click.XitiUtilsClick;

public class ProcedureFormNameActivity extends AbstractActivity implements TextView.OnEditorActionListener {
	/**************************************************************
	 * KEYS
	 **************************************************************/
	private static final String BUNDLE_PROCEDURE = "BUNDLE_PROCEDURE";
	/**
	 * start writes this extra only together with a procedure.
	 */
	private static final String BUNDLE_IS_IN_DETAIL = "BUNDLE_IS_IN_DETAIL";

	/**
	 * Stays -1 until a create request is sent; only events carrying this code are handled.
	 */
	private int mNewProcedureRequestCode = -1;
	/**
	 * Kept apart from the create code because each request type has its own success and failure
	 * events.
	 */
	private int mRenameProcedureRequestCode = -1;

	/**************************************************************
	 * VARIABLES
	 **************************************************************/

	@InjectExtra(BUNDLE_PROCEDURE)
	@Optional
	public Procedure procedure;

	/**
	 * Used only for the analytics click calls, and false in create mode because start sends it
	 * only with a procedure.
	 */
	@InjectExtra(BUNDLE_IS_IN_DETAIL)
	@Optional
	public boolean mIsInDetail;

	/**************************************************************
	 * VIEWS
	 **************************************************************/

	@Bind(R.id.nameEditText)
	PdnEditText nameEditText;

	@Bind(R.id.submitButton)
	PdnButton submitButton;

	/**************************************************************
	 * INITIALIZATION
	 **************************************************************/
	public static void start(final AbstractActivity from) {
		// A null procedure selects create mode, and the false isInDetail is then not sent.
		ProcedureFormNameActivity.start(from, null, false);
	}

	public static void start(final AbstractActivity from, final Procedure procedure, boolean isInDetail) {
		final Intent intent = new Intent(from, ProcedureFormNameActivity.class);

		// When procedure is null, isInDetail is dropped along with it.
		if (procedure != null) {
			intent.putExtra(BUNDLE_PROCEDURE, procedure);
			intent.putExtra(BUNDLE_IS_IN_DETAIL, isInDetail);
		}

		from.startActivity(intent);
	}

	/**************************************************************
	 * OVERRIDE / IMPLEMENTS
	 **************************************************************/
	@Override
	protected int getContentViewLayoutResId() {
		return R.layout.activity_procedure_add;
	}

	@Override
	protected void initData(boolean injectData, boolean registerEvent) {
		// Forces both flags to true whatever the caller passed.
		super.initData(true, true);
	}

	@Override
	protected void initUI(boolean bind, boolean enableUpAction, boolean loginIsNeeded, @Nullable String actionBarTitle) {
		// The procedure extra chooses between the rename title and the add title.
		super.initUI(true, true, loginIsNeeded, getString((procedure != null) ? R.string.procedure_title_rename_update : R.string.procedure_add_title));

		// Lets the keyboard's send action trigger submit through onEditorAction.
		nameEditText.setOnEditorActionListener(this);

		// Un objet Procedure est passé.
		if (procedure != null) {
			// Rename mode prefills the current title before the cursor is moved to its end.
			nameEditText.setText(procedure.title);

			// Positionner le curseur à la fin de l'EditText.
			nameEditText.setSelection(nameEditText.getText().toString().length());

			// Only the label changes; onClickOnSubmit still chooses rename because procedure is
			// non-null.
			submitButton.setText(getString(R.string.procedure_title_rename_validate));
		}

		// For example, a prefilled title of "   " trims to empty, so the button starts disabled
		// even in rename mode.
		submitButton.setEnabled(!isEmpty(nameEditText));
	}

	public void onEventMainThread(final CreateProcedureRequest.SuccessEvent successEvent) {
		if (successEvent.isSame(mNewProcedureRequestCode)) {
			DialogUtils.dismissProgressDialog(this);

			// The activity finishes before it starts the next one. Passing this, an
			// AbstractActivity, means ProcedureDetailActivity.start adds no
			// FLAG_ACTIVITY_NEW_TASK.
			finish();
			ProcedureDetailActivity.start(this, successEvent.getProcedure());
		}
	}

	public void onEventMainThread(final CreateProcedureRequest.FailureEvent failureEvent) {
		if (failureEvent.isSame(mNewProcedureRequestCode)) {
			DialogUtils.dismissProgressDialog(this);
			// The form stays open with the typed name, so the user can submit again, and that
			// submit overwrites the code.
			PdnErrorDialogFragment.show(this, failureEvent.getErrorLabel(this));
		}
	}

	public void onEventMainThread(final RenameProcedureRequest.SuccessEvent successEvent) {
		if (successEvent.isSame(mRenameProcedureRequestCode)) {
			DialogUtils.dismissProgressDialog(this);

			// Only finishes; the new name is not passed back to any caller.
			finish();
		}
	}

	public void onEventMainThread(final RenameProcedureRequest.FailureEvent failureEvent) {
		if (failureEvent.isSame(mRenameProcedureRequestCode)) {
			DialogUtils.dismissProgressDialog(this);
			PdnErrorDialogFragment.show(this, failureEvent.getErrorLabel(this));
		}
	}

	/**************************************************************
	 * EVENTS
	 **************************************************************/
	@OnTextChanged(R.id.nameEditText)
	void onTextChanged() {
		// Keeps the button state in step with the trimmed text on every change.
		submitButton.setEnabled(!isEmpty(nameEditText));
	}

	@OnClick(R.id.cancelButton)
	public void onClickOnCancel() {
		// XiTi
		XitiUtilsClick.sendXitiClickToCreateOrRenamePersonalProcedure(procedure, mIsInDetail, false);

		finish();
	}

	@OnClick(R.id.submitButton)
	void onClickOnSubmit() {
		// The keyboard is closed before the progress dialog appears.
		DeviceUtils.closeKeyboard(this);
		// The request is sent only from isShowing, after the progress dialog is up, so the dismiss
		// calls in the event handlers always have a dialog to close.
		DialogUtils.showProgressDialog(this, new OnDialogShowingListener() {

			@Override
			public void isShowing() {
				// The name is read and trimmed when the dialog shows; for example, "  Taxes " is
				// sent as "Taxes".
				final String procedureName = getProcedureName(nameEditText);

				// XiTi
				XitiUtilsClick.sendXitiClickToCreateOrRenamePersonalProcedure(procedure, mIsInDetail, true);

				// procedure decides the mode, so a procedure that was passed always leads to a
				// rename, never a create.
				if (procedure != null) {
					mRenameProcedureRequestCode = PdnRequestManager.executeRequest(new RenameProcedureRequest(procedure.userProcedureId, procedureName));
				} else {
					mNewProcedureRequestCode = PdnRequestManager.executeRequest(new CreateProcedureRequest(procedureName));
				}
			}
		});
	}

	@Override
	public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
		boolean result = false;

		// Any other action returns false, so the default editor handling still runs.
		if (actionId == EditorInfo.IME_ACTION_SEND) {
			// A send with an empty name is consumed but does nothing.
			if (!isEmpty(nameEditText)) {
				// This is a direct call, so the button's debouncing does not apply and a second
				// send starts another request.
				onClickOnSubmit();
			}

			result = true;
		}

		return result;
	}

	/**************************************************************
	 * METHODS
	 **************************************************************/
	private String getProcedureName(final PdnEditText editText) {
		// trim removes leading and trailing characters up to U+0020, so tabs and newlines are
		// dropped as well as spaces.
		return editText.getText().toString().trim();
	}

	private boolean isEmpty(final PdnEditText editText) {
		// Empty means nothing is left after trimming; for example, "  " counts as empty while "a "
		// does not.
		return (getProcedureName(editText).length() == 0);
	}
}
