/*
 * Builds list rows for a feed of timeline events and keeps that list in step when single events
 * are removed. Each event's type picks a holder class through a type-to-holder map, and each
 * holder class is matched against an ordered table of layout and holder pairs. A pair's position
 * in that table is the row's view type, and its layout is inflated inside a shared container view.
 * A holder class with no entry in the table falls back to the default pair. Holders are built by
 * reflection and stored as the row view's tag, so recycled rows can reuse them.
 */
package com.solvanor.pdn.ui.adapter.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.timeline.TimelineEvent;
import com.solvanor.pdn.data.timeline.TimelineEvent.TimelineEventType;
import com.solvanor.pdn.ui.holders.timeline.AbsTimelineEventHolder;
import com.solvanor.pdn.ui.holders.timeline.impl.DefaultTimelineEventHolder;
import com.solvanor.pdn.ui.holders.timeline.impl.MoreTimelineEventHolder;
import com.solvanor.pdn.ui.holders.timeline.impl.SeparatorHolder;
import com.solvanor.pdn.ui.holders.timeline.impl.alert.AlertAddAddressTimelineEventHolder;
import com.solvanor.pdn.ui.holders.timeline.impl.alert.AlertAddEnergyMembershipTimelineEventHolder;
import com.solvanor.pdn.ui.holders.timeline.impl.alert.AlertAddIdentityDocumentTimelineEventHolder;
import com.solvanor.pdn.ui.holders.timeline.impl.alert.AlertPremiumStorageTimelineEventHolder;
import com.solvanor.pdn.ui.holders.timeline.impl.alert.AlertVerifyIdentityDocumentTimelineEventHolder;
import com.solvanor.pdn.ui.holders.timeline.impl.document.ProfileAddDocumentTimelineEventHolder;
import com.solvanor.pdn.ui.holders.timeline.impl.document.impl.CollectorSynchronizedDocumentsTimelineEventHolder;
import com.solvanor.pdn.ui.holders.timeline.impl.document.impl.DocumentTrashEventHolder;
import com.solvanor.pdn.ui.holders.timeline.impl.document.impl.FolderTrashEventHolder;
import com.solvanor.pdn.ui.holders.timeline.impl.document.impl.NewDocumentTimelineEventHolder;
import com.solvanor.pdn.ui.holders.timeline.impl.document.impl.UploadDocumentTimelineEventHolder;
import com.solvanor.pdn.ui.holders.timeline.impl.generic.GenericAccountCreatedTimelineEventHolder;
import com.solvanor.pdn.ui.holders.timeline.impl.generic.GenericAlertPremiumTimelineEventHolder;
import com.solvanor.pdn.ui.holders.timeline.impl.generic.GenericPremiumSubscribedTimelineEventHolder;
import com.solvanor.pdn.ui.holders.timeline.impl.membership.MembershipCancelTimelineEventHolder;
import com.solvanor.pdn.ui.holders.timeline.impl.membership.MembershipDeletedTimelineEventHolder;
import com.solvanor.pdn.ui.holders.timeline.impl.membership.MembershipInErrorTimelineEventHolder;
import com.solvanor.pdn.ui.holders.timeline.impl.membership.MembershipInProgressTimelineEventHolder;
import com.solvanor.pdn.ui.holders.timeline.impl.membership.MembershipValidateTimelineEventHolder;
import com.solvanor.pdn.ui.holders.timeline.impl.procedure.ProcedureCreatedTimelineEventHolder;
import com.solvanor.pdn.ui.holders.timeline.impl.procedure.ProcedureDeletedTimelineEventHolder;
import com.solvanor.pdn.ui.holders.timeline.impl.procedure.ProcedureSharedTimelineEventHolder;
import com.solvanor.pdn.ui.holders.timeline.impl.procedure.ProcedureUpdatedTimelineEventHolder;
import com.solvanor.pdn.ui.holders.timeline.impl.profile.ProfileCompletionTimelineEventHolder;
import com.solvanor.pdn.ui.holders.timeline.impl.profile.ProfileIdentityFailureTimelineEventHolder;
import com.solvanor.pdn.ui.holders.timeline.impl.profile.ProfileIdentitySuccessTimelineEventHolder;
import com.solvanor.pdn.ui.holders.timeline.impl.profile.ProfilePictureAddedTimelineEventHolder;
import com.solvanor.pdn.ui.holders.timeline.impl.profile.ProfileUpdatedTimelineEventHolder;
import com.solvanor.pdn.ui.holders.timeline.impl.reminder.ReminderDocumentTimelineEventHolder;
import com.solvanor.pdn.ui.holders.timeline.impl.reminder.ReminderProcedureTimelineEventHolder;
import com.solvanor.pdn.ui.holders.timeline.impl.share.ShareCreatedTimelineEventHolder;
import com.solvanor.pdn.ui.holders.timeline.impl.share.ShareDeletedTimelineEventHolder;
import com.solvanor.pdn.ui.holders.timeline.impl.share.ShareExpiredTimelineEventHolder;
import com.solvanor.pdn.ui.holders.timeline.impl.share.ShareUpdatedTimelineEventHolder;
import com.solvanor.pdn.ui.holders.timeline.impl.share.ShareViewedTimelineEventHolder;
import com.solvanor.pdn.utils.PdnLog;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every lookup here goes through the two static tables below, so adding an event type needs a map
 * entry, plus a config entry if it brings a new holder class.
 */
