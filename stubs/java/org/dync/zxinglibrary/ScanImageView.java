/*
 * Plain stand-in for the QR scanner library org.dync.zxinglibrary (the camera is a device and is not
 * rebuilt): the view over the camera preview, with the colour of its frame.
 */
package org.dync.zxinglibrary;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ScanImageView extends ImageView {

    public ScanImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Draws the scan area's frame in this colour. */
    public void setMarginColor(int color) {
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke((int) (3 * getResources().getDisplayMetrics().density), color);
        setBackground(frame);
    }
}
