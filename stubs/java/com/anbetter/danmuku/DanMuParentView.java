/*
 * Stand-in for the danmaku library com.anbetter.danmuku, which no registry here serves: the area
 * that holds the danmaku views.
 */
package com.anbetter.danmuku;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DanMuParentView extends FrameLayout {

    public DanMuParentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