public class TimelineEventsAdapter extends BaseAdapter {

    private static final String LOG_TAG = TimelineEventsAdapter.class.getSimpleName();

    /**
     * Position in this list is the view type reported to the list view, so the order matters.
     * Index 0 must stay the separator, because isEnabled treats type 0 as not clickable. Index 1
     * must stay the default holder, because getItemViewType returns 1 when no entry matches.
     */
    private static final List<TimelineEventConfig> HOLDERS_CONFIG = new ArrayList<>();

    static {
        // Index 0: separator rows, which isEnabled turns off.
        HOLDERS_CONFIG.add(new TimelineEventConfig(R.layout.item_timeline_separator, SeparatorHolder.class));
        // Index 1: the fallback entry, used when an event type has no holder or its holder class
        // is missing from this list.
        HOLDERS_CONFIG.add(new TimelineEventConfig(R.layout.item_timeline_event_default, DefaultTimelineEventHolder.class));
        HOLDERS_CONFIG.add(new TimelineEventConfig(R.layout.item_timeline_more, MoreTimelineEventHolder.class));
        // Several holders share a layout, but they still get different view types, because
        // matching is done by holder class and not by layout.
        HOLDERS_CONFIG.add(new TimelineEventConfig(R.layout.item_timeline_share, ShareCreatedTimelineEventHolder.class));
        HOLDERS_CONFIG.add(new TimelineEventConfig(R.layout.item_timeline_share, ShareExpiredTimelineEventHolder.class));
        HOLDERS_CONFIG.add(new TimelineEventConfig(R.layout.item_timeline_share, ShareUpdatedTimelineEventHolder.class));
        HOLDERS_CONFIG.add(new TimelineEventConfig(R.layout.item_timeline_share, ShareDeletedTimelineEventHolder.class));
        // Lookups stop at the first entry with a matching class, so rows using this holder report
        // the view type of the earlier entry at index 2.
        HOLDERS_CONFIG.add(new TimelineEventConfig(R.layout.item_timeline_more, MoreTimelineEventHolder.class));
        HOLDERS_CONFIG.add(new TimelineEventConfig(R.layout.item_timeline_share, ShareViewedTimelineEventHolder.class));
        HOLDERS_CONFIG.add(new TimelineEventConfig(R.layout.item_timeline_event_generic, GenericAccountCreatedTimelineEventHolder.class));
        HOLDERS_CONFIG.add(new TimelineEventConfig(R.layout.item_timeline_event_generic, GenericPremiumSubscribedTimelineEventHolder.class));
        HOLDERS_CONFIG.add(new TimelineEventConfig(R.layout.item_timeline_event_generic, GenericAlertPremiumTimelineEventHolder.class));
        HOLDERS_CONFIG.add(new TimelineEventConfig(R.layout.item_timeline_event_profile_completion, ProfileCompletionTimelineEventHolder.class));
        HOLDERS_CONFIG.add(new TimelineEventConfig(R.layout.item_timeline_event_added_profile_picture, ProfilePictureAddedTimelineEventHolder.class));
        HOLDERS_CONFIG.add(new TimelineEventConfig(R.layout.item_timeline_event_profile_identity_success, ProfileIdentitySuccessTimelineEventHolder.class));
        HOLDERS_CONFIG.add(new TimelineEventConfig(R.layout.item_timeline_event_profile_identity_failure, ProfileIdentityFailureTimelineEventHolder.class));
        HOLDERS_CONFIG.add(new TimelineEventConfig(R.layout.item_timeline_event_procedure_created, ProcedureCreatedTimelineEventHolder.class));
        HOLDERS_CONFIG.add(new TimelineEventConfig(R.layout.item_timeline_event_procedure_updated, ProcedureUpdatedTimelineEventHolder.class));
        HOLDERS_CONFIG.add(new TimelineEventConfig(R.layout.item_timeline_event_procedure_shared, ProcedureSharedTimelineEventHolder.class));
        HOLDERS_CONFIG.add(new TimelineEventConfig(R.layout.item_timeline_event_document_trash, DocumentTrashEventHolder.class));
        HOLDERS_CONFIG.add(new TimelineEventConfig(R.layout.item_timeline_event_profile_updated, ProfileUpdatedTimelineEventHolder.class));
        HOLDERS_CONFIG.add(new TimelineEventConfig(R.layout.item_timeline_event_upload_document, UploadDocumentTimelineEventHolder.class));
        HOLDERS_CONFIG.add(new TimelineEventConfig(R.layout.item_timeline_event_membership_deleted, MembershipDeletedTimelineEventHolder.class));
        HOLDERS_CONFIG.add(new TimelineEventConfig(R.layout.item_timeline_event_membership_deleted, MembershipCancelTimelineEventHolder.class));
        HOLDERS_CONFIG.add(new TimelineEventConfig(R.layout.item_timeline_event_membership_in_error, MembershipInErrorTimelineEventHolder.class));
        HOLDERS_CONFIG.add(new TimelineEventConfig(R.layout.item_timeline_event_membership_in_progress, MembershipInProgressTimelineEventHolder.class));
        HOLDERS_CONFIG.add(new TimelineEventConfig(R.layout.item_timeline_event_membership_validate, MembershipValidateTimelineEventHolder.class));
        HOLDERS_CONFIG.add(new TimelineEventConfig(R.layout.item_timeline_event_reminder_document, ReminderDocumentTimelineEventHolder.class));
        HOLDERS_CONFIG.add(new TimelineEventConfig(R.layout.item_timeline_event_reminder_procedure, ReminderProcedureTimelineEventHolder.class));
        HOLDERS_CONFIG.add(new TimelineEventConfig(R.layout.item_timeline_event_upload_document, CollectorSynchronizedDocumentsTimelineEventHolder.class));
        HOLDERS_CONFIG.add(new TimelineEventConfig(R.layout.item_timeline_event_rooted_documents, NewDocumentTimelineEventHolder.class));
        HOLDERS_CONFIG.add(new TimelineEventConfig(R.layout.item_timeline_event_profile_add_document, ProfileAddDocumentTimelineEventHolder.class));
        HOLDERS_CONFIG.add(new TimelineEventConfig(R.layout.item_timeline_event_procedure_deleted, ProcedureDeletedTimelineEventHolder.class));
        HOLDERS_CONFIG.add(new TimelineEventConfig(R.layout.item_timeline_event_folder_trash, FolderTrashEventHolder.class));
        HOLDERS_CONFIG.add(new TimelineEventConfig(R.layout.item_timeline_event_alert, AlertPremiumStorageTimelineEventHolder.class));
        HOLDERS_CONFIG.add(new TimelineEventConfig(R.layout.item_timeline_event_alert, AlertAddAddressTimelineEventHolder.class));
        HOLDERS_CONFIG.add(new TimelineEventConfig(R.layout.item_timeline_event_alert, AlertAddEnergyMembershipTimelineEventHolder.class));
        HOLDERS_CONFIG.add(new TimelineEventConfig(R.layout.item_timeline_event_alert, AlertVerifyIdentityDocumentTimelineEventHolder.class));
        HOLDERS_CONFIG.add(new TimelineEventConfig(R.layout.item_timeline_event_alert, AlertAddIdentityDocumentTimelineEventHolder.class));
    }

