package com.solvanor.pdn.ui.adapter.item_decorator;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces the items of a grid: the horizontal space separates the columns (none on the outer
 * sides) and the vertical space goes under each item.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int mHorizontalSpace;
    private final int mVerticalSpace;
    private final SpanLookup mSpanLookup;

    private SpaceItemDecoration(int horizontalSpace, int verticalSpace, SpanLookup spanLookup) {
        mHorizontalSpace = horizontalSpace;
        mVerticalSpace = verticalSpace;
        mSpanLookup = spanLookup;
    }

    /**
     * For a grid of spanCount columns whose items each take one span.
     *
     * @param horizontalSpace space between two columns, in pixels
     * @param verticalSpace   space under each item, in pixels
     */
    public static SpaceItemDecoration newInstance(int horizontalSpace, int verticalSpace, final int spanCount) {
        return new SpaceItemDecoration(horizontalSpace, verticalSpace, new SpanLookup() {
            @Override
            public int getSpanCount() {
                return spanCount;
            }

            @Override
            public int getSpanIndex(int position) {
                return position % spanCount;
            }

            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        final int spanCount = mSpanLookup.getSpanCount();
        final int spanIndex = mSpanLookup.getSpanIndex(position);
        final int spanSize = mSpanLookup.getSpanSize(position);
        // Each column gives up the same width: e.g. 3 columns and 30px give 0/20, 10/10 and 20/0.
        outRect.left = spanIndex * mHorizontalSpace / spanCount;
        outRect.right = mHorizontalSpace - (spanIndex + spanSize) * mHorizontalSpace / spanCount;
        outRect.bottom = mVerticalSpace;
    }
}
