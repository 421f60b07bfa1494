/*
 * Shows the home timeline: events loaded from the server, grouped under day separator rows and
 * ended by a "more" row while older events remain. Each GetTimelineRequest success is merged on a
 * background AsyncTask into an id-keyed map, then sorted newest first and split by day. The
 * resulting list is handed to the adapter on the main thread. Request codes returned by
 * PdnRequestManager let the timeline, favorite and hide handlers ignore events from requests this
 * fragment did not make last. Activity results are only stored in onActivityResult, survive saved
 * state, and are acted on in onResume once the identity and move helpers are registered. The
 * onEvent methods open the screens that list rows ask for.
 */
package com.solvanor.pdn.ui.fragment.impl.home;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.file.FileSelection;
import com.solvanor.pdn.data.file.folder.Folder;
import com.solvanor.pdn.data.procedure.Asset;
import com.solvanor.pdn.data.procedure.Assets;
import com.solvanor.pdn.data.timeline.Timeline;
import com.solvanor.pdn.data.timeline.TimelineEvent;
import com.solvanor.pdn.helper.identity.IVerifyIdentityCallback;
import com.solvanor.pdn.helper.identity.VerifyIdentityWorkflowHelper;
import com.solvanor.pdn.helper.move.IMoveCallback;
import com.solvanor.pdn.helper.move.PdnMoveHelper;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.impl.file.document.ChangeFavoriteStatusDocumentRequest;
import com.solvanor.pdn.network.request.impl.timeline.GetTimelineRequest;
import com.solvanor.pdn.network.request.impl.timeline.HideTimelineEventRequest;
import com.solvanor.pdn.preference.manager.PdnPreferenceManager;
import com.solvanor.pdn.ui.activity.impl.MyInformationActivity;
import com.solvanor.pdn.ui.activity.impl.PremiumActivity;
import com.solvanor.pdn.ui.activity.impl.SearchActivity;
import com.solvanor.pdn.ui.activity.impl.TrashActivity;
import com.solvanor.pdn.ui.activity.impl.document.ChooseFolderActivity;
import com.solvanor.pdn.ui.activity.impl.document.ChooseIdentityDocumentActivity;
import com.solvanor.pdn.ui.activity.impl.document.DocumentDetailActivity;
import com.solvanor.pdn.ui.activity.impl.document.add.DocumentsAddMainActivity;
import com.solvanor.pdn.ui.activity.impl.help.contextual.ContextualHelpActivity;
import com.solvanor.pdn.ui.activity.impl.membership.MembershipAddActivity;
import com.solvanor.pdn.ui.activity.impl.membership.MembershipDetailActivity;
import com.solvanor.pdn.ui.activity.impl.membership.MembershipFormActivity;
import com.solvanor.pdn.ui.activity.impl.procedure.ProcedureDetailActivity;
import com.solvanor.pdn.ui.activity.impl.reference.AdditionalReferenceDocumentsActivity;
import com.solvanor.pdn.ui.activity.impl.reference.ReferenceDocumentsActivity;
import com.solvanor.pdn.ui.activity.impl.reminder.ReminderFormActivity;
import com.solvanor.pdn.ui.activity.impl.sharing.ShareDetailActivity;
import com.solvanor.pdn.ui.activity.impl.sharing.ShareFormNameActivity;
import com.solvanor.pdn.ui.adapter.base.TimelineEventsAdapter;
import com.solvanor.pdn.ui.dialog.AbstractDialogFragment;
import com.solvanor.pdn.ui.dialog.listener.OnDialogShowingListener;
import com.solvanor.pdn.ui.event.StartAdditionalReferenceDocumentsActivityEvent;
import com.solvanor.pdn.ui.event.StartChoiceFolderActivityEvent;
import com.solvanor.pdn.ui.event.StartDocumentDetailActivityEvent;
import com.solvanor.pdn.ui.event.StartMembershipAddActivityEvent;
import com.solvanor.pdn.ui.event.StartMembershipDetailEvent;
import com.solvanor.pdn.ui.event.StartMembershipFormEvent;
import com.solvanor.pdn.ui.event.StartMyInformationActivityEvent;
import com.solvanor.pdn.ui.event.StartPremiumActivityEvent;
import com.solvanor.pdn.ui.event.StartProcedureDetailActivityEvent;
import com.solvanor.pdn.ui.event.StartReminderFormActivityEvent;
import com.solvanor.pdn.ui.event.StartSharingDetailsActivityEvent;
import com.solvanor.pdn.ui.event.StartSharingEditActivityEvent;
import com.solvanor.pdn.ui.event.StartTrashActivityEvent;
import com.solvanor.pdn.ui.event.StartVerifyIdentityEvent;
import com.solvanor.pdn.ui.fragment.AbstractFragment;
import com.solvanor.pdn.ui.holders.timeline.AbsTimelineEventHolder;
import com.solvanor.pdn.ui.listener.interfaces.ILoadedData;
import com.solvanor.pdn.ui.listener.interfaces.IRestorableFragment;
import com.solvanor.pdn.ui.view.EventActionPopupWindow;
import com.solvanor.pdn.ui.widget.EmptyView;
import com.solvanor.pdn.utils.DateTimeUtils;
import com.solvanor.pdn.utils.DialogUtils;
import com.solvanor.pdn.utils.HelpContentUtils;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public class HomeTimelineFragment extends AbstractFragment implements ILoadedData<List<TimelineEvent>>,
    EventActionPopupWindow.EventActionListener, IMoveCallback, IRestorableFragment {

  /**
   * Set by the view binder and nulled again on unbind, so these are only usable while the view
   * exists.
   */
  @Bind(R.id.timelineLayout)
  FrameLayout timelineLayout;

  @Bind(R.id.outsideActionOverlayView)
  View outsideActionOverlayView;

  @Bind(R.id.timelineListView)
  ListView listView;

  @Bind(android.R.id.empty)
  EmptyView emptyView;

  /**
   * Keys under which a pending activity result is saved and restored.
   */
  private static final String BUNDLE_SAVE_RESULT_CODE_ACTION = "BUNDLE_SAVE_RESULT_CODE_ACTION";
  private static final String BUNDLE_SAVE_DATA_RESULT        = "BUNDLE_SAVE_DATA_RESULT";

  /**
   * findNextSeparatorPosition returns NOT_FOUND while addTimelineSeparators compares the result
   * with NO_TIMELINE, so both must keep the same value.
   */
  private static final int    NO_TIMELINE                    = -1;
  /**
   * NO_ID marks that no event id is known. getTimelineRequest checks for it, and addMoreEvent gets
   * it when a page had no last event.
   */
  private static final String NO_ID                          = "";
  private static final int    NOT_FOUND                      = -1;

  private TimelineEventsAdapter           timelineEventsAdapter;
  private EventActionPopupWindow          mEventActionPopupWindow;
  private AbstractDialogFragment          mPdnProgressDialogFragment;
  private VerifyIdentityWorkflowHelper    mVerifyIdentityWorkflowHelper;
  private PdnMoveHelper                   mPdnMoveHelper;
  /**
   * Id of the first event of the latest non-empty page; once set, each reload asks only for events
   * since it.
   */
  private String                          mostRecentEventId              = NO_ID;

  /**
   * Stays -1 until the first reload, which is how reloadData knows to show the loading state only
   * once. Each reload overwrites it, so only the newest request's failure is handled.
   */
  private int                             mTimelineRequestCode           = -1;
  /**
   * Pending activity result: set only for RESULT_OK and reset to NOT_FOUND after onResume treats
   * it.
   */
  private int                             mCurrentRequestCode            = -1;
  private Intent                          mCurrentDataToTreat;
  /**
   * Every event received so far, keyed by id, so a later copy of an event replaces the older one.
   * The background task writes to it and the hide handler removes from it on the main thread,
   * hence the synchronized map.
   */
  private final Map<String, TimelineEvent> timelineEvents                 =
      Collections.synchronizedMap(new HashMap<String, TimelineEvent>());
  private int                             mChangeFavoriteStatusDocumentRequestCode = -1;
  private int                             mHideEventRequestCode                    = -1;
  /**
   * Whether the last built list ended with a more row; a SINCE_ID response keeps that row while
   * this is true.
   */
  private boolean                         mNeedsMoreEvent                          = true;

  /**
   * After an upload, the identity status is reloaded. The identity document picker is started for
   * result with this fragment; its result comes back through treatActivityResult under
   * ChooseIdentityDocumentActivity.REQUEST_CODE_ACTION.
   */
  private IVerifyIdentityCallback mPdnVerifyIdentityCallback = new IVerifyIdentityCallback() {

    @Override
    public void onDocumentUploaded() {
      mVerifyIdentityWorkflowHelper.loadIdentityStatus();
    }

    @Override
    public void onStartChooseIdentityDocumentActivity(final ArrayList<Assets> identityAssetList) {
      ChooseIdentityDocumentActivity.startForResult(mParentActivity, HomeTimelineFragment.this, identityAssetList);
    }

    @Override
    public void onIdentityStatusChecked(Asset assetStatus) {
      // Method not used here
    }
  };

  public HomeTimelineFragment() {
    // Required empty public constructor
  }

  public static HomeTimelineFragment newInstance() {
    return new HomeTimelineFragment();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Nothing is registered or loaded while the login screen is launched; onPause still
    // unregisters in every case.
    if (mParentActivity != null && !mParentActivity.isLoginLaunched()) {
      mVerifyIdentityWorkflowHelper.register();
      mPdnMoveHelper.register();
      // The pending result is treated only after the helpers are registered, and the code is reset
      // so the same result is not treated again on the next resume.
      if (mCurrentRequestCode != NOT_FOUND && mCurrentDataToTreat != null) {
        treatActivityResult();
        mCurrentRequestCode = NOT_FOUND;
      }
      // This runs after treatActivityResult, so a document just picked through
      // ChooseIdentityDocumentActivity is already set on the helper and is sent for verification
      // here.
      mVerifyIdentityWorkflowHelper.loadIdentityStatus();
      if (mVerifyIdentityWorkflowHelper.hasDocumentToVerify()) {
        mVerifyIdentityWorkflowHelper.executeVerifyDocumentRequest();
      }

      XitiManager.getInstance().sendTag(XitiConfig.Level2.FIL_D_ACTUALITES, "Fil_d_actualites");
    }
  }

  @Override
  public void onPause() {
    // Undoes the registrations made on resume and closes any progress dialog, so none stays up
    // while the fragment is paused.
    mVerifyIdentityWorkflowHelper.unregister();
    mPdnMoveHelper.unregister();
    PdnEventManager.getInstance().unregisterIfNeeded(this);
    hideProgressDialog();
    super.onPause();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Cancelled results are dropped. A successful one is only stored here, and treated in
    // onResume.
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK) {
      mCurrentRequestCode = requestCode;
      mCurrentDataToTreat = data;
    }
  }

  @Override
  public void onDestroyView() {
    // Only the adapter's children are unregistered; the adapter object itself is kept, having been
    // created in initData.
    super.onDestroyView();
    if (timelineEventsAdapter != null) {
      PdnEventManager.getInstance().unregisterChildren(timelineEventsAdapter);
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // Keeps a pending result across recreation, so onResume can still treat a result that arrived
    // before the fragment was rebuilt.
    outState.putInt(BUNDLE_SAVE_RESULT_CODE_ACTION, mCurrentRequestCode);
    outState.putParcelable(BUNDLE_SAVE_DATA_RESULT, mCurrentDataToTreat);
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
    // Reads back the pair written by onSaveInstanceState.
    mCurrentRequestCode = savedInstanceState.getInt(BUNDLE_SAVE_RESULT_CODE_ACTION);
    mCurrentDataToTreat = savedInstanceState.getParcelable(BUNDLE_SAVE_DATA_RESULT);
  }

  @Override
  protected int getContentViewLayoutResId() {
    return R.layout.fragment_home_timeline;
  }

  @Override
  public int getMenuResId() {
    return R.menu.fragment_home_timeline;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem menuItem) {
    switch (menuItem.getItemId()) {
      case R.id.menu_action_search:
        XitiManager.getInstance().sendClick(XitiConfig.Level2.CLICS_TRANSVERSES, "Header::Recherche");
        SearchActivity.start(mParentActivity);
        break;
      case R.id.menu_action_add_document:
        XitiManager.getInstance().sendClick(XitiConfig.Level2.FIL_D_ACTUALITES, "Ajouter_un_document");
        DocumentsAddMainActivity.start(mParentActivity);
        break;
      case R.id.menu_action_help:
        XitiManager.getInstance().sendClick(XitiConfig.Level2.CLICS_TRANSVERSES, "Header::Aide");
        XitiManager.getInstance().sendTag(XitiConfig.Level2.TUTORIEL, "Points_d_interrogations::Timeline");
        ContextualHelpActivity.start(mParentActivity, HelpContentUtils.HelpContextualScreenType.TIMELINE);
        break;
      // Unlike the other items, this one sends no analytics click before starting its screen.
      case R.id.menu_action_receive_document:
        MembershipAddActivity.start(mParentActivity);
        break;
      default:
        break;
    }

    return true;
  }

  @Override
  protected void initData(boolean needsToBeInjected, boolean needsToBeRegistered) {
    super.initData(false, true);
    timelineEventsAdapter = new TimelineEventsAdapter(mParentActivity.getApplicationContext());
    mVerifyIdentityWorkflowHelper = new VerifyIdentityWorkflowHelper(mParentActivity, mPdnVerifyIdentityCallback);
    mPdnMoveHelper = new PdnMoveHelper(mParentActivity);
    mPdnMoveHelper.setMoveCallback(this);
    // The contextual help opens only once, because its preference flag is saved as true right
    // after starting it.
    if (!PdnPreferenceManager.sContextualHelp.timeline) {
      ContextualHelpActivity.start(mParentActivity, HelpContentUtils.HelpContextualScreenType.TIMELINE);
      PdnPreferenceManager.getInstance().saveTimelineContextualHelp(true);
    }
  }

  @Override
  protected void initUI(boolean needsToBeBinding, @Nullable String titleToDisplayInActionBarIfNeeded) {
    // Views are always bound here whatever the argument, so listView and emptyView are set before
    // they are used below.
    super.initUI(true, titleToDisplayInActionBarIfNeeded);
    boolean isTablet = getResources().getBoolean(R.bool.isTablet);

    // ADD MANUELLE HEADER
    if (!PdnPreferenceManager.sHelp.timeline && !isTablet) {
      final View headerView = LayoutInflater.from(mParentActivity)
          .inflate(R.layout.include_header_card_welcome, listView, false);
      ((TextView) ButterKnife.findById(headerView, R.id.helpTitle)).setText(R.string.tutorial_timeline_title);
      ((TextView) ButterKnife.findById(headerView, R.id.helpDescription)).setText(R.string.tutorial_timeline_content);
      ButterKnife.findById(headerView, R.id.helpCloseButton).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          PdnPreferenceManager.getInstance().saveTimelineHelp(true);
          listView.removeHeaderView(headerView);
        }
      });
      // The header is added before setAdapter, the order ListView required on platform releases
      // before API 19.
      listView.addHeaderView(headerView);
    }

    listView.setAdapter(timelineEventsAdapter);
  }

  @Override
  public void onFilesMoved() {
    if (mPdnProgressDialogFragment != null && mPdnProgressDialogFragment.canDismiss()) {
      mPdnProgressDialogFragment.dismiss();
    }
  }

  @Override
  public void favoriteIsClicked(final String documentId, final boolean isFavorite) {
    XitiManager.getInstance().sendClick(XitiConfig.Level2.FIL_D_ACTUALITES, "Mettre_en_favoris");
    mPdnProgressDialogFragment = DialogUtils.showProgressDialog(mParentActivity,
        new OnDialogShowingListener() {
          @Override
          public void isShowing() {
            mChangeFavoriteStatusDocumentRequestCode =
                PdnRequestManager.executeRequest(
                    new ChangeFavoriteStatusDocumentRequest(documentId, !isFavorite));
            closeEventActionsWindow();
          }
        });
  }

  @Override
  public void hideIsClicked(final String eventId) {
    XitiManager.getInstance().sendClick(XitiConfig.Level2.FIL_D_ACTUALITES, "Masquer_l_element");
    mPdnProgressDialogFragment = DialogUtils.showProgressDialog(mParentActivity,
        new OnDialogShowingListener() {
          @Override
          public void isShowing() {
            mHideEventRequestCode =
                PdnRequestManager.executeRequest(new HideTimelineEventRequest(eventId));
            closeEventActionsWindow();
          }
        });
  }

  @Override
  public void reloadData(boolean forceDataReload) {
    if (mTimelineRequestCode == NOT_FOUND) {
      emptyView.toLoadingInProgress(listView);
    }
    mTimelineRequestCode = PdnRequestManager.executeRequest(getTimelineRequest());
  }

  /**
   * The more row is kept when the server reports more results, or when this is a SINCE_ID update
   * and the list already had one. For example, a first page with more results sets mNeedsMoreEvent
   * to true, and a later since-id response without more results still keeps the row.
   */
  public void onEventMainThread(GetTimelineRequest.SuccessEvent event) {
    Timeline timeline = event.getTimeline();
    boolean needsMoreEvent = event.hasMoreResults()
        || (mNeedsMoreEvent && event.getType() == GetTimelineRequest.Type.SINCE_ID);
    new ReloadTimelineAsyncTask(timeline, event.getRequestCounter(), event.getType(), needsMoreEvent).execute();
  }

  /**
   * Builds the whole display list off the main thread, then posts it to the adapter from
   * onPostExecute.
   */
  private class ReloadTimelineAsyncTask extends AsyncTask<Void, Void, List<TimelineEvent>> {

    final Timeline timeline;
    final int requestCounter;
    final GetTimelineRequest.Type type;
    final boolean needsMoreEvent;

    private ReloadTimelineAsyncTask(Timeline timeline, int requestCounter,
        GetTimelineRequest.Type type, boolean needsMoreEvent) {
      this.timeline = timeline;
      this.requestCounter = requestCounter;
      this.type = type;
      this.needsMoreEvent = needsMoreEvent;
    }

    @Override
    protected List<TimelineEvent> doInBackground(Void... params) {
      // The first event of the page is taken as the newest, and its id is kept for the next
      // since-id request. The last event's id anchors the more row. On an empty page,
      // mostRecentEventId is unchanged and the more row gets NO_ID.
      TimelineEvent lastTimelineEvent = null;
      if (timeline.list != null && !timeline.list.isEmpty()) {
        TimelineEvent timelineEvent = timeline.list.get(0);
        mostRecentEventId = timelineEvent != null ? timelineEvent.id : mostRecentEventId;
        int lastIndex = timeline.list.size() - 1;
        lastTimelineEvent = timeline.list.get(lastIndex);
      }

      // Collect all events
      if (timeline.list != null) {
        addTimelineEvents(timeline.list);
      }

      // Set events sorted by Descending
      List<TimelineEvent> events = new ArrayList<>(timelineEvents.values());
      sortTimelineEvents(events);

      // Find and add separator on position wanted
      addTimelineSeparators(events);
      // Separators are inserted before the more row is appended, so the more row is always last.
      if (needsMoreEvent) {
        addMoreEvent(events, timeline.index, lastTimelineEvent != null ? lastTimelineEvent.id : NO_ID);
      }
      // Stored for the next response, whose needsMoreEvent test reads it.
      mNeedsMoreEvent = needsMoreEvent;
      return events;
    }

    @Override
    protected void onPostExecute(List<TimelineEvent> timelineEventList) {
      super.onPostExecute(timelineEventList);
      // Runs on the main thread, where the adapter and views may be touched.
      updateData(timelineEventList);
    }
  }

  @NonNull
  private GetTimelineRequest getTimelineRequest() {
    GetTimelineRequest getTimelineRequest;
    if (!mostRecentEventId.equalsIgnoreCase(NO_ID)) {
      getTimelineRequest = new GetTimelineRequest(mostRecentEventId);
    } else {
      getTimelineRequest = new GetTimelineRequest();
    }
    return getTimelineRequest;
  }

  private void addTimelineEvents(List<TimelineEvent> data) {
    // Null entries are skipped, and an id already present is replaced by the newer copy.
    for (TimelineEvent timelineEvent : data) {
      if (timelineEvent != null) {
        timelineEvents.put(timelineEvent.id, timelineEvent);
      }
    }
  }

  /**
   * Adds a placeholder row typed MORE, carrying the response's page index and the id of the last
   * event of this page.
   */
  private void addMoreEvent(List<TimelineEvent> data, int index, String mostOldEventId) {
    TimelineEvent timelineEvent = new TimelineEvent();
    timelineEvent.type = TimelineEvent.TimelineEventType.MORE;
    timelineEvent.setIndex(index);
    timelineEvent.id = mostOldEventId;
    data.add(timelineEvent);
  }

  /**
   * Inserts a separator before the first event and before each event whose day differs from the
   * one above it. Example with days [A, A, B]: the first pass inserts at 0, giving [S(A), A, A,
   * B], and i moves to 1. The next search finds the day change at 3, giving [S(A), A, A, S(B), B].
   * Then i reaches 4, which equals the size read at the start of that pass, and the loop ends.
   */
  private void addTimelineSeparators(List<TimelineEvent> data) {
    boolean isEnd = false;
    int i = 0;
    while (!isEnd) {
      final int size = data.size();
      if (i < size) {
        int index = findNextSeparatorPosition(data, i);
        if (index != NO_TIMELINE) {
          TimelineEvent timelineEvent = data.get(index);
          addTimelineSeparator(data, index, timelineEvent.date);
          // After an insert, index holds the separator, so the increment below restarts the search
          // at the event it was placed before.
          i = index;
        }
        i++;
        if (i >= size) {
          isEnd = true;
        }
      } else {
        isEnd = true;
      }
    }
  }

  /**
   * A start of 0 on a non-empty list always yields 0, so a separator heads the list. Otherwise it
   * returns the first index after the start whose event falls on a different day from its
   * predecessor. It returns NOT_FOUND when there is no such index, or when the start is at or
   * beyond the last element.
   */
  private int findNextSeparatorPosition(List<TimelineEvent> data, int startPositionForChecking) {
    int position = NOT_FOUND;
    final int size = data.size();
    if (startPositionForChecking < size && startPositionForChecking == 0) {
      position = startPositionForChecking;
    } else if (startPositionForChecking < size - 1) {
      TimelineEvent leftTimelineEvent;
      TimelineEvent rightTimelineEvent;
      boolean isEnd = false;
      // Stops at the first day change, or once the left event has no right neighbour.
      for (int i = startPositionForChecking; !isEnd && i < size; i++) {
        leftTimelineEvent = data.get(i);
        int indexRight = i + 1;
        if (indexRight < size) {
          rightTimelineEvent = data.get(indexRight);
        } else {
          rightTimelineEvent = null;
        }
        if (rightTimelineEvent != null) {
          // Each date is wrapped in a Joda DateTime in the default time zone, so "same day"
          // follows the device's zone.
          DateTime dateTime1 = new DateTime(leftTimelineEvent.date);
          DateTime dateTime2 = new DateTime(rightTimelineEvent.date);
          if (!DateTimeUtils.isSameDay(dateTime1, dateTime2)) {
            position = indexRight;
            isEnd = true;
          }
        } else {
          isEnd = true;
        }
      }
    }
    return position;
  }

  /**
   * The separator carries the date of the event at that index. It is inserted there, shifting that
   * event one place to the right.
   */
  private void addTimelineSeparator(List<TimelineEvent> data, int currentIndexInList, Date dateToSet) {
    TimelineEvent timelineEvent = new TimelineEvent();
    timelineEvent.type = TimelineEvent.TimelineEventType.SEPARATOR;
    timelineEvent.date = dateToSet;
    final int position = currentIndexInList;
    data.add(position, timelineEvent);
  }

  private void sortTimelineEvents(List<TimelineEvent> data) {
    Collections.sort(data, new Comparator<TimelineEvent>() {
      @Override
      public int compare(TimelineEvent left, TimelineEvent right) {
        // A later date returns -1, so newer events come first; equal dates return 0, and
        // Collections.sort keeps their order from the map copy. Every event must have a date here.
        return left.date.equals(right.date) ? 0 : left.date.after(right.date) ? -1 : 1;
      }
    });
  }

  @Override
  public void updateData(@NonNull List<TimelineEvent> dataLoaded) {
    // The whole list is replaced. Then either the swipe refresh is stopped or the initial loading
    // state is ended; the empty state shows only when the list has no rows at all, not even a more
    // row.
    timelineEventsAdapter.setData(dataLoaded);
    if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
      mSwipeRefreshLayout.setRefreshing(false);
    } else if (emptyView.loadingIsInProgress()) {
      emptyView.toLoadingIsFinished(dataLoaded.isEmpty(), listView);
    }
  }

  private void treatActivityResult() {
    // A folder chooser result moves files. It goes ahead only if both the selection and the destination
    // folder were returned.
    if (mCurrentRequestCode == ChooseFolderActivity.REQUEST_CODE_ACTION && mCurrentDataToTreat != null) {
      // The extras are read only once the progress dialog shows, and that dialog is closed by
      // onFilesMoved.
      mPdnProgressDialogFragment = DialogUtils.showProgressDialog(mParentActivity,
          new OnDialogShowingListener() {
            @Override
            public void isShowing() {
              Bundle bundleResult = mCurrentDataToTreat.getExtras();
              if (bundleResult != null) {
                // The app's class loader is set so the Folder and FileSelection parcelables in the
                // bundle can be unmarshalled.
                bundleResult.setClassLoader(getApplicationContext().getClassLoader());
                Folder folderResult = bundleResult.getParcelable("BUNDLE_RESULT_FOLDER");
                FileSelection fileSelection = bundleResult.getParcelable("BUNDLE_OUT_SELECTION");
                if (fileSelection != null && folderResult != null) {
                  mPdnMoveHelper.move(fileSelection, folderResult);
                }
              }
            }
          });
    } else if (mCurrentRequestCode == ChooseIdentityDocumentActivity.REQUEST_CODE_ACTION) {
      // Only stores the picked document; onResume sends it for verification right after this
      // method returns.
      mVerifyIdentityWorkflowHelper.setDocumentToVerify(mCurrentDataToTreat);
    }
  }

  private void hideProgressDialog() {
    // Closes the dialog only if one exists and it reports that it can be dismissed; onPause and
    // the request handlers all use this.
    if (mPdnProgressDialogFragment != null && mPdnProgressDialogFragment.canDismiss()) {
      mPdnProgressDialogFragment.dismiss();
    }
  }

  /**
   * Each onEvent method opens a screen from the data its event carries.
   */
  public void onEvent(StartSharingDetailsActivityEvent sharingDetailsActivityEvent) {
    ShareDetailActivity.start(mParentActivity, sharingDetailsActivityEvent.getShareDataAndDocuments().shareData);
  }

  public void onEvent(StartTrashActivityEvent trashActivityEvent) {
    TrashActivity.start(mParentActivity);
  }

  public void onEvent(StartPremiumActivityEvent premiumActivityEvent) {
    PremiumActivity.start(mParentActivity);
  }

  public void onEvent(StartMembershipAddActivityEvent addActivityEvent) {
    ArrayList<String> membershipCategories = addActivityEvent.getCategoriesToLoad();
    MembershipAddActivity.start(mParentActivity, membershipCategories);
  }

  public void onEvent(StartDocumentDetailActivityEvent startDocumentDetailsActivityEvent) {
    DocumentDetailActivity.start(mParentActivity, startDocumentDetailsActivityEvent.getDocument());
  }

  public void onEvent(StartSharingEditActivityEvent startSharingEditActivityEvent) {
    ShareFormNameActivity.start(mParentActivity, startSharingEditActivityEvent.getDocuments());
  }

  public void onEvent(StartChoiceFolderActivityEvent choiceFolderActivityEvent) {
    // The folder picker is started for result with this fragment. Its result, under
    // ChooseFolderActivity.REQUEST_CODE_ACTION, triggers the move in treatActivityResult.
    ChooseFolderActivity.startForResult(mParentActivity, this,
        getString(R.string.choice_folder_title),
        getString(R.string.document_destination_move_cancel_confirm_message),
        choiceFolderActivityEvent.getFileSelection());
  }

  public void onEvent(StartAdditionalReferenceDocumentsActivityEvent additionalReferenceDocumentsActivityEvent) {
    List<Asset> assets = additionalReferenceDocumentsActivityEvent.getAssets();
    // With no assets, the general reference documents screen opens; otherwise the screen for those
    // assets opens.
    if (assets == null) {
      ReferenceDocumentsActivity.start(mParentActivity);
    } else {
      AdditionalReferenceDocumentsActivity.start(mParentActivity, assets, null);
    }
  }

  public void onEvent(StartMyInformationActivityEvent startMyInformationActivityEvent) {
    MyInformationActivity.start(mParentActivity, startMyInformationActivityEvent.needAddressFieldOpened());
  }

  public void onEvent(StartMembershipFormEvent startMembershipFormEvent) {
    // An existing membership opens its form directly; otherwise the form starts from the event's
    // sender.
    if (startMembershipFormEvent.getMembership() != null) {
      MembershipFormActivity.start(mParentActivity, startMembershipFormEvent.getMembership());
    } else {
      MembershipFormActivity.start(mParentActivity, startMembershipFormEvent.getSender(), null);
    }
  }

  public void onEvent(StartMembershipDetailEvent membershipDetailEvent) {
    MembershipDetailActivity.start(mParentActivity, membershipDetailEvent.getMembership());
  }

  public void onEvent(StartReminderFormActivityEvent startReminderFormActivity) {
    // A document takes precedence over a procedure, and nothing opens when the event has neither.
    // The reminder message is passed only when reminder details exist.
    if (startReminderFormActivity.getDocument() != null) {
      ReminderFormActivity.start(mParentActivity, startReminderFormActivity.getDocument(), null, null,
          false, startReminderFormActivity.getReminderDetails() != null
              ? startReminderFormActivity.getReminderDetails().message : null);
    } else if (startReminderFormActivity.getProcedure() != null) {
      ReminderFormActivity.start(mParentActivity, null, startReminderFormActivity.getProcedure(), null,
          false, startReminderFormActivity.getReminderDetails() != null
              ? startReminderFormActivity.getReminderDetails().message : null);
    }
  }

  public void onEvent(StartProcedureDetailActivityEvent startProcedureDetailActivityEvent) {
    ProcedureDetailActivity.start(mParentActivity, startProcedureDetailActivityEvent.getProcedure());
  }

  public void onEventMainThread(ChangeFavoriteStatusDocumentRequest.SuccessEvent successEvent) {
    // Only the favorite request made last is handled, and its dialog closes only when a document
    // came back.
    if (successEvent.isSame(mChangeFavoriteStatusDocumentRequestCode) && successEvent.getDocument() != null) {
      hideProgressDialog();
    }
  }

  public void onEventMainThread(ChangeFavoriteStatusDocumentRequest.FailureEvent failureEvent) {
    // A failure of the matching request shows the error label and closes the dialog.
    if (failureEvent.isSame(mChangeFavoriteStatusDocumentRequestCode)) {
      Toast.makeText(mParentActivity,
          failureEvent.getErrorLabel(mParentActivity), Toast.LENGTH_LONG)
          .show();
      hideProgressDialog();
    }
  }

  public void onEventMainThread(AbsTimelineEventHolder.OnClickToActionsIconEvent actionsIconEvent) {
    // The popup is anchored to the row's actions icon, using the overlay view outside it. Its
    // reference is kept so closeEventActionsWindow can dismiss it after an action.
    if (actionsIconEvent != null && actionsIconEvent.getAnchorView() != null) {
      mEventActionPopupWindow = EventActionPopupWindow.show(
          getApplicationContext(), this, outsideActionOverlayView,
          actionsIconEvent.getAnchorView(), actionsIconEvent.getFavoriteFeatureState(),
          actionsIconEvent.getTimelineEvent());
    }
  }

  private void closeEventActionsWindow() {
    // The reference is cleared only when the window was showing.
    if (mEventActionPopupWindow != null && mEventActionPopupWindow.isShowing()) {
      mEventActionPopupWindow.dismiss();
      mEventActionPopupWindow = null;
    }
  }

  public void onEventMainThread(HideTimelineEventRequest.SuccessEvent hideEventSuccessEvent) {
    // The event is removed from the map as well as the adapter, so the next rebuild from stored
    // events does not bring it back.
    if (hideEventSuccessEvent.isSame(mHideEventRequestCode)) {
      timelineEvents.remove(hideEventSuccessEvent.getEventId());
      timelineEventsAdapter.removeItem(hideEventSuccessEvent.getEventId());
      hideProgressDialog();
    }
  }

  public void onEventMainThread(HideTimelineEventRequest.FailureEvent event) {
    if (event.isSame(mHideEventRequestCode)) {
      Toast.makeText(mParentActivity, event.getErrorLabel(mParentActivity), Toast.LENGTH_LONG).show();
      hideProgressDialog();
    }
  }

  public void onEventMainThread(GetTimelineRequest.FailureEvent failureEvent) {
    // Only the latest timeline request is handled. The error state appears only while the initial
    // loading state is active, while the swipe refresh is stopped in either case.
    if (failureEvent.isSame(mTimelineRequestCode)) {
      if (emptyView.loadingIsInProgress()) {
        emptyView.showError(listView);
      }
      // End infinite loading
      if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
        mSwipeRefreshLayout.setRefreshing(false);
      }
    }
  }

  public void onEventMainThread(StartVerifyIdentityEvent event) {
    // Starts the identity check; the helper reports progress through mPdnVerifyIdentityCallback.
    mVerifyIdentityWorkflowHelper.launchVerifyIdentityProcess();
  }
}
