/*
 * Shows a fixed empty timeline layout; it takes no arguments and adds nothing beyond choosing that
 * layout.
 */
package com.solvanor.pdn.ui.fragment.impl;

import com.solvanor.pdn.R;
import com.solvanor.pdn.ui.fragment.AbstractFragment;

public class EmptyViewTimelineFragment extends AbstractFragment
{
    public static EmptyViewTimelineFragment newInstance()
    {
        return new EmptyViewTimelineFragment();
    }

    @Override
    protected int getContentViewLayoutResId()
    {
        return R.layout.fragment_timeline_empty_view;
    }
}
