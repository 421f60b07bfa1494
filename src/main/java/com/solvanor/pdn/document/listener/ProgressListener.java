/*
 * Callback that reports a transfer's progress as a byte count through transferred.
 */
package com.solvanor.pdn.document.listener;

public interface ProgressListener {

    void transferred(long numBytes);
}
