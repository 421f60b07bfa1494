/*
 * Feeds a list with a flat run of rows built from StateProcedures: an in-progress header and its
 * sorted procedures, then a validated header and its sorted procedures. Headers are Procedure
 * objects created with a null type. getItemViewType uses that null to tell the two row kinds apart
 * and to pick the matching layout and holder. At most one procedure is selected at a time.
 * toggleSelection animates rows as the selection moves, and getView gives each procedure row the
 * current selection so its icon and arrow reflect it. setData replaces the whole contents and
 * clears the selection.
 */
package com.solvanor.pdn.ui.adapter.base.procedure;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.procedure.Procedure;
import com.solvanor.pdn.data.procedure.StateProcedures;
import com.solvanor.pdn.image.PdnImageLoader;
import com.solvanor.pdn.ui.adapter.ISimpleAdapterSelections;
import com.solvanor.pdn.ui.widget.PdnTextView;
import com.solvanor.pdn.utils.AnimUtils;
import com.solvanor.pdn.utils.StringUtils;
import com.solvanor.pdn.xiti.tag.XitiUtilsTag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Adapter listing in-progress and validated procedures under their headers
 */
@Deprecated
public class ProceduresAdapter extends BaseAdapter implements ISimpleAdapterSelections<Procedure, Procedure> {

    /**
     * Android expects getItemViewType to return values in 0..getViewTypeCount()-1, so both ids
     * must stay below TYPE_COUNT.
     */
    private static final int HEADER_TYPE = 0;
    private static final int PROCEDURE_TYPE = 1;
    private static final int TYPE_COUNT = 2;
    private final LayoutInflater mLayoutInflater;
    /**
     * Holds header rows and procedure rows mixed together in display order. Each setData call
     * clears it and builds it again.
     */
    private final List<Procedure> mProcedureList;
    private final Context mContext;

    /**
     * The selected procedure, or null when nothing is selected. It holds at most one procedure,
     * which is why getSelectedCount can only return 0 or 1.
     */
    private Procedure mSelection;
    /**
     * The row view of a selection made through toggleSelection. It is kept so that row can be
     * animated back when another row is picked. setSelection leaves it unchanged.
     */
    private View mSelectedView;

    // Sort procedures by type, then by title in ascending order
    private Comparator<Procedure> mProcedureComparator = new Comparator<Procedure>() {
        // Orders by type first, using Type's compareTo, then by title with accents removed and
        // lower-cased. For example, "Élan" compares as "elan", so it sorts after "alpha" and
        // before "Zèbre" ("zebre").
        @Override
        public int compare(Procedure lhs, Procedure rhs) {
            // different types: order by type
            if (lhs.type != rhs.type) {
                return lhs.type.compareTo(rhs.type);
            }

            // same type: compare titles without accents, ignoring case
            return StringUtils.stripAccents(lhs.title).toLowerCase().compareTo(StringUtils.stripAccents(rhs.title).toLowerCase());
        }
    };

    /**
     * The holders use this check with the selection passed in as an argument. A null selection
     * means nothing is selected, so the result is false.
     */
    private static boolean isSelected (@NonNull Procedure procedure, @Nullable Procedure selection) {
        return selection != null && procedure.equals(selection);
    }

