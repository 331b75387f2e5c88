/*
 * Stand-in for com.king.view.superswiperefreshlayout, which no registry here serves: androidx's
 * SwipeRefreshLayout whose listener is told the direction of the pull (pull-down, TOP, here).
 */
package com.king.view.superswiperefreshlayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SwipeRefreshLoadLayout extends SwipeRefreshLayout {
    public SwipeRefreshLoadLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDirection(Direction direction) {
        setEnabled(direction != Direction.BOTTOM);
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        super.setOnRefreshListener(() -> listener.onRefresh(Direction.TOP));
    }

    public enum Direction {
        TOP, BOTTOM
    }

    public interface OnRefreshListener {
        void onRefresh(Direction direction);
    }
}
