/*
 * Event wrapping one ShareDataAndDocuments value for the sharing details screen; the final field
 * is set in the constructor and returned unchanged.
 */
package com.solvanor.pdn.ui.event;

import com.solvanor.pdn.data.share.ShareDataAndDocuments;

public class StartSharingDetailsActivityEvent {
    private final ShareDataAndDocuments shareDataAndDocuments;

    public StartSharingDetailsActivityEvent(ShareDataAndDocuments shareDataAndDocuments) {
        this.shareDataAndDocuments = shareDataAndDocuments;
    }

    public ShareDataAndDocuments getShareDataAndDocuments() {
        return shareDataAndDocuments;
    }
}