    /**
     * Maps each event type to the holder that draws it, and many types share one holder. A type
     * with no key, or a null type, gives null, and the config lookup then turns null into the
     * default holder.
     */
    private static final Map<TimelineEventType, Class<? extends AbsTimelineEventHolder>> HOLDERS_CLASSES = new HashMap<>();

    static {
        // Separator events resolve to view type 0, so isEnabled reports them as disabled.
        HOLDERS_CLASSES.put(TimelineEventType.SEPARATOR, SeparatorHolder.class);
        HOLDERS_CLASSES.put(TimelineEventType.MORE, MoreTimelineEventHolder.class);
        HOLDERS_CLASSES.put(TimelineEventType.SHARE_CREATED, ShareCreatedTimelineEventHolder.class);
        HOLDERS_CLASSES.put(TimelineEventType.SHARE_EXPIRED, ShareExpiredTimelineEventHolder.class);
        HOLDERS_CLASSES.put(TimelineEventType.DELETE_SHARE, ShareDeletedTimelineEventHolder.class);
        HOLDERS_CLASSES.put(TimelineEventType.SHARE_VIEWED, ShareViewedTimelineEventHolder.class);
        HOLDERS_CLASSES.put(TimelineEventType.UPDATE_SHARE, ShareUpdatedTimelineEventHolder.class);
        // Adding or removing a document and updating a share all use the same share-updated holder
        // and layout.
        HOLDERS_CLASSES.put(TimelineEventType.REMOVE_DOCUMENT_FROM_SHARE, ShareUpdatedTimelineEventHolder.class);
        HOLDERS_CLASSES.put(TimelineEventType.CREATE_ACCOUNT, GenericAccountCreatedTimelineEventHolder.class);
        HOLDERS_CLASSES.put(TimelineEventType.PROFILE_COMPLETION, ProfileCompletionTimelineEventHolder.class);
        HOLDERS_CLASSES.put(TimelineEventType.PROFILE_PICTURE, ProfilePictureAddedTimelineEventHolder.class);
        HOLDERS_CLASSES.put(TimelineEventType.ID_CONTROL_SUCCESS, ProfileIdentitySuccessTimelineEventHolder.class);
        HOLDERS_CLASSES.put(TimelineEventType.ID_CONTROL_FAIL, ProfileIdentityFailureTimelineEventHolder.class);
        HOLDERS_CLASSES.put(TimelineEventType.START_PROCEDURE, ProcedureCreatedTimelineEventHolder.class);
        HOLDERS_CLASSES.put(TimelineEventType.PROCEDURE_UPDATED, ProcedureUpdatedTimelineEventHolder.class);
        HOLDERS_CLASSES.put(TimelineEventType.SHARE_PROCEDURE, ProcedureSharedTimelineEventHolder.class);
        HOLDERS_CLASSES.put(TimelineEventType.DOCUMENT_DELETED, DocumentTrashEventHolder.class);
        HOLDERS_CLASSES.put(TimelineEventType.UPDATED_PROFILE, ProfileUpdatedTimelineEventHolder.class);
        HOLDERS_CLASSES.put(TimelineEventType.MEMBERSHIP_DELETED, MembershipDeletedTimelineEventHolder.class);
        HOLDERS_CLASSES.put(TimelineEventType.MEMBERSHIP_IN_ERROR, MembershipInErrorTimelineEventHolder.class);
        HOLDERS_CLASSES.put(TimelineEventType.NEW_MEMBERSHIP, MembershipInProgressTimelineEventHolder.class);
        HOLDERS_CLASSES.put(TimelineEventType.MEMBERSHIP_CREATED, MembershipValidateTimelineEventHolder.class);
        HOLDERS_CLASSES.put(TimelineEventType.DOCUMENT_REMINDER, ReminderDocumentTimelineEventHolder.class);
        HOLDERS_CLASSES.put(TimelineEventType.PROCEDURE_REMINDER, ReminderProcedureTimelineEventHolder.class);
        HOLDERS_CLASSES.put(TimelineEventType.ADD_PROFILE_DOCUMENT, ProfileAddDocumentTimelineEventHolder.class);
        HOLDERS_CLASSES.put(TimelineEventType.NEW_DOCUMENT, NewDocumentTimelineEventHolder.class);
        HOLDERS_CLASSES.put(TimelineEventType.SUBSCRIBE_PREMIUM, GenericPremiumSubscribedTimelineEventHolder.class);
        HOLDERS_CLASSES.put(TimelineEventType.COLLECTOR_SYNCHRONIZED_DOCUMENTS, CollectorSynchronizedDocumentsTimelineEventHolder.class);
        HOLDERS_CLASSES.put(TimelineEventType.UPLOAD_DOCUMENT, UploadDocumentTimelineEventHolder.class);
        HOLDERS_CLASSES.put(TimelineEventType.DELETE_TYPE_PROCEDURE, ProcedureDeletedTimelineEventHolder.class);
        HOLDERS_CLASSES.put(TimelineEventType.DELETE_FOLDER, FolderTrashEventHolder.class);
        HOLDERS_CLASSES.put(TimelineEventType.PREMIUM_ALERT_STORAGE, AlertPremiumStorageTimelineEventHolder.class);
        HOLDERS_CLASSES.put(TimelineEventType.ALERT_ADD_ADDRESS, AlertAddAddressTimelineEventHolder.class);
        HOLDERS_CLASSES.put(TimelineEventType.ALERT_ADD_ENERGY_MEMBERSHIP, AlertAddEnergyMembershipTimelineEventHolder.class);
        HOLDERS_CLASSES.put(TimelineEventType.ALERT_VERIFY_IDENTITY_DOCUMENT, AlertVerifyIdentityDocumentTimelineEventHolder.class);
        HOLDERS_CLASSES.put(TimelineEventType.ALERT_ADD_IDENTITY_DOCUMENT, AlertAddIdentityDocumentTimelineEventHolder.class);
        HOLDERS_CLASSES.put(TimelineEventType.CANCEL_MEMBERSHIP, MembershipCancelTimelineEventHolder.class);
        HOLDERS_CLASSES.put(TimelineEventType.COLLECTOR_ADD_MEMBERSHIP, MembershipInProgressTimelineEventHolder.class);
        HOLDERS_CLASSES.put(TimelineEventType.COLLECTOR_CANCEL_MEMBERSHIP, MembershipDeletedTimelineEventHolder.class);
        HOLDERS_CLASSES.put(TimelineEventType.COLLECTOR_REVOKED_MEMBERSHIP, MembershipDeletedTimelineEventHolder.class);
        HOLDERS_CLASSES.put(TimelineEventType.COLLECTOR_INVALID_LOGIN_PASSWORD, MembershipInErrorTimelineEventHolder.class);
        HOLDERS_CLASSES.put(TimelineEventType.ADD_AVATAR, ProfilePictureAddedTimelineEventHolder.class);
        HOLDERS_CLASSES.put(TimelineEventType.ROUTED_DOCUMENTS, CollectorSynchronizedDocumentsTimelineEventHolder.class);
        HOLDERS_CLASSES.put(TimelineEventType.ENVELOP_TRANSFORMED_TO_DOCUMENT, CollectorSynchronizedDocumentsTimelineEventHolder.class);
        HOLDERS_CLASSES.put(TimelineEventType.ADD_PROFILE_FIELDS, ProfileUpdatedTimelineEventHolder.class);
        HOLDERS_CLASSES.put(TimelineEventType.SEND_REMINDER_NOTIFICATION, ReminderDocumentTimelineEventHolder.class);
        HOLDERS_CLASSES.put(TimelineEventType.TRASH_DOCUMENT, DocumentTrashEventHolder.class);
        HOLDERS_CLASSES.put(TimelineEventType.CREATE_SHARE, ShareCreatedTimelineEventHolder.class);
        HOLDERS_CLASSES.put(TimelineEventType.ADD_DOCUMENT_TO_SHARE, ShareUpdatedTimelineEventHolder.class);
        HOLDERS_CLASSES.put(TimelineEventType.ID_CARD_SUCCESS, ProfileIdentitySuccessTimelineEventHolder.class);
        HOLDERS_CLASSES.put(TimelineEventType.COLLECTOR_VALID_MEMBERSHIP, MembershipValidateTimelineEventHolder.class);
        HOLDERS_CLASSES.put(TimelineEventType.VALIDATE_MEMBERSHIP, MembershipValidateTimelineEventHolder.class);
        HOLDERS_CLASSES.put(TimelineEventType.ID_CARD_FAILED, ProfileIdentityFailureTimelineEventHolder.class);
        HOLDERS_CLASSES.put(TimelineEventType.ADD_DOCUMENT_TO_PROCEDURE, ProcedureUpdatedTimelineEventHolder.class);
        HOLDERS_CLASSES.put(TimelineEventType.ADD_MEMBERSHIP, MembershipInProgressTimelineEventHolder.class);
        HOLDERS_CLASSES.put(TimelineEventType.WAITING_VALIDATION_MEMBERSHIP, MembershipInProgressTimelineEventHolder.class);
        HOLDERS_CLASSES.put(TimelineEventType.DELETE_FOLDERS, FolderTrashEventHolder.class);
        HOLDERS_CLASSES.put(TimelineEventType.REFUSED_MEMBERSHIP, MembershipDeletedTimelineEventHolder.class);
    }

