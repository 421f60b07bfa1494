/*
 * Shows a favorite Document with its icon, name, creation date and a toggle that is always checked
 * at bind time. Unchecking the toggle sends a Xiti click and posts a
 * RemoveDocumentFromFavoriteEvent with the document to PdnEventManager, so whatever listens for
 * that event handles the removal.
 */
package com.solvanor.pdn.ui.holders.file;

import android.support.annotation.LayoutRes;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.network.manager.PdnEventManager;
import com.solvanor.pdn.ui.adapter.AbstractAdapter;
import com.solvanor.pdn.ui.holders.AbstractViewHolder;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;

public class FavoritesDocumentViewHolder extends AbstractViewHolder<Document> {

    private static final @LayoutRes
    int LAYOUT_RES = R.layout.item_favorite_documents;
    @Bind(R.id.documentImageView)
    ImageView icon;
    @Bind(R.id.nameTextView)
    TextView name;
    @Bind(R.id.dateTextView)
    TextView date;
    @Bind(R.id.favoriteToggleButton)
    ToggleButton favoriteToggleButton;

    public FavoritesDocumentViewHolder(View itemView, AbstractAdapter.OnItemClickListener onItemClickListener) {
        super(itemView, onItemClickListener);
    }

    public static FavoritesDocumentViewHolder newInstance(LayoutInflater inflater, ViewGroup parent, AbstractAdapter.OnItemClickListener onItemClickListener) {
        return new FavoritesDocumentViewHolder(inflater.inflate(LAYOUT_RES, parent, false), onItemClickListener);
    }

    @Override
    public void bind(final Document document) {
        name.setText(document.title);
        // createdAt must not be null; the date uses the same day, abbreviated month and year
        // format as the file list.
        date.setText(DateUtils.formatDateTime(mContext, document.createdAt.getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_MONTH));

        icon.setImageResource(document.getPlaceholderIconResId());

        // The old listener is removed before setChecked(true), because on a reused row that call
        // would otherwise run the previous document's listener.
        favoriteToggleButton.setOnCheckedChangeListener(null);
        favoriteToggleButton.setChecked(true);
        // The new listener captures this bind's document, so a removal event always names the
        // document the row now shows.
        favoriteToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only unchecking acts; checking the toggle again sends nothing and does not
                // restore the favorite.
                if (!isChecked) {
                    XitiManager.getInstance().sendClick(XitiConfig.Level2.FAVORIS, "Favoris::Desactiver_un_favoris::Desactiver_un_favoris");
                    PdnEventManager.getInstance().postEvent(new RemoveDocumentFromFavoriteEvent(document));
                }
            }
        });
    }

    /**
     * Event payload that carries the document a user unchecked to listeners of PdnEventManager.
     */
    public static class RemoveDocumentFromFavoriteEvent {
        private Document mDocument;

        public RemoveDocumentFromFavoriteEvent(Document document) {
            mDocument = document;
        }

        public Document getDocument() {
            return mDocument;
        }
    }
}
