/*
 * Drives the contextual action bar for the home document list, where the selection can mix folders
 * and documents. onActionModeCreated looks up the five menu items once. onPrepareActionMode, which
 * the base show() runs each time toggle() finds a selection, then sets their visibility from the
 * current FileSelection.
 */
package com.solvanor.pdn.ui.action_mode.impl;

import android.view.Menu;
import android.view.MenuItem;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.file.AbstractFile;
import com.solvanor.pdn.data.file.FileSelection;
import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.ui.action_mode.AbstractPdnActionMode;
import com.solvanor.pdn.ui.activity.AbstractActivity;

public class DocumentListActionMode extends AbstractPdnActionMode<AbstractFile, FileSelection> {
    private MenuItem menuItemRename;
    private MenuItem menuItemShare;
    private MenuItem menuItemMove;
    private MenuItem menuItemDelete;
    private MenuItem menuItemToReferenceDocument;

    public DocumentListActionMode(AbstractActivity activity, boolean isSplitView) {
        // No selection is passed here, so setAdapterSelections() must be called first; until then
        // hasSelection() is false and toggle() only hides the bar.
        super(activity, isSplitView);
    }

    @Override
    public int getMenuResId() {
        return R.menu.fragment_home_documents_action_mode;
    }

    @Override
    public void onActionModeCreated(Menu menu) {
        super.onActionModeCreated(menu);
        menuItemRename = menu.findItem(R.id.menu_action_rename);
        menuItemShare = menu.findItem(R.id.menu_action_share);
        menuItemMove = menu.findItem(R.id.menu_action_move);
        menuItemDelete = menu.findItem(R.id.menu_action_delete);
        menuItemToReferenceDocument = menu.findItem(R.id.menu_action_to_reference_document);
    }

    @Override
    public void onPrepareActionMode() {
        FileSelection mSelection = mAdapterSelections.getSelection();
        boolean haveFolders = mSelection.haveSelectedFolder();
        boolean haveDocuments = mSelection.haveSelectedDocument();
        // Move, delete and to-reference are reset to visible on every pass because show() reruns
        // this while the bar is already active. Without the reset, an item hidden for a larger
        // selection would stay hidden after the selection shrinks.
        menuItemMove.setVisible(true);
        menuItemDelete.setVisible(true);
        menuItemToReferenceDocument.setVisible(true);

        // Example: two selected documents hide rename and to-reference; a single uncertified
        // document leaves rename visible, while a single certified one hides it.
        if (mSelection.getCount() > 1) {
            menuItemRename.setVisible(false);
            menuItemToReferenceDocument.setVisible(false);
        }

        else {

            if (haveDocuments) {
                Document document = mSelection.getDocumentsSelected().get(0);
                if (document.certified) {
                    menuItemRename.setVisible(false);
                } else {
                    menuItemRename.setVisible(true);
                }
            } else if(haveFolders) {
                menuItemRename.setVisible(true);
                menuItemToReferenceDocument.setVisible(false);
            }
            else{
                menuItemRename.setVisible(false);
            }
        }

        // Any folder in the selection hides share, whatever the count; a selection holding only
        // documents shows it.
        if (haveFolders){
            menuItemShare.setVisible(false);
        }
        else{
            menuItemShare.setVisible(true);
        }

    }
}
