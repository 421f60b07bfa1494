package com.solvanor.pdn.helper.move;

/**
 * Interface definition for a callback to be invoked when file(s) were moved.
 */
public interface IMoveCallback {
	/**
	 * PdnMoveHelper calls this after a move succeeds and its progress dialog is dismissed.
	 */
	void onFilesMoved();
}
