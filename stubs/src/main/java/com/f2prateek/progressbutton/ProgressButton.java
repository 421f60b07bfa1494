// Small replacement for f2prateek's ProgressButton: a round button drawing a progress pie (0..max),
// a filled disc when pinned, and a turning arc while animating. Pinned state is set by code only.
package com.f2prateek.progressbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class ProgressButton extends CompoundButton {

    private static final int COLOR = 0xFF33B5E5;

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mProgress;
    /**
     * Max stays at 100 because there is no setMax, unlike the library.
     */
    private int mMax = 100;
    private boolean mAnimating;
    private float mAnimationAngle;

    public ProgressButton(Context context) {
        this(context, null);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Custom XML attributes such as colours are not read here, so the colour is always the fixed
     * value.
     */
    public ProgressButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mCirclePaint.setColor(COLOR);
        mProgressPaint.setColor(COLOR);
        setClickable(true);
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        // Progress out of range is clamped to [0, max] here, so 150 with max 100 becomes 100; the
        // library throws IllegalArgumentException instead.
        mProgress = Math.max(0, Math.min(progress, mMax));
        invalidate();
    }

    public boolean isPinned() {
        return isChecked();
    }

    public void setPinned(boolean pinned) {
        setChecked(pinned);
        invalidate();
    }

    public void startAnimating() {
        mAnimating = true;
        invalidate();
    }

    public void stopAnimating() {
        mAnimating = false;
        invalidate();
    }

    @Override
    public void toggle() {
        // A click does not change the pin: the owner sets it from the download state.
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = mCirclePaint.getStrokeWidth();
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) - 2 * inset;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        mRect.set(left, top, left + size, top + size);
        mProgressPaint.setColor(isEnabled() ? COLOR : Color.GRAY);
        canvas.drawOval(mRect, mCirclePaint);
        if (isPinned()) {
            canvas.drawOval(mRect, mProgressPaint);
        } else if (mAnimating) {
            canvas.drawArc(mRect, mAnimationAngle - 90, 90, true, mProgressPaint);
            mAnimationAngle = (mAnimationAngle + 6) % 360;
            postInvalidateDelayed(16);
        } else {
            canvas.drawArc(mRect, -90, 360f * mProgress / mMax, true, mProgressPaint);
        }
    }
}
