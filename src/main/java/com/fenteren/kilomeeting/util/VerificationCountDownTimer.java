package com.fenteren.kilomeeting.util;

import android.os.CountDownTimer;

/**
 * The captcha countdown. The start time of the last countdown begun by a click is kept across
 * screens, so a reopened screen resumes the remaining time (see CountDownTimerUtil).
 */
public class VerificationCountDownTimer extends CountDownTimer {
    /** True until a countdown is started by a click. */
    public static boolean FLAG_FIRST_IN = true;
    /** When the last click-started countdown began, in ms. */
    public static long curMillis = 0;

    public VerificationCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    /**
     * @param fromClick true when the user asked for a code; false when resuming a countdown
     */
    public void timerStart(boolean fromClick) {
        if (fromClick) {
            curMillis = System.currentTimeMillis();
            FLAG_FIRST_IN = false;
        }
        start();
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
    }
}
