/*
 * Animates the width of an ordinary View so it acts as a loading line across a given screen width.
 * setProgress cancels any running animation, then either hides the view at 100 or animates its
 * width from the current value to the new share of the screen.
 */
package com.cylario.qdxhy.widget;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Drives a plain View as a thin page-load progress line: its width follows the progress
 * (animated), and it hides at 100.
 */
public class SlowlyProgressBar {
    private final View bar;
    private final int screenWidth;
    private ValueAnimator animator;

    public SlowlyProgressBar(View bar, int screenWidth) {
        this.bar = bar;
        this.screenWidth = screenWidth;
    }

    /** Height in dp. */
    public SlowlyProgressBar setViewHeight(int height) {
        // This relies on the view already having layout params, as it does once it has been
        // inflated into a parent.
        ViewGroup.LayoutParams lp = bar.getLayoutParams();
        lp.height = (int) (height * bar.getResources().getDisplayMetrics().density);
        bar.setLayoutParams(lp);
        return this;
    }

    public void setProgress(int progress) {
        if (animator != null) {
            // Cancelling first keeps two animators from writing the width at the same time when
            // progress updates arrive quickly.
            animator.cancel();
        }
        if (progress >= 100) {
            bar.setVisibility(View.GONE);
            return;
        }
        bar.setVisibility(View.VISIBLE);
        // A negative width means MATCH_PARENT or WRAP_CONTENT rather than pixels, so the animation
        // starts from 0. Example: screen width 1080 and progress 40 animate to 432 px.
        int from = bar.getLayoutParams().width < 0 ? 0 : bar.getLayoutParams().width;
        animator = ValueAnimator.ofInt(from, screenWidth * progress / 100);
        animator.setDuration(300);
        animator.addUpdateListener(a -> {
            ViewGroup.LayoutParams lp = bar.getLayoutParams();
            lp.width = (Integer) a.getAnimatedValue();
            bar.setLayoutParams(lp);
        });
        animator.start();
    }
}
