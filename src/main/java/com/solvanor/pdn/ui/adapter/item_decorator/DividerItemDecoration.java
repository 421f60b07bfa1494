/*
 * Reserves, through getItemOffsets, mSize pixels after every item along the list's orientation,
 * and onDraw paints the divider drawable into that gap for each attached child. The two
 * constructors differ only in where the drawable and its thickness come from. onDraw places the
 * divider just past the child's bottom or right edge plus its margin, which is exactly the space
 * getItemOffsets reserved.
 */
package com.solvanor.pdn.ui.adapter.item_decorator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solvanor.pdn.R;

/**
 * Draws a divider after each item of a linear list. The orientation is the list's one
 * (LinearLayoutManager.VERTICAL or HORIZONTAL).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    /**
     * Any value other than LinearLayoutManager.VERTICAL is handled as horizontal.
     */
    private final int mOrientation;
    /** Divider thickness in pixels. */
    private final int mSize;

    /**
     * Uses the theme's list divider.
     */
    public DividerItemDecoration(Context context, int orientation) {
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = typedArray.getDrawable(0);
        // Recycled only after the drawable has been read out of it.
        typedArray.recycle();
        mOrientation = orientation;
        // The thickness is the drawable's own intrinsic height for a vertical list and its width
        // for a horizontal one.
        mSize = orientation == LinearLayoutManager.VERTICAL ? mDivider.getIntrinsicHeight() : mDivider.getIntrinsicWidth();
    }

    /**
     * A line of this color, R.dimen.line thick.
     */
    public DividerItemDecoration(Context context, int orientation, @ColorRes int colorResId) {
        // A ColorDrawable has no size of its own, so the thickness comes from the dimension
        // resource instead.
        mDivider = new ColorDrawable(ContextCompat.getColor(context, colorResId));
        mOrientation = orientation;
        mSize = context.getResources().getDimensionPixelSize(R.dimen.line);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final boolean vertical = mOrientation == LinearLayoutManager.VERTICAL;
        // The divider spans the padded inside of the list, across its orientation.
        final int start = vertical ? parent.getPaddingLeft() : parent.getPaddingTop();
        final int end = vertical ? parent.getWidth() - parent.getPaddingRight() : parent.getHeight() - parent.getPaddingBottom();
        // Only attached children are walked, so a divider is drawn only for rows currently laid
        // out.
        for (int i = 0; i < parent.getChildCount(); i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (vertical) {
                // Adding the translation makes the divider follow an item while it animates. For
                // example, bottom 200, bottom margin 8 and translationY -10.4 give top = 200 + 8 -
                // 10 = 198, and the divider spans 198 to 198 + mSize.
                final int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                mDivider.setBounds(start, top, end, top + mSize);
            } else {
                final int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                mDivider.setBounds(left, start, left + mSize, end);
            }
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // The offset goes under every item, the last one included, so the list ends with a gap
            // and a divider too.
            outRect.set(0, 0, 0, mSize);
        } else {
            outRect.set(0, 0, mSize, 0);
        }
    }
}
