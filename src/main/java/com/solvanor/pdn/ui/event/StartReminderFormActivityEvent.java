/*
 * Event carrying reminder details together with the subject they belong to, which is either a
 * Document or a Procedure.
 */
package com.solvanor.pdn.ui.event;

import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.data.procedure.Procedure;
import com.solvanor.pdn.data.timeline.TimelineEvent;

/**
 * Launch reminder form activity event
 */
public class StartReminderFormActivityEvent {

    private Document mDocument;
    private Procedure mProcedure;
    private TimelineEvent.ReminderDetails mReminderDetails;

    /**
     * Leaves mProcedure at its default null, so getProcedure returns null for a document reminder.
     */
    public StartReminderFormActivityEvent(Document document, TimelineEvent.ReminderDetails reminderDetails) {
        mDocument = document;
        mReminderDetails = reminderDetails;
    }

    /**
     * Leaves mDocument null; receivers can check which subject getter is non-null to tell a
     * procedure reminder from a document one.
     */
    public StartReminderFormActivityEvent(Procedure procedure, TimelineEvent.ReminderDetails reminderDetails) {
        mProcedure = procedure;
        mReminderDetails = reminderDetails;
    }

    public Document getDocument() {
        return mDocument;
    }

    public Procedure getProcedure() {
        return mProcedure;
    }

    public TimelineEvent.ReminderDetails getReminderDetails() {
        return mReminderDetails;
    }
}
