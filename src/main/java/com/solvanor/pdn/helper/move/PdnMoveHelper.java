package com.solvanor.pdn.helper.move;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.widget.Toast;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.file.FileSelection;
import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.data.file.folder.Folder;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.AbstractRequest;
import com.solvanor.pdn.network.request.impl.file.multifile.MoveMultiFileRequest;
import com.solvanor.pdn.network.request.impl.file.multifile.MoveMultiFileToTrashRequest;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.dialog.impl.PdnChoiceDialogFragment;
import com.solvanor.pdn.ui.dialog.impl.PdnErrorDialogFragment;
import com.solvanor.pdn.ui.dialog.listener.OnDialogClickListener;
import com.solvanor.pdn.ui.dialog.listener.OnDialogShowingListener;
import com.solvanor.pdn.utils.DialogUtils;
import com.solvanor.pdn.xiti.click.XitiUtilsClick;

import java.lang.ref.WeakReference;

/**
 * Helper used to move/trash files and folders.
 * <p/>
 * All classes using this helper need to call register() and unregister() in order to be able to receive and handle
 * request responses.
 */
public class PdnMoveHelper {
	/**
	 * Application context is used for strings and toasts. The activity is weakly held, and dialogs
	 * and callbacks are skipped once it is gone.
	 */
	private Context mContext;
	private WeakReference<AbstractActivity> mActivity;
	private IMoveCallback mMoveCallback;
	private IMoveToTrashCallback mMoveToTrashCallback;

	private PdnChoiceDialogFragment mChoiceDialogfragment;
	private int mMoveMultiFileRequestCode = -1;
	private int mMoveMultiFileToTrashRequestCode = -1;
	/**
	 * This is the last selection passed to move or moveToTrash. Confirmation and retry dialogs
	 * read it when clicked, so a newer call replaces what they act on.
	 */
	private FileSelection mFileSelection;

	/**
	 * Constructor of the PdnMoveHelper.
	 *
	 * @param activity Activity used for showing dialogs and getting resource strings
	 */
	public PdnMoveHelper(final AbstractActivity activity) {
		mContext = activity.getApplicationContext();
		mActivity = new WeakReference<>(activity);
	}

	/**
	 * Called when MoveMultiFileRequest has been executed successfully.
	 */
	@SuppressWarnings("unused")
	public void onEventMainThread(final MoveMultiFileRequest.SuccessEvent event) {
		// Both request codes stay -1 until a request starts, and responses to other requests are
		// ignored.
		if (event.isSame(mMoveMultiFileRequestCode)) {
			final AbstractActivity activity = mActivity.get();
			if (activity != null) {
				DialogUtils.dismissProgressDialog(activity);
				if (mMoveCallback != null) {
					mMoveCallback.onFilesMoved();
				}
			}
		}
	}

	/**
	 * Called when MoveMultiFileRequest has failed.
	 */
	@SuppressWarnings("unused")
	public void onEventMainThread(final AbstractRequest.FailureEvent event) {
		// This takes the generic AbstractRequest failure type but reacts only when the code
		// matches the move request. Trash failures are handled below.
		if (event.isSame(mMoveMultiFileRequestCode)) {
			final AbstractActivity activity = mActivity.get();
			if (activity != null) {
				DialogUtils.dismissProgressDialog(activity);
				PdnErrorDialogFragment.show(activity, event.getErrorLabel(mContext));
			}
		}
	}

	/**
	 * Called when MoveMultiFileToTrashRequest has been executed successfully.
	 */
	@SuppressWarnings("unused")
	public void onEventMainThread(final MoveMultiFileToTrashRequest.SuccessEvent event) {
		if (event.isSame(mMoveMultiFileToTrashRequestCode)) {
			final AbstractActivity activity = mActivity.get();
			if (activity != null) {
				DialogUtils.dismissProgressDialog(activity);
				if (mMoveToTrashCallback != null) {
					mMoveToTrashCallback.onFilesMovedToTrash();
				}
			}
		}
	}

	/**
	 * Called when MoveMultiFileToTrashRequest has failed.
	 */
	@SuppressWarnings("unused")
	public void onEventMainThread(final MoveMultiFileToTrashRequest.FailureEvent event) {
		if (event.isSame(mMoveMultiFileToTrashRequestCode)) {
			final AbstractActivity activity = mActivity.get();
			if (activity != null) {
				DialogUtils.dismissProgressDialog(activity);

				// When the failure suggests forcing, ask the user. Yes re-sends the stored
				// selection with suggestForce off, so the delete confirmation is not shown again.
				if (event.mustSuggestForce()) {
					PdnChoiceDialogFragment.show(activity,
							R.string.common_confirmation_title,
							mContext.getString(R.string.trash_warning_message),
							R.string.common_no,
							R.string.common_yes,
							new OnDialogClickListener() {
								@Override
								public void onClick(DialogFragment dialogFragment) {
									// No only records the click, and nothing is retried.
									XitiUtilsClick.sendMoveToTrashClickConfirmation(activity, false);
								}
							},
							new OnDialogClickListener() {
								@Override
								public void onClick(DialogFragment dialogFragment) {
									XitiUtilsClick.sendMoveToTrashClickConfirmation(activity, true);
									moveToTrash(mFileSelection, false);
								}
							}
					);
				} else {
					PdnErrorDialogFragment.show(activity, event.getErrorLabel(mContext));
				}
			}
		}
	}

