/*
 * Plain stand-in for the QR scanner library org.dync.zxinglibrary, which no registry here serves.
 * The camera is a device and is not rebuilt: whatever decodes codes (the camera, or a test playing
 * it) hands them to the activity's ScanListener.
 */
package org.dync.zxinglibrary.zxing;

import android.app.Activity;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class ScanManager {
    public ScanManager(Activity activity, SurfaceView preview, RelativeLayout container, RelativeLayout cropView,
                       ImageView scanLine, int scanMode, ScanListener listener) {
    }

    /** No beeper or vibrator here. */
    public void setPlayBeepAndVibrate(boolean playBeep, boolean vibrate) {
    }

    /** No camera here: nothing to start. */
    public void onResume() {
    }

    /** No camera here: nothing to stop. */
    public void onPause() {
    }

    /** No camera here: nothing to restart. */
    public void reScan() {
    }

    /** No torch here. */
    public void switchLight() {
    }
}