    /**
     * Application context, handed to every holder's populateViews; it is not used for inflation.
     */
    private final Context mContext;
    /**
     * Built from the context given to the constructor, so layouts are inflated with that context
     * rather than the application context.
     */
    private final LayoutInflater mLayoutInflater;
    /**
     * Starts as an empty list, so getCount is 0 before setData is called.
     */
    private List<TimelineEvent> mTimelineEventList;

    /**
     * Keeps the application context for binding, while the inflater comes from the caller's
     * context.
     */
    public TimelineEventsAdapter(final Context context) {
        mContext = context.getApplicationContext();
        mLayoutInflater = LayoutInflater.from(context);
        mTimelineEventList = new ArrayList<>();
    }

    /**
     * Keeps the caller's list object itself, so removeItem and removeSeparatorIfNecessary change
     * that same list in place.
     */
    public void setData(final List<TimelineEvent> timelineEventList) {
        mTimelineEventList = timelineEventList;
        notifyDataSetChanged();
    }

    /**
     * Removes the first event whose non-empty id equals the given id, plus the separator just
     * above it when that separator would be left with no events under it. Nothing changes if no id
     * matches, and that includes a null argument.
     */
    public void removeItem(final String eventIdToRemoved) {
        TimelineEvent eventToRemoved = null;
        // Stays -1 unless a match is found; it is only read once eventToRemoved is set.
        int positionToRemoved = -1;
        // The loop stops as soon as a match is found, because eventToRemoved is no longer null, so
        // only the first event with this id is taken.
        for (int i = 0; eventToRemoved == null && i >= 0 && i < mTimelineEventList.size(); i++) {
            final TimelineEvent timelineEvent = getItem(i);
            // Events with a null or empty id are skipped and can never be removed by id.
            if (timelineEvent != null && !TextUtils.isEmpty(timelineEvent.id)) {
                if (timelineEvent.id.equals(eventIdToRemoved)) {
                    eventToRemoved = timelineEvent;
                    positionToRemoved = i;
                }
            }
        }

        // The separator check must run while the event is still in the list, because it reads the
        // items at positionToRemoved - 1 and + 1.
        if (eventToRemoved != null) {
            removeSeparatorIfNecessary(positionToRemoved);
            // Removing by object rather than by index keeps this right even after a separator
            // above it was just removed and every index moved down by one.
            mTimelineEventList.remove(eventToRemoved);
            notifyDataSetChanged();
        }

        // check if a "More" event is present
        if (mTimelineEventList.size() == 1) {
            // Runs even when no event was removed, and only when exactly one item is left.
            final TimelineEvent moreTimelineEvent = mTimelineEventList.get(0);
            if (moreTimelineEvent != null && moreTimelineEvent.type == TimelineEventType.MORE) {
                // With a null id, the scan in removeItem skips this More row from now on.
                moreTimelineEvent.id = null;
            }
        }
    }

