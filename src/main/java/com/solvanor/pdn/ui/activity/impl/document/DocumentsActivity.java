/*
 * Hosts a HomeDocumentsFragment rooted at the folder id passed to start, under the documents
 * title, and offers Back to that fragment first. initData creates the fragment from the injected
 * id, and initUI then places it in fragmentContainer, so initData must run first.
 */
package com.solvanor.pdn.ui.activity.impl.document;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.f2prateek.dart.InjectExtra;
import com.f2prateek.dart.Optional;
import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.fragment.AbstractFragment;
import com.solvanor.pdn.ui.fragment.impl.home.HomeDocumentsFragment;
import com.solvanor.pdn.utils.FragmentManagerUtils;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;

public class DocumentsActivity extends AbstractActivity {
    private AbstractFragment mHomeDocumentsFragment;

    @InjectExtra("BUNDLE_ROOT_FOLDER_ID")
    @Optional
    public String folderIdToDisplay;

    public static void start(Context fromContext, String rootFolderId) {
        Intent intent = new Intent(fromContext, DocumentsActivity.class);
        intent.putExtra("BUNDLE_ROOT_FOLDER_ID", rootFolderId);

        // Contexts that are not an AbstractActivity need FLAG_ACTIVITY_NEW_TASK; addFlags keeps
        // any flags already set.
        if (!(fromContext instanceof AbstractActivity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        fromContext.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The tag is sent on every resume, including returns from other screens, not just the
        // first display.
        XitiManager.getInstance().sendTag(XitiConfig.Level2.DOCUMENTS, "Gerer_un_document::Deplacer_un_document::Selection_dossier_de_destination");
    }

    @Override
    public void onBackPressed() {
        // The fragment returns true when it consumed Back; only when it returns false does the
        // activity handle Back itself.
        if (!mHomeDocumentsFragment.onBackPressed())
            super.onBackPressed();
    }

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_documents;
    }

    @Override
    protected void initData(boolean injectData, boolean registerEvent) {
        super.initData(true, false);
        // When the extra was absent, the null folder id is passed through to newInstance
        // unchanged.
        mHomeDocumentsFragment = HomeDocumentsFragment.newInstance(folderIdToDisplay);
    }

    @Override
    protected void initUI(boolean bind, boolean enableUpAction, boolean loginIsNeeded, @Nullable String actionBarTitle) {
        super.initUI(true, true, loginIsNeeded, getString(R.string.documents_title));

        FragmentManagerUtils.replaceFragment(this, R.id.fragmentContainer, mHomeDocumentsFragment);
    }
}
