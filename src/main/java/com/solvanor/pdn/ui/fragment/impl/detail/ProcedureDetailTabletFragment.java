/*
 * Tablet procedure detail that sets a fixed toolbar title, then chooses by procedure type what the
 * info text and the toolbar icon show.
 */
package com.solvanor.pdn.ui.fragment.impl.detail;

import android.support.annotation.Nullable;
import android.view.View;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.procedure.Procedure;

public class ProcedureDetailTabletFragment extends AbstractProcedureDetailFragment {

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.fragment_procedure_detail_tablet;
    }

    @Override
    protected void initUI(boolean firstOpening, @Nullable String savedInstanceStateKey) {
        super.initUI(firstOpening, savedInstanceStateKey);
        setTitleActionDetailToolbar(getString(R.string.home_documents_default_folder_name));
    }

    @Override
    protected void initInfo() {
        // Generic procedures show their short description and image. Specific procedures with a
        // partner move the partner name into the toolbar subtitle, use the partner logo and hide
        // the info text. Anything else keeps the procedure image and hides the text.
        if (mProcedure.type == Procedure.Type.GENERIC) {
            infoTextView.setVisibility(View.VISIBLE);
            infoTextView.setText(mProcedure.shortDescription);

            setDetailIconToolbar(mProcedure.imageUrl);
        } else if (mProcedure.type == Procedure.Type.SPECIFIC && mProcedure.partner != null) {
            infoTextView.setVisibility(View.GONE);

            setDetailToolbarSubtitle(mProcedure.partner.name);
            setTitleAndActionBarTitle(mProcedure.title);

            setDetailIconToolbar(mProcedure.partner.logoUrl);
        } else {
            setDetailIconToolbar(mProcedure.imageUrl);
            infoTextView.setVisibility(View.GONE);
        }
    }
}