    /**
     * Takes the index of an event that is still in the list and removes the separator directly
     * before it. It does so only when the item after it is a separator, a More row, or missing.
     * For example, with [SEP, A, SEP, B], removing A at 1 finds a separator at 0 and another at 2,
     * so the first SEP goes and the list becomes [SEP, A, B] until A itself is removed.
     */
    public void removeSeparatorIfNecessary(final int positionToRemoved) {
        final int beforeIndex = positionToRemoved - 1;
        // An event at position 0 has nothing before it, so nothing is removed.
        if (beforeIndex >= 0) {
            final TimelineEvent beforeEvent = mTimelineEventList.get(beforeIndex);

            TimelineEvent nextEvent = null;
            final int nextIndex = positionToRemoved + 1;
            // At the end of the list nextEvent stays null, which counts the same as a following
            // separator, so a trailing separator is dropped with its last event.
            if (nextIndex < mTimelineEventList.size()) {
                nextEvent = mTimelineEventList.get(nextIndex);
            }

            final boolean beforeIsSeparator = beforeEvent != null && beforeEvent.type == TimelineEventType.SEPARATOR;
            // Example: [SEP, A, MORE] with A at 1 removes the SEP at 0, while [SEP, A, B] keeps it
            // because B still sits under that separator.
            final boolean nextEventIsSeparatorOrMoreIfExist = nextEvent == null || nextEvent.type == TimelineEventType.SEPARATOR || nextEvent.type == TimelineEventType.MORE;
            if (beforeIsSeparator && nextEventIsSeparatorOrMoreIfExist) {
                // Removing by object takes out the first item equal to the separator found before
                // the event.
                mTimelineEventList.remove(beforeEvent);
            }
        }
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of failing.
        return mTimelineEventList != null ? mTimelineEventList.size() : 0;
    }

