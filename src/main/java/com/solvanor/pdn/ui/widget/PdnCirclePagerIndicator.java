/*
 * Draws pager dots for a vertical pager, using the base indicator's attributes but its own
 * drawing. setPdnViewPager stores the pager and its current page. Page changes reach this view
 * only through onPageScrolled and onPageSelected, which record the position and offset before
 * passing them on to the base class. Each onDraw reads the adapter count, lays the dots along the
 * orientation axis three radii apart, then draws the current dot at the page position plus the
 * scroll fraction.
 */
package com.solvanor.pdn.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.viewpagerindicator.CirclePageIndicator;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

/**
 * A CirclePageIndicator following a VerticalViewPager, which the base class cannot bind. The pager
 * gives the page count; its page changes come through onPageScrolled and onPageSelected. Colors,
 * radius, orientation, centering and snap keep the base class attributes.
 */
public class PdnCirclePagerIndicator extends CirclePageIndicator {

    /**
     * One paint is reused for every circle; drawCircle sets its style, stroke width and color
     * before each use.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private VerticalViewPager mPdnViewPager;
    private int mPdnCurrentPage;
    private float mPdnPageOffset;

    //region Constructors
    public PdnCirclePagerIndicator(Context context) {
        super(context);
    }

    public PdnCirclePagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PdnCirclePagerIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    //endregion

    /**
     * The pager's adapter may be set later: it is read when drawing.
     */
    public void setPdnViewPager(VerticalViewPager viewPager) {
        mPdnViewPager = viewPager;
        // Reading the current item here lets the correct dot show before any scroll callback
        // arrives.
        mPdnCurrentPage = viewPager.getCurrentItem();
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPdnCurrentPage = position;
        // The fraction scrolled toward the next page; onDraw adds it unless snapping is on.
        mPdnPageOffset = positionOffset;
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        mPdnCurrentPage = position;
        super.onPageSelected(position);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no pager or no adapter, nothing is drawn, so the adapter can be attached after this
        // view.
        if (mPdnViewPager == null || mPdnViewPager.getAdapter() == null) {
            return;
        }
        final int count = mPdnViewPager.getAdapter().getCount();
        if (count == 0) {
            return;
        }
        final boolean horizontal = getOrientation() == LinearLayout.HORIZONTAL;
        final float radius = getRadius();
        // Each dot takes three radii along the row: a two-radius diameter plus a one-radius gap.
        final float threeRadius = radius * 3;
        final int longPaddingBefore = horizontal ? getPaddingLeft() : getPaddingTop();
        final int longPaddingAfter = horizontal ? getPaddingRight() : getPaddingBottom();
        // Puts the dot's center one radius inside the leading padding on the cross axis.
        final float shortOffset = (horizontal ? getPaddingTop() : getPaddingLeft()) + radius;
        float longOffset = longPaddingBefore + radius;
        if (isCentered()) {
            // Centering adds half the free length minus half the row length. For example, width
            // 200, no padding and 4 dots of radius 5 give 5 + 100 - 30 = 75 for the first center.
            longOffset += ((horizontal ? getWidth() : getHeight()) - longPaddingBefore - longPaddingAfter) / 2.0f
                    - (count * threeRadius) / 2.0f;
        }
        final float strokeWidth = getStrokeWidth();
        // With a stroke, the fill radius shrinks by half the stroke width, so the fill ends where
        // the stroke, centered on the full radius, begins. For example, radius 5 and stroke 2 give
        // a fill radius of 4.
        final float pageFillRadius = strokeWidth > 0 ? radius - strokeWidth / 2.0f : radius;

        // Page circles: filled with the page color, then stroked.
        for (int i = 0; i < count; i++) {
            final float drawLong = longOffset + i * threeRadius;
            // A fully transparent page color skips the fill draw.
            if (Color.alpha(getPageColor()) > 0) {
                drawCircle(canvas, horizontal, drawLong, shortOffset, pageFillRadius, Paint.Style.FILL, getPageColor());
            }
            // The radii differ only when a positive stroke width shrank the fill, so the outline
            // is drawn only in that case.
            if (pageFillRadius != radius) {
                drawCircle(canvas, horizontal, drawLong, shortOffset, radius, Paint.Style.STROKE, getStrokeColor());
            }
        }

        // Current page circle, following the scroll unless snapping.
        final float current = mPdnCurrentPage + (isSnap() ? 0 : mPdnPageOffset);
        // For example, page 1 with offset 0.5 puts the dot halfway between the second and third
        // dots; with snap on, the offset is dropped and the dot jumps straight to a page.
        drawCircle(canvas, horizontal, longOffset + current * threeRadius, shortOffset, radius, Paint.Style.FILL, getFillColor());
    }

    private void drawCircle(Canvas canvas, boolean horizontal, float longPosition, float shortPosition, float radius,
                            Paint.Style style, int color) {
        mPaint.setStyle(style);
        mPaint.setStrokeWidth(getStrokeWidth());
        mPaint.setColor(color);
        // x and y are swapped for the vertical layout, so callers pass positions along and across
        // the row whatever the orientation.
        canvas.drawCircle(horizontal ? longPosition : shortPosition, horizontal ? shortPosition : longPosition, radius, mPaint);
    }
}
