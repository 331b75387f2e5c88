/*
 * Plain stand-in for WebRTC's video frame layout (org.webrtc, shipped inside the anyRTC media SDK,
 * which no registry here serves): the frame that holds one video render.
 */
package org.webrtc;

import android.content.Context;
import android.widget.FrameLayout;

public class PercentFrameLayout extends FrameLayout {

    public PercentFrameLayout(Context context) {
        super(context);
    }
}