    @Override
    public TimelineEvent getItem(int position) {
        // Indexes out of range, or a null list, give null instead of throwing.
        return mTimelineEventList != null && position >= 0 && position < mTimelineEventList.size() ? mTimelineEventList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids move when items before a row are removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // One view type per config entry, including the repeated More entry, so this count is
        // fixed for the life of the class.
        return HOLDERS_CONFIG.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The event's type goes to a holder class, and that class goes to its first index in
        // HOLDERS_CONFIG.
        final TimelineEvent timelineEvent = getItem(position);
        final Class<? extends AbsTimelineEventHolder> holderClass = getTimelineEventHolderClass(timelineEvent);
        return getItemViewType(holderClass);
    }

    @Override
    public boolean isEnabled(final int position) {
        // Only view type 0, the separator row, is disabled; every other row can be clicked.
        return getItemViewType(position) != 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final AbsTimelineEventHolder timelineEventHolder;

        final TimelineEvent timelineEvent = getItem(position);
        // A fresh row inflates the container and content layout and builds its holder by
        // reflection.
        if (convertView == null) {
            timelineEventHolder = getTimelineEventHolder(mLayoutInflater, parent, timelineEvent);
            convertView = timelineEventHolder.getConvertView();
            // The holder travels with the view in its tag, so a recycled view brings its holder
            // back in the else branch.
            convertView.setTag(timelineEventHolder);
        } else {
            final Class<? extends AbsTimelineEventHolder> holderClass = getTimelineEventHolderClass(timelineEvent);
            // Compares exact classes, so a subclass holder would not count as a match. Recycled
            // views come from the same view type, so a mismatch arises when the holder built for
            // that view was the default one that the reflection fallback put in its place.
            if (convertView.getTag().getClass().equals(holderClass)) {
                timelineEventHolder = holderClass.cast(convertView.getTag());
            } else {
                // Can't recycle the actual view with another holder, use the default holder.
                timelineEventHolder = (DefaultTimelineEventHolder) convertView.getTag();
            }
        }

        // Runs for new and recycled rows alike, so the holder must reset every view it shows from
        // the event passed in.
        timelineEventHolder.populateViews(mContext, timelineEvent);

        return convertView;
    }

