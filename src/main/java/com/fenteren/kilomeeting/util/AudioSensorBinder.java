package com.fenteren.kilomeeting.util;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.WindowManager;

/**
 * Routes the meeting's voice-call audio.
 */
public class AudioSensorBinder {
    private final AudioManager audioManager;

    /**
     * @param keepScreenOn keeps the activity's screen on while it shows
     */
    public AudioSensorBinder(Activity activity, boolean keepScreenOn) {
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        if (keepScreenOn) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Sends voice-call audio to the loudspeaker.
     */
    public void changeToSpeaker() {
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(true);
    }
}
