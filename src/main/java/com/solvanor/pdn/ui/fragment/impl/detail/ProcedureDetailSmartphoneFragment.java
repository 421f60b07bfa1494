/*
 * Fills the procedure info line on smartphones according to the procedure type.
 */
package com.solvanor.pdn.ui.fragment.impl.detail;

import android.view.View;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.procedure.Procedure;
import com.solvanor.pdn.image.PdnImageLoader;

public class ProcedureDetailSmartphoneFragment extends AbstractProcedureDetailFragment {

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.fragment_procedure_detail_smartphone;
    }

    @Override
    protected void initInfo() {
        // Generic procedures show the line with whatever text it already holds. Specific ones need
        // a partner to show its name and logo, and every other case hides the line.
        if (mProcedure.type == Procedure.Type.GENERIC) {
            infoTextView.setVisibility(View.VISIBLE);
        } else if (mProcedure.type == Procedure.Type.SPECIFIC && mProcedure.partner != null) {
            infoTextView.setVisibility(View.VISIBLE);
            infoTextView.setText(mProcedure.partner.name);
            // Existing compound drawables are cleared before the partner logo is loaded into the
            // text view.
            infoTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

            PdnImageLoader.displayImage(getApplicationContext(), infoTextView, mProcedure.partner.logoUrl, null, null, null, R.dimen.item_small_icon);
        } else {
            infoTextView.setVisibility(View.GONE);
        }
    }
}
