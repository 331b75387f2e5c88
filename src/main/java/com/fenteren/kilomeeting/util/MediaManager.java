/*
 * Holds at most one static MediaPlayer. playRaw releases any current player before creating and
 * starting a new one. The other calls act on that player, or do nothing when there is none.
 */
package com.fenteren.kilomeeting.util;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays one sound at a time (the waiting-room music).
 */
public class MediaManager {
    private static MediaPlayer mediaPlayer;

    public static void playRaw(Context context, int rawId) {
        release();
        // create returns null when the resource cannot be prepared, which leaves no player.
        mediaPlayer = MediaPlayer.create(context, rawId);
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public static void setLooping(boolean looping) {
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    public static void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public static void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Clearing the field lets later calls see that no player exists.
            mediaPlayer = null;
        }
    }
}
