package com.solvanor.pdn.helper.move;

/**
 * Interface definition for a callback to be invoked when file(s) were moved to trash.
 */
public interface IMoveToTrashCallback {
	/**
	 * PdnMoveHelper calls this after a trash request succeeds and its progress dialog is
	 * dismissed.
	 */
	void onFilesMovedToTrash();
}
