/*
 * Copies the four optional launch extras from source into the matching fields of a
 * ReminderFormActivity, looking each one up by its key through the Dart finder. An extra that is
 * missing or null leaves its field unchanged, which is null on a fresh activity.
 */
package com.solvanor.pdn.ui.activity.impl.reminder;

import com.f2prateek.dart.Dart;
import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.data.file.document.reminder.Reminder;
import com.solvanor.pdn.data.procedure.Procedure;

public class ReminderFormActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, final ReminderFormActivity target, Object source) {
    Object value = null;
    value = finder.getExtra(source, "BUNDLE_IN_DOCUMENT");
    if (value != null) {
      // The cast throws ClassCastException if this key holds a value of another type.
      target.mDocument = (Document) value;
    }
    value = finder.getExtra(source, "BUNDLE_IN_PROCEDURE");
    if (value != null) {
      target.mProcedure = (Procedure) value;
    }
    value = finder.getExtra(source, "BUNDLE_IN_REMINDER");
    if (value != null) {
      target.mReminder = (Reminder) value;
    }
    value = finder.getExtra(source, "BUNDLE_IN_PREFILLED_NAME");
    if (value != null) {
      target.mPrefilledName = (String) value;
    }
  }
}
