/*
 * Takes the audio system service from the activity when constructed. changeToSpeaker then switches
 * it to communication mode and turns the speakerphone on.
 */
package com.fenteren.kilomeeting.util;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

/**
 * Routes the meeting's voice-call audio.
 */
public class AudioSensorBinder {
    private final AudioManager audioManager;

    public AudioSensorBinder(Activity activity, boolean keepScreenOn) {
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Sends voice-call audio to the loudspeaker.
     */
    public void changeToSpeaker() {
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(true);
    }
}
