// Small replacement for isseiaoki's SimpleCropView CropImageView: shows the bitmap fitted in the view
// with a free crop frame (drag a corner to resize, drag inside to move) and returns the framed part.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    /**
     * Only the free mode exists here; the library also offers fixed ratios, among them square, and
     * a circle mode.
     */
    public enum CropMode { RATIO_FREE }

    private static final int NONE = 0, MOVE = 1, LEFT_TOP = 2, RIGHT_TOP = 3, LEFT_BOTTOM = 4, RIGHT_BOTTOM = 5;

    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mOverlayPaint = new Paint();
    private final Path mOverlayPath = new Path();
    private final Matrix mInverse = new Matrix();
    private final float mHandleSize;
    private Bitmap mBitmap;
    private CropMode mCropMode = CropMode.RATIO_FREE;
    /** Crop frame in bitmap pixels. */
    private final RectF mFrame = new RectF();
    private final RectF mViewFrame = new RectF();
    private int mTouchArea = NONE;
    private float mLastX, mLastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Frame, overlay and handle colours and sizes are fixed here; the library reads them from XML
     * attributes.
     */
    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.FIT_CENTER);
        float density = getResources().getDisplayMetrics().density;
        mHandleSize = 24 * density;
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(2 * density);
        mFramePaint.setColor(0xFFFFFFFF);
        mOverlayPaint.setColor(0xBB000000);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        if (bitmap != null) {
            // Each new bitmap resets the frame to the whole image; the library fits its first
            // frame to the crop mode's ratio.
            mFrame.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        super.setImageBitmap(bitmap);
    }

    /**
     * The mode is stored but never read, so the frame always stays free, whereas the library
     * re-fits the frame to the chosen ratio.
     */
    public void setCropMode(CropMode mode) {
        mCropMode = mode;
        invalidate();
    }

    /**
     * The framed part of the bitmap (null without a bitmap); throws IllegalArgumentException when
     * the frame is empty.
     */
    public Bitmap getCroppedBitmap() {
        if (mBitmap == null) {
            return null;
        }
        int x = Math.max(0, Math.round(mFrame.left));
        int y = Math.max(0, Math.round(mFrame.top));
        int width = Math.min(mBitmap.getWidth(), Math.round(mFrame.right)) - x;
        int height = Math.min(mBitmap.getHeight(), Math.round(mFrame.bottom)) - y;
        return Bitmap.createBitmap(mBitmap, x, y, width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) {
            return;
        }
        Matrix matrix = new Matrix(getImageMatrix());
        matrix.postTranslate(getPaddingLeft(), getPaddingTop());
        matrix.mapRect(mViewFrame, mFrame);
        mOverlayPath.reset();
        mOverlayPath.setFillType(Path.FillType.EVEN_ODD);
        mOverlayPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mOverlayPath.addRect(mViewFrame, Path.Direction.CW);
        canvas.drawPath(mOverlayPath, mOverlayPaint);
        canvas.drawRect(mViewFrame, mFramePaint);
        float r = mHandleSize / 4;
        canvas.drawCircle(mViewFrame.left, mViewFrame.top, r, mFramePaint);
        canvas.drawCircle(mViewFrame.right, mViewFrame.top, r, mFramePaint);
        canvas.drawCircle(mViewFrame.left, mViewFrame.bottom, r, mFramePaint);
        canvas.drawCircle(mViewFrame.right, mViewFrame.bottom, r, mFramePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchArea = findTouchArea(x, y);
                mLastX = x;
                mLastY = y;
                disallowParentIntercept(mTouchArea != NONE);
                return mTouchArea != NONE;
            case MotionEvent.ACTION_MOVE:
                if (mTouchArea != NONE) {
                    Matrix matrix = new Matrix(getImageMatrix());
                    matrix.postTranslate(getPaddingLeft(), getPaddingTop());
                    matrix.invert(mInverse);
                    float[] points = {mLastX, mLastY, x, y};
                    mInverse.mapPoints(points);
                    // The smallest frame side is the 24dp handle size converted to bitmap pixels;
                    // the library uses its own minimum frame size setting.
                    moveFrame(points[2] - points[0], points[3] - points[1], mHandleSize * mInverse.mapRadius(1));
                    mLastX = x;
                    mLastY = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchArea = NONE;
                disallowParentIntercept(false);
                return true;
            default:
                return false;
        }
    }

    private void disallowParentIntercept(boolean disallow) {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(disallow);
        }
    }

    private int findTouchArea(float x, float y) {
        RectF f = mViewFrame;
        if (near(x, y, f.left, f.top)) return LEFT_TOP;
        if (near(x, y, f.right, f.top)) return RIGHT_TOP;
        if (near(x, y, f.left, f.bottom)) return LEFT_BOTTOM;
        if (near(x, y, f.right, f.bottom)) return RIGHT_BOTTOM;
        return f.contains(x, y) ? MOVE : NONE;
    }

    private boolean near(float x, float y, float px, float py) {
        return Math.abs(x - px) <= mHandleSize && Math.abs(y - py) <= mHandleSize;
    }

    private void moveFrame(float dx, float dy, float minSize) {
        float w = mBitmap.getWidth(), h = mBitmap.getHeight();
        RectF f = mFrame;
        switch (mTouchArea) {
            case MOVE:
                dx = Math.max(-f.left, Math.min(dx, w - f.right));
                dy = Math.max(-f.top, Math.min(dy, h - f.bottom));
                f.offset(dx, dy);
                break;
            case LEFT_TOP:
                f.left = Math.max(0, Math.min(f.left + dx, f.right - minSize));
                f.top = Math.max(0, Math.min(f.top + dy, f.bottom - minSize));
                break;
            case RIGHT_TOP:
                f.right = Math.min(w, Math.max(f.right + dx, f.left + minSize));
                f.top = Math.max(0, Math.min(f.top + dy, f.bottom - minSize));
                break;
            case LEFT_BOTTOM:
                f.left = Math.max(0, Math.min(f.left + dx, f.right - minSize));
                f.bottom = Math.min(h, Math.max(f.bottom + dy, f.top + minSize));
                break;
            case RIGHT_BOTTOM:
                f.right = Math.min(w, Math.max(f.right + dx, f.left + minSize));
                f.bottom = Math.min(h, Math.max(f.bottom + dy, f.top + minSize));
                break;
        }
    }
}