    /**
     * The list starts empty, and rows appear only after setData is called.
     */
    public ProceduresAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mProcedureList = new ArrayList<>();
    }

    public void setData(@NonNull StateProcedures stateProcedures) {
        // Calls the two-argument form with addOnlyInitProcedures false, so every in-progress
        // procedure is listed.
        setData(stateProcedures, false);
    }

    public void setData(@NonNull StateProcedures stateProcedures, boolean addOnlyInitProcedures) {
        // Rows are added only when both lists are non-null. If either list is null, the adapter
        // ends up empty.
        mProcedureList.clear();

        if (stateProcedures.mInProgressProcedures != null && stateProcedures.mValidatedProcedures != null) {
            // In-progress rows must be added first. The in-progress header check expects the list
            // to hold only in-progress rows at that moment. Both helpers sort the caller's lists
            // in place, so those lists are reordered.
            addInProgressProcedures(stateProcedures.mInProgressProcedures, addOnlyInitProcedures);
            addValidatedProcedures(stateProcedures.mValidatedProcedures);
        }

        // The old selection may point to a procedure that is no longer listed, so it is dropped
        // and the rows are redrawn.
        resetSelectionAndNotify();
    }

    public boolean isHeader(int position) {
        return getItemViewType(position) == HEADER_TYPE;
    }

    public boolean isProcedure(int position) {
        return getItemViewType(position) == PROCEDURE_TYPE;
    }

    @Override
    public int getCount() {
        return mProcedureList.size();
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // The position must lie in 0..getCount()-1. getItem returns null outside that range, and
        // reading type from null would fail.
        Procedure procedure = getItem(position);

        // Only header rows are created with a null type, so a null type identifies a header.
        return procedure.type == null ? HEADER_TYPE : PROCEDURE_TYPE;
    }

    @Override
    public Procedure getItem(int position) {
        // Returns null for an out-of-range position instead of throwing.
        return position >= 0 && position < mProcedureList.size() ? mProcedureList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so the same procedure can get a different id after setData
        // reorders the rows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Because there are two view types, ListView only hands back a convertView of the same
        // kind. That keeps the holder cast in each helper matched to its layout.
        if (isHeader(position)) {
            convertView = getHeaderView(position, convertView, parent);
        }
        else if (isProcedure(position)) {
            convertView = getProcedureView(position, convertView, parent);
        }

        return convertView;
    }

    private void addInProgressProcedures(List<Procedure> inProgressProcedures, boolean addOnlyInitProcedures) {
        // Sorts the caller's list before filtering, so the kept procedures stay in comparator
        // order.
        Collections.sort(inProgressProcedures, mProcedureComparator);

        if (!addOnlyInitProcedures) {
            mProcedureList.addAll(inProgressProcedures);
        }
        else {
            // Add procedures with not null userProcedureId only (if addOnlyInitProcedures)
            for(Procedure procedure : inProgressProcedures) {
                // In filtering mode, only procedures with a userProcedureId are kept. For example,
                // [A with a null id, B with an id] keeps just B.
                if (procedure.userProcedureId != null) mProcedureList.add(procedure);
            }
        }

        // Add header only if at least one procedure exist
        if (!mProcedureList.isEmpty()) {
            Procedure inProgressHeader = new Procedure();
            inProgressHeader.type = null; // to define as header
            inProgressHeader.title = mContext.getString(R.string.procedure_text_list_title);

            mProcedureList.add(0, inProgressHeader);
        }
    }

    private void addValidatedProcedures(List<Procedure> validatedProcedures) {
        // An empty validated list adds no header and sends no tag.
        if (!validatedProcedures.isEmpty()) {
            Procedure validatedHeader = new Procedure();
            validatedHeader.type = null; // to define as header
            validatedHeader.title = mContext.getString(R.string.validated_procedure_text_list_title);

            // The validated header is appended after the in-progress section, and the sorted
            // validated procedures follow it.
            mProcedureList.add(validatedHeader);

            Collections.sort(validatedProcedures, mProcedureComparator);
            // The procedures are added after sorting, and the tag call that follows receives the
            // same sorted list.
            mProcedureList.addAll(validatedProcedures);

            // Send XiTi Tag about the specific validated procedures
            XitiUtilsTag.sendTagForValidatedSpecificProcedure(validatedProcedures);
        }
    }

    /**
     * Helper to get a HeaderView
     *
     * @param position The position of the wanted header procedure
     * @param convertView The old view to reuse, if possible
     * @param parent The parent that this view will be attached to
     */
    private View getHeaderView(int position, View convertView, ViewGroup parent) {
        // The item at this position is a header, and its title comes from a string resource set in
        // addInProgressProcedures or addValidatedProcedures.
        Procedure procedure = getItem(position);

        // Holder pattern
        HeaderHolder headerHolder;
        // A null convertView means a new header row: inflate it and keep its holder in the tag.
        // Otherwise reuse the holder from the recycled header row.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_procedures_header, parent, false);
            headerHolder = new HeaderHolder(convertView);
            convertView.setTag(headerHolder);
        } else {
            headerHolder = (HeaderHolder) convertView.getTag();
        }

        // Viewholder setup
        headerHolder.populateViews(procedure);

        return convertView;
    }

    /**
     * Helper to get a ProcedureView
     *
     * @param position The position of the wanted procedure
     * @param convertView The old view to reuse, if possible
     * @param parent The parent that this view will be attached to
     */
    private View getProcedureView(int position, View convertView, ViewGroup parent) {
        // The current selection is passed to the holder. The row then shows the selected icon if
        // it is the chosen one, and hides its arrow whenever anything is selected.
        Procedure procedure = getItem(position);

        // Holder pattern
        ProcedureHolder procedureHolder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_procedure, parent, false);
            procedureHolder = new ProcedureHolder(convertView);
            convertView.setTag(procedureHolder);
        }
        else {
            procedureHolder = (ProcedureHolder) convertView.getTag();
        }

        // Viewholder setup
        procedureHolder.populateViews(mContext, procedure, mSelection);

        return convertView;
    }

    @Override
    public void toggleSelection(int position, View containerView) {
        // Tracing the calls: with nothing selected, tapping p2 stores view2, selects p2 and
        // animates view2 in. Tapping p2 again clears mSelectedView and the selection, then
        // animates view2 out. Tapping p4 while p2 is selected animates view2 out, stores view4,
        // selects p4 and animates view4 in.
        Procedure procedure = getItem(position);

        boolean isSelected = isSelected(procedure, mSelection);

        // Unselect the previous selected view
        if (!isSelected) {
            // The previous row gets the flag true, the same value used below to deselect, which
            // returns it to its unselected look.
            if (mSelectedView != null) {
                AnimUtils.playSelectedAnimation(mSelectedView, true, R.id.procedureTypeImageView, R.id.selectedImageView);
            }
            mSelectedView = containerView;
        }
        else {
            // Tapping the row that is already selected deselects it, so no row view is tracked any
            // more.
            mSelectedView = null;
        }

        // Toggle the selection of the current one
        mSelection = isSelected ? null : procedure; // if was selected -> unselect (null)

        // isSelected still holds the state from before the toggle. false animates containerView
        // into the selected look, and true animates it back out.
        AnimUtils.playSelectedAnimation(containerView, isSelected, R.id.procedureTypeImageView, R.id.selectedImageView);
    }

    @Override
    public void resetSelectionAndNotify() {
        mSelection = null;
        mSelectedView = null;

        // Rebinding makes every procedure row read the selection, which is now null, so arrows and
        // type icons show again.
        notifyDataSetChanged();
    }

    @Override
    public Procedure getSelection() {
        return mSelection;
    }

    @Override
    public int getSelectedCount() {
        // Returns 1 when a procedure is selected and 0 otherwise.
        return mSelection != null ? 1 : 0;
    }

    @Override
    public void setSelection(Procedure selection) {
        // Only stores the selection. It plays no animation, does not notify, and leaves
        // mSelectedView unchanged, so the rows show the new selection the next time they are
        // bound.
        mSelection = selection;
    }

    @Override
    public boolean isSelected(Procedure procedure) {
        // Uses Procedure.equals, the same as the static helper. Returns false when nothing is
        // selected.
        return mSelection != null && mSelection.equals(procedure);
    }

    /**
     * Helper class to handle header view
     * This way all the views' ids are in a single place.
     */
    static class HeaderHolder {
        @Bind(R.id.titleTextView)
        PdnTextView titleTextView;

        public HeaderHolder (View view) {
            ButterKnife.bind(this, view);
        }

        public void populateViews (Procedure procedure) {
            // For header rows, title holds the section label set in setData.
            titleTextView.setText(procedure.title);
        }
    }

    /**
     * Helper class to handle procedure view
     * This way all the views' ids are in a single place.
     */
    static class ProcedureHolder {
        @Bind(R.id.nameTextView)
        PdnTextView nameTextView;

        @Bind(R.id.completionTextView)
        PdnTextView completionTextView;

        @Bind(R.id.procedureTypeImageView)
        ImageView procedureTypeImageView;

        @Bind(R.id.selectedImageView)
        ImageView selectedImageView;

        @Bind(R.id.arrowImageView)
        ImageView arrowImageView;

        @Bind(R.id.errorImageView)
        ImageView errorImageView;

        public ProcedureHolder (View view) {
            ButterKnife.bind(this, view);
        }

        public void populateViews (Context context, Procedure procedure, Procedure selection) {
            String completionText;
            String nameText = procedure.title != null ? procedure.title : null;

            // Personal procedure
            if (procedure.type == Procedure.Type.PERSONAL) {
                // Personal procedure: the plural form is chosen by nbAssetsProvided and formatted
                // with that same count. For example, 3 provided gives the resource's form for 3
                // with 3 filled in.
                completionText = context.getResources().getQuantityString(R.plurals.nb_documents_suffix_android,
                        procedure.nbAssetsProvided, procedure.nbAssetsProvided);
            }
            // Specific procedure, Before submit
            else if (procedure.type == Procedure.Type.SPECIFIC && procedure.status == Procedure.Status.REQUESTED) {
                // A specific procedure that is still requested shows a fixed status label instead
                // of counts.
                completionText = context.getString(R.string.procedure_requested_status_label);
            }
            // Specific procedure, after submit
            else if (procedure.type == Procedure.Type.SPECIFIC && procedure.status == Procedure.Status.VALIDATED) {
                // A specific procedure that is validated has no completion text, so the completion
                // view is hidden below.
                completionText = null;
            }
            else { // Official procedure
                // Every other case, including specific procedures with other statuses, falls here.
                // The plural is chosen by the provided count and formatted with provided and
                // required. For example, 2 of 5 gives the arguments (2, 5).
                completionText =  context.getResources().getQuantityString(R.plurals.home_procedures_count_android,
                        procedure.nbAssetsProvided, procedure.nbAssetsProvided, procedure.nbAssetsRequired);
            }

            // Procedure name
            nameTextView.setText(nameText);

            // Procedure icon (partner logo for specific procedures with a partner)
            procedureTypeImageView.setImageResource(R.drawable.ic_file_type_defaut);
            // The default icon is set first, so a recycled row starts from it and not from the
            // previous row's image. A specific procedure with a partner then loads the partner's
            // logoUrl; any other procedure loads its imageUrl.
            PdnImageLoader.displayImage(
                    procedure.type == Procedure.Type.SPECIFIC && procedure.partner != null ? procedure.partner.logoUrl : procedure.imageUrl,
                    procedureTypeImageView);

            // Procedure number of completion (nb provided / nb required)
            if (!TextUtils.isEmpty(completionText)) {
                // The view may have been hidden while showing a different procedure, so it is made
                // visible again here.
                completionTextView.setVisibility(View.VISIBLE);
                completionTextView.setText(completionText);
            }
            else {
                // GONE, not INVISIBLE, so the empty completion line takes up no space in the row.
                completionTextView.setVisibility(View.GONE);
            }

            // The error icon shows only when refusalGround is non-empty. TextUtils.isEmpty treats
            // null as empty.
            errorImageView.setVisibility(TextUtils.isEmpty(procedure.refusalGround) ? View.GONE : View.VISIBLE);

            // Switches between the selected image and the type icon depending on whether this row
            // is the current selection.
            AnimUtils.checkSelectionVisibility(selectedImageView, procedureTypeImageView, isSelected(procedure, selection));
            // The arrow shows only while nothing is selected in the whole list. Selecting one row
            // hides the arrow on every row once the rows are bound again.
            arrowImageView.setVisibility((selection == null) ? View.VISIBLE : (View.GONE));
        }
    }
}
