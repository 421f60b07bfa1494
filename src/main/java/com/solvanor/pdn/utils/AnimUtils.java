package com.solvanor.pdn.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

/**
 * Animations shared by the lists (selection check mark) and the document screens.
 */
public class AnimUtils {

    public enum Anim {
        SLIDE_UP,
        SLIDE_DOWN
    }

    private static final long FLIP_HALF_DURATION = 150L;

    private static final long SLIDE_DURATION = 300L;

    private AnimUtils() {
        // No instance
    }

    /**
     * Shows the check mark instead of the icon when selected, without animation (used on bind).
     */
    public static void checkSelectionVisibility(View selectedView, View iconView, boolean isSelected) {
        ViewHelper.setRotationY(selectedView, 0f);
        ViewHelper.setRotationY(iconView, 0f);
        selectedView.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        iconView.setVisibility(isSelected ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Flips the icon of a row into its check mark, or back.
     *
     * @param isSelected the state before the toggle: true flips back to the icon
     */
    public static void playSelectedAnimation(View containerView, boolean isSelected, int imageId, int selectedImageId) {
        final View iconView = containerView.findViewById(imageId);
        final View selectedView = containerView.findViewById(selectedImageId);
        if (iconView == null || selectedView == null) {
            return;
        }
        final View outView = isSelected ? selectedView : iconView;
        final View inView = isSelected ? iconView : selectedView;
        ObjectAnimator out = ObjectAnimator.ofFloat(outView, "rotationY", 0f, 90f);
        out.setDuration(FLIP_HALF_DURATION);
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ViewHelper.setRotationY(outView, 0f);
                outView.setVisibility(outView == iconView ? View.INVISIBLE : View.GONE);
                inView.setVisibility(View.VISIBLE);
                ObjectAnimator in = ObjectAnimator.ofFloat(inView, "rotationY", -90f, 0f);
                in.setDuration(FLIP_HALF_DURATION);
                in.start();
            }
        });
        out.start();
    }

    /**
     * Unfolds (SLIDE_DOWN) or folds (SLIDE_UP) a view from its top edge.
     */
    public static void slideDocumentSummaryInformation(Context context, View view, Anim anim) {
        boolean down = anim == Anim.SLIDE_DOWN;
        Animation animation = new ScaleAnimation(1f, 1f, down ? 0f : 1f, down ? 1f : 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(context.getResources().getInteger(android.R.integer.config_shortAnimTime));
        view.startAnimation(animation);
    }

    /**
     * Slides the document info layout down out of sight, by its height.
     */
    public static void slideDownDocumentInfoLayout(View view, int height, Animator.AnimatorListener listener) {
        slide(view, 0f, height, listener);
    }

    /**
     * Slides the document info layout up into place from its height below.
     */
    public static void slideUpDocumentInfoLayout(View view, int height, Animator.AnimatorListener listener) {
        slide(view, height, 0f, listener);
    }

    private static void slide(View view, float from, float to, Animator.AnimatorListener listener) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", from, to);
        animator.setDuration(SLIDE_DURATION);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }
}
