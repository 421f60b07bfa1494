/*
 * Event that opens the membership form either from a Sender or from an existing Membership.
 */
package com.solvanor.pdn.ui.event;

import com.solvanor.pdn.data.membership.Membership;
import com.solvanor.pdn.data.sender.Sender;

public class StartMembershipFormEvent {
    private final Membership membership;

    private final Sender sender;

    /**
     * Each constructor fills exactly one field and sets the other to null, so a receiver can tell
     * the two cases apart by which getter returns non-null.
     */
    public StartMembershipFormEvent(Sender sender) {
        this.sender = sender;
        this.membership = null;
    }

    public StartMembershipFormEvent(Membership membership) {
        this.membership = membership;
        this.sender = null;
    }

    public Sender getSender() {
        return sender;
    }

    public Membership getMembership() {
        return membership;
    }
}
