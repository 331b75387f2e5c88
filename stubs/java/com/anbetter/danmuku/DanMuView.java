/*
 * Stand-in for the danmaku library com.anbetter.danmuku, which no registry here serves: floats each
 * added comment from the right edge to the left on a free row, then drops it.
 */
package com.anbetter.danmuku;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

public class DanMuView extends FrameLayout {
    private static final int ROWS = 4;
    private boolean prepared;
    private int nextRow;

    public DanMuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts taking comments. */
    public void prepare() {
        prepared = true;
    }

    public void add(final View item) {
        if (!prepared) {
            return;
        }
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = getHeight() / (ROWS + 1) * nextRow;
        nextRow = (nextRow + 1) % ROWS;
        addView(item, params);
        item.setTranslationX(getWidth());
        ObjectAnimator animator = ObjectAnimator.ofFloat(item, "translationX", getWidth(), -getWidth());
        animator.setDuration(6000);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(item);
            }
        });
        animator.start();
    }

    /** Drops every comment and takes no more. */
    public void release() {
        prepared = false;
        removeAllViews();
    }
}
