/*
 * Shows a Folder in the file view: bind writes only the name, while bindSelection controls the
 * arrow and the selection mark against the folder icon. The factory inflates item_file_folder and
 * uses the constructor that takes both listeners.
 */
package com.solvanor.pdn.ui.holders.file;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.file.folder.Folder;
import com.solvanor.pdn.ui.adapter.AbstractAdapter;
import com.solvanor.pdn.ui.holders.AbstractViewHolder;
import com.solvanor.pdn.ui.holders.IViewHolderSelections;
import com.solvanor.pdn.ui.widget.PdnTextView;
import com.solvanor.pdn.utils.AnimUtils;

/**
 * ViewHolder for folders in the file view
 */
public class FolderViewHolder extends AbstractViewHolder<Folder> implements IViewHolderSelections<Folder> {

    private static final @LayoutRes
    int LAYOUT_RES = R.layout.item_file_folder;
    @Bind(R.id.folderImageView)
    ImageView folderImageView;
    @Bind(R.id.nameTextView)
    PdnTextView nameTextView;
    @Bind(R.id.selectedImageView)
    ImageView selectedImageView;
    @Bind(R.id.arrowImageView)
    ImageView arrowImageView;

    public static FolderViewHolder newInstance(LayoutInflater inflater, ViewGroup parent, AbstractAdapter.OnItemClickListener onItemClickListener, AbstractAdapter.OnItemLongClickListener onItemLongClickListener) {
        return new FolderViewHolder(inflater.inflate(LAYOUT_RES, parent, false), onItemClickListener, onItemLongClickListener);
    }

    public FolderViewHolder(View itemView) {
        super(itemView);
    }

    public FolderViewHolder(View itemView, AbstractAdapter.OnItemClickListener onItemClickListener) {
        super(itemView, onItemClickListener);
    }

    public FolderViewHolder(View itemView, AbstractAdapter.OnItemClickListener onItemClickListener, AbstractAdapter.OnItemLongClickListener onItemLongClickListener) {
        super(itemView, onItemClickListener, onItemLongClickListener);
    }

    @Override
    public void bind(Folder folder) {
        // Only the name is set here; the icon, the mark and the arrow change only through
        // bindSelection.
        nameTextView.setText(folder.name);
    }

    @Override
    public void bindSelection(boolean haveSelection, boolean isSelected, Folder data) {
        // Any active selection hides the arrow on every row, e.g. haveSelection true hides it even
        // when isSelected is false; the mark is then handed to AnimUtils together with the folder
        // icon.
        arrowImageView.setVisibility(haveSelection ? View.GONE : View.VISIBLE);
        AnimUtils.checkSelectionVisibility(selectedImageView, folderImageView, isSelected);
    }
}