    /**
     * Scans HOLDERS_CONFIG in order and returns the index of the first entry whose class is the
     * same Class object. A null class never matches, so it falls through to 1.
     */
    private int getItemViewType(final Class<? extends AbsTimelineEventHolder> holderClass) {
        for (int i = 0, size = HOLDERS_CONFIG.size(); i < size; i++) {
            final TimelineEventConfig timelineEventConfig = HOLDERS_CONFIG.get(i);
            if (timelineEventConfig.getHolderClass() == holderClass) {
                return i;
            }
        }
        return 1; // index of default item view by default.
    }

    /**
     * Finds the first config entry for a holder class. When none matches, including for null, it
     * calls itself again with the default class, which always ends because that class is in
     * HOLDERS_CONFIG.
     */
    private TimelineEventConfig getConfigHolderClass(final Class<? extends AbsTimelineEventHolder> holderClass) {
        for (final TimelineEventConfig timelineEventConfig : HOLDERS_CONFIG) {
            if (timelineEventConfig.getHolderClass() == holderClass) {
                return timelineEventConfig;
            }
        }
        // return default
        return getConfigHolderClass(DefaultTimelineEventHolder.class);
    }

    private int getTimelineEventLayoutResource(final TimelineEvent timelineEvent) {
        // A null event is allowed here and turns into a null type. That is the path
        // getDefaultConvertView takes to reach the default layout.
        final TimelineEventType timelineEventType = timelineEvent != null ? timelineEvent.type : null;
        // HashMap accepts a null key in get and returns null, which the config lookup then maps to
        // the default entry.
        final Class<? extends AbsTimelineEventHolder> holderClass = HOLDERS_CLASSES.get(timelineEventType);
        final TimelineEventConfig timelineEventConfig = getConfigHolderClass(holderClass);
       // Only the layout is used from the entry; the holder class comes from
       // getTimelineEventHolderClass.
       return timelineEventConfig.getLayoutResource();
    }
    
