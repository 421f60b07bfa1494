/*
 * Lists documents for the user to pick from and keeps the picks in a FileSelection. Loading new
 * data through updateDataAndNotify empties the selection. A tap goes to toggleSelection, which
 * flips the document's state and shows or hides the selectedImageView of the tapped row at once.
 * On every bind the holder also receives the selection-wide flag and this document's own flag, so
 * recycled rows redraw their selection state from mSelection.
 */
package com.solvanor.pdn.ui.adapter.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.file.FileSelection;
import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.ui.adapter.AbstractSimpleAdapter;
import com.solvanor.pdn.ui.adapter.ISimpleAdapterSelections;
import com.solvanor.pdn.ui.holders.asset.impl.DocumentDetailViewHolder;

import java.util.List;

public class ChooseReferenceDocumentAdapter extends AbstractSimpleAdapter<Document, DocumentDetailViewHolder>
        implements ISimpleAdapterSelections<Document, FileSelection> {

    private FileSelection mSelection;

    public ChooseReferenceDocumentAdapter(Context context) {
        super(context);
        mSelection = new FileSelection();
    }

    @Override
    public void updateDataAndNotify(List<Document> data) {
        super.updateDataAndNotify(data);
        // Cleared after the new list is in place, so no pick from the earlier list survives a
        // reload.
        mSelection.clear();
    }

    @Override
    public void toggleSelection(int position, View containerView) {
        selectView(position, containerView);
    }

    @Override
    public void resetSelectionAndNotify() {
        mSelection.clear();
        notifyDataSetChanged();
    }

    @Override
    public FileSelection getSelection() {
        return mSelection;
    }

    @Override
    public void setSelection(FileSelection fileSelection) {
        // No redraw happens here; each row shows the new selection on its next bind, since
        // onBindViewHolder reads mSelection every time.
        this.mSelection = fileSelection;
    }

    @Override
    public boolean isSelected(Document document) {
        return mSelection.isSelected(document);
    }

    @Override
    public int getSelectedCount() {
        return mSelection.getCount();
    }

    private void selectView(int position, View containerView) {
        final Document document = this.getItem(position);
        // Read before select is called: select gets the pre-tap state, and the check image becomes
        // visible only when the document was not selected before the tap.
        final boolean isSelected = mSelection.isSelected(document);
        final View selectedView = containerView.findViewById(R.id.selectedImageView);
        mSelection.select(document, isSelected);
        selectedView.setVisibility(!isSelected ? View.VISIBLE : View.GONE);
    }

    @Override
    public DocumentDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return DocumentDetailViewHolder.newInstance(mInflater, parent, mListener, mLongListener);
    }

    @Override
    public void onBindViewHolder(DocumentDetailViewHolder holder, int position) {
        Document document = getItem(position);
        holder.bind(document);
        // The null checks let a null selection set through setSelection bind every row with both
        // flags false rather than throwing.
        holder.bindSelection(mSelection != null && mSelection.haveSelectedDocument(),
                mSelection != null && mSelection.isSelected(document), document);
    }
}