	/**
	 * Register on the EventBus to receive request response.
	 */
	public void register() {
		PdnEventManager.getInstance().registerIfNeeded(this);
	}

	/**
	 * Unregister on the EventBus to no longer receive request response.
	 */
	public void unregister() {
		// Only the delete confirmation from moveToTrash is tracked here. The force warning shown
		// after a trash failure is not stored.
		PdnEventManager.getInstance().unregisterIfNeeded(this);

		// close the confirmation dialog if it can be dismissed
		if ((mChoiceDialogfragment != null) && mChoiceDialogfragment.canDismiss()) {
			mChoiceDialogfragment.dismiss();
		}
	}

	/**
	 * Set the callback to be called when a move request is completed successfully.
	 */
	public void setMoveCallback(final IMoveCallback callback) {
		mMoveCallback = callback;
	}

	/**
	 * Set the callback to be called when a move to trash request is completed successfully.
	 */
	public void setMoveToTrashCallback(final IMoveToTrashCallback callback) {
		mMoveToTrashCallback = callback;
	}

	/**
	 * Execute a move request for documents and folders
	 *
	 * @param fileToMove : the document to move
	 * @param toFolder   : the folder to move the document
	 */
	public void move(final Document fileToMove, final Folder toFolder) {
		// fileToMove must be non-null. Its selection goes through the same empty check as the
		// overload below.
		move(fileToMove.getFileSelection(), toFolder);
	}

	/**
	 * Execute a move request for documents and folders
	 *
	 * @param fileSelection : the files to move
	 * @param toFolder       : the folder to move the document
	 */
	public void move(final FileSelection fileSelection, final Folder toFolder) {
		// A null selection, or one with neither documents nor folders, only shows a toast and
		// sends no request.
		if ((fileSelection != null) && (fileSelection.haveSelectedDocument() || fileSelection.haveSelectedFolder())) {
			mFileSelection = fileSelection;

			final AbstractActivity activity = mActivity.get();
			if (activity != null) {
				DialogUtils.showProgressDialog(activity,
						new OnDialogShowingListener() {
							@Override
							public void isShowing() {
								final MoveMultiFileRequest moveMultiFileRequest = new MoveMultiFileRequest(
										mFileSelection.getMultiFileSelection(),
										toFolder);
								// The request is built and sent only once the progress dialog is
								// showing, so the dialog exists before a response dismisses it.
								mMoveMultiFileRequestCode = PdnRequestManager.executeRequest(moveMultiFileRequest);
							}
						});
			}
		} else {
			Toast.makeText(mContext,
					mContext.getString(R.string.home_documents_empty_selection),
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Execute a move to trash request.
	 *
	 * @param fileToTrash : the document to move to trash
	 */
	public void moveToTrash(final Document fileToTrash) {
		// The public entry points always ask for confirmation first.
		moveToTrash(fileToTrash.getFileSelection(), true);
	}

	/**
	 * Execute a move to trash request.
	 *
	 * @param fileSelection : the document to move to trash
	 */
	public void moveToTrash(final FileSelection fileSelection) {
		moveToTrash(fileSelection, true);
	}

	private void moveToTrash(final FileSelection fileSelection, final boolean suggestForce) {
		if ((fileSelection != null) && (fileSelection.haveSelectedDocument() || fileSelection.haveSelectedFolder())) {
			mFileSelection = fileSelection;

			// This is the retry path from the force warning: no confirmation is shown and force is
			// off.
			if (!suggestForce) {
				executeMoveMultiFileToTrash(mFileSelection.getMultiFileSelection(), false);
			} else {
				final AbstractActivity activity = mActivity.get();
				if (activity != null) {
					// Kept so unregister can dismiss it if it is still open.
					mChoiceDialogfragment = PdnChoiceDialogFragment.showConfirmation(
							activity,
							mContext.getString(R.string.document_delete_confirm_message),
							new OnDialogClickListener() {
								@Override
								public void onClick(DialogFragment dialogFragment) {
									// A confirmed delete is sent with force on.
									executeMoveMultiFileToTrash(mFileSelection.getMultiFileSelection(), true);
								}
							}
					);
				}
			}
		} else {
			Toast.makeText(mContext, mContext.getString(R.string.home_documents_empty_selection), Toast.LENGTH_LONG).show();
		}
	}

	private void executeMoveMultiFileToTrash(final FileSelection.MultiFile fileSelection, final boolean force) {
		final AbstractActivity activity = mActivity.get();
		if (activity != null) {
			DialogUtils.showProgressDialog(activity,
					new OnDialogShowingListener() {
						@Override
						public void isShowing() {
							MoveMultiFileToTrashRequest moveMultiFileToTrashRequest = new MoveMultiFileToTrashRequest(fileSelection, force);
							mMoveMultiFileToTrashRequestCode = PdnRequestManager.executeRequest(moveMultiFileToTrashRequest);
						}
					});
		}
	}
}
