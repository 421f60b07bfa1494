package com.solvanor.pdn.ui.event;

import com.solvanor.pdn.data.file.document.Document;

/**
 * Event sent to notify that identity is NOT verified
 */
public class IdentityNotVerifiedEvent {
    /**
     * The verification status received along with the not-verified result.
     */
    private Document.VerificationStatus status;

    public IdentityNotVerifiedEvent(Document.VerificationStatus status) {
        this.status = status;
    }

    public Document.VerificationStatus getStatus() {
        return status;
    }
}
