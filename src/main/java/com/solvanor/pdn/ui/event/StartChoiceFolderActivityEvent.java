/*
 * Holds the FileSelection to hand to the folder choice screen; the reference is kept as given and
 * the getter returns it unchanged.
 */
package com.solvanor.pdn.ui.event;

import com.solvanor.pdn.data.file.FileSelection;

/**
 * Launch folder choice activity event
 */
public class StartChoiceFolderActivityEvent {
    private final FileSelection mFileSelection;

    public StartChoiceFolderActivityEvent(FileSelection fileSelection) {
        mFileSelection = fileSelection;
    }

    public FileSelection getFileSelection() {
        return mFileSelection;
    }
}