    private Class<? extends AbsTimelineEventHolder> getTimelineEventHolderClass(final TimelineEvent timelineEvent) {
        // Reads the event's type with no null check, so callers must pass a real event.
        final Class<? extends AbsTimelineEventHolder> holderClass = HOLDERS_CLASSES.get(timelineEvent.type);
        // Going through the config makes any type whose holder is not listed in HOLDERS_CONFIG
        // resolve to DefaultTimelineEventHolder.
        final TimelineEventConfig timelineEventConfig = getConfigHolderClass(holderClass);
        return timelineEventConfig.getHolderClass();
    }

    private AbsTimelineEventHolder getTimelineEventHolder(final LayoutInflater layoutInflater, final ViewGroup parent, final TimelineEvent timelineEvent) {
        // The class is resolved before the try block so the catch block can log its name.
        final Class<? extends AbsTimelineEventHolder> holderClass = getTimelineEventHolderClass(timelineEvent);

        AbsTimelineEventHolder holder;
        try {
            // The view is inflated first, so a failing layout inflation also goes to the fallback
            // below.
            final View convertView = getConvertView(layoutInflater, parent, timelineEvent);

            // Each holder class must have a public constructor taking (Object, View), because
            // getConstructor finds only public constructors with exactly these parameter types.
            final Constructor<? extends AbsTimelineEventHolder> constructor = holderClass.getConstructor(Object.class, View.class);
            // The adapter is passed as the Object argument, followed by the inflated container
            // view.
            holder = constructor.newInstance(this, convertView);
        } catch (Exception e) {
            // Any failure, such as a missing constructor or an exception inside the holder's
            // constructor, is logged here instead of being thrown.
            PdnLog.e(LOG_TAG, "Unable to create holder: " + holderClass.getSimpleName(), e);
            // If something goes wrong use the default holder and view.
            final View convertView = getDefaultConvertView(layoutInflater, parent);
            // The fallback builds a view with the default layout, so the row's view does not match
            // its view type's holder; the else branch in getView depends on this.
            holder = new DefaultTimelineEventHolder(this, convertView);
        }

        return holder;
    }

    private View getDefaultConvertView(final LayoutInflater layoutInflater, final ViewGroup parent) {
        // A null event gives a null type, which leads to the default config entry and its layout.
        return getConvertView(layoutInflater, parent, null);
    }

    private View getConvertView(final LayoutInflater layoutInflater, final ViewGroup parent, final TimelineEvent timelineEvent) {
        // Every row shares one outer container layout. Passing the parent with attachToRoot false
        // applies the parent's layout params without adding the view to the parent.
        final View convertView = layoutInflater.inflate(R.layout.item_timeline_event_container, parent, false);
        
        // The container layout must hold a RelativeLayout with this id, or the inflate call below
        // gets a null root.
        final RelativeLayout containerRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.containerRelativeLayout);

        final int contentLayoutResource = getTimelineEventLayoutResource(timelineEvent);
        // With attachToRoot true, the content is added into the container, and the returned
        // container view is what getView uses.
        layoutInflater.inflate(contentLayoutResource, containerRelativeLayout, true);

        return convertView;
    }

    /**
     * Pairs the content layout inflated inside the row container with the holder class that binds
     * it.
     */
    static class TimelineEventConfig {
        private final int layoutResource;
        private final Class<? extends AbsTimelineEventHolder> holderClass;

        /**
         * The same layout may appear in many configs, and the same holder class may appear more
         * than once.
         */
        public TimelineEventConfig(final int layoutResource, final Class<? extends AbsTimelineEventHolder> holderClass) {
            this.layoutResource = layoutResource;
            this.holderClass = holderClass;
        }

        public int getLayoutResource() {
            return layoutResource;
        }

        public Class<? extends AbsTimelineEventHolder> getHolderClass() {
            return holderClass;
        }
    }

}
