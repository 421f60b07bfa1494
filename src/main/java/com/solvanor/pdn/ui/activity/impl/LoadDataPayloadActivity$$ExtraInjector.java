/*
 * Copies the six launch extras of a LoadDataPayloadActivity into its fields through the Dart
 * finder, reading each by its key string and casting it to the field's type. Only the push type is
 * required: if it is missing, an IllegalStateException is thrown, and any missing string extra
 * leaves its field unchanged.
 */
package com.solvanor.pdn.ui.activity.impl;

import com.f2prateek.dart.Dart;
import com.solvanor.pdn.gcm.GcmIntentService;

// This is generated code. Do not modify. Any changes will be lost.
public class LoadDataPayloadActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, LoadDataPayloadActivity target, Object source) {
    Object value = null;

    // The push type is read first, so a missing one aborts injection before any optional field is
    // assigned.
    value = finder.getExtra(source, "BUNDLE_PUSH_TYPE");
    if (value == null) {
      throw new IllegalStateException("Required extra with key 'BUNDLE_PUSH_TYPE' for field 'pushNotificationType' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.pushNotificationType = (GcmIntentService.PushNotificationType) value;

    value = finder.getExtra(source, "BUNDLE_MEMBERSHIP_ID");
    if (value != null) {
      target.membershipId = (String) value;
    }

    value = finder.getExtra(source, "BUNDLE_DOCUMENT_ID");
    if (value != null) {
      target.documentId = (String) value;
    }

    value = finder.getExtra(source, "BUNDLE_PROCEDURE_ID");
    if (value != null) {
      target.procedureId = (String) value;
    }

    value = finder.getExtra(source, "BUNDLE_INBOX_FOLDER_ID");
    if (value != null) {
      target.inboxFolderId = (String) value;
    }

    value = finder.getExtra(source, "BUNDLE_NOTIFICATION_MESSAGE");
    if (value != null) {
      target.extraMessage = (String) value;
    }
  }
}
