/*
 * Plain stand-in for the QR scanner library org.dync.zxinglibrary, which no registry here serves.
 * The camera is a device and is not rebuilt: this only moves the scan line, and whatever decodes
 * codes (the camera, or a test playing it) hands them to the activity's ScanListener.
 */
package org.dync.zxinglibrary.zxing;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class ScanManager {
    private final RelativeLayout cropView;
    private final ImageView scanLine;
    private ObjectAnimator scanLineAnimator;

    public ScanManager(Activity activity, SurfaceView preview, RelativeLayout container, RelativeLayout cropView,
                       ImageView scanLine, int scanMode, ScanListener listener) {
        this.cropView = cropView;
        this.scanLine = scanLine;
    }

    /** No beeper or vibrator here. */
    public void setPlayBeepAndVibrate(boolean playBeep, boolean vibrate) {
    }

    public void onResume() {
        scanLineAnimator = ObjectAnimator.ofFloat(scanLine, "translationY", 0, cropView.getHeight());
        scanLineAnimator.setDuration(2000);
        scanLineAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scanLineAnimator.start();
    }

    public void onPause() {
        if (scanLineAnimator != null) {
            scanLineAnimator.cancel();
        }
    }

    /** No camera here: nothing to restart. */
    public void reScan() {
    }

    /** No torch here. */
    public void switchLight() {
    }
}
