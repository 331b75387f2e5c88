/*
 * Drives a resend countdown for verification codes that carries on across leaving and re-entering
 * the screen. It reads shared static state on VerificationCountDownTimer, FLAG_FIRST_IN and
 * curMillis, to tell whether a previous countdown is still running. init must run before start or
 * cancel, because it creates the timer they use; setCallBack may come at any time, since each tick
 * reads mCallBack afresh.
 */
package com.fenteren.kilomeeting.util;

/**
 * 对获取验证码的倒计时时长进行计算，防止重复获取验证码
 */
public class CountDownTimerUtil {

    private CallBack mCallBack;
    private long mMillisInFuture;
    private long mCountdownInterval;

    private VerificationCountDownTimer countDownTimer;

    public CountDownTimerUtil() {

    }

    /**
     * 初始化数据
     *
     * @param millisInFuture    倒计时总毫秒数
     * @param countDownInterval 接收onTick(long)回调之间的间隔（毫秒）
     */
    public void init(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;

        //倒计时第一次进入或倒计时已经完成
        if (VerificationCountDownTimer.FLAG_FIRST_IN || VerificationCountDownTimer.curMillis + mMillisInFuture <= System.currentTimeMillis()) {
            setCountDownTimer(mMillisInFuture);
        }//倒计时未完成，按剩余时间继续计时
        else {
            // Resumes with the time left: a 60000 ms countdown whose curMillis lies 20000 ms in
            // the past gets a 40000 ms timer.
            setCountDownTimer(VerificationCountDownTimer.curMillis + mMillisInFuture - System.currentTimeMillis());
            countDownTimer.cancel();
            countDownTimer.timerStart(false);
        }
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public void start() {
        //如果是第一次进入或距上次计时已超过倒计时时长，重新开始倒计时
        if (VerificationCountDownTimer.FLAG_FIRST_IN || VerificationCountDownTimer.curMillis + mMillisInFuture <= System.currentTimeMillis()) {
            countDownTimer.cancel();
            countDownTimer.timerStart(true);
        }
    }

    /**
     * 页面关闭时停止计时，再次进入时init按剩余时间继续
     */
    public void cancel() {
        countDownTimer.cancel();
    }

    /**
     * 创建定时器
     *
     * @param millisInFuture 倒计时毫秒数
     */
    private void setCountDownTimer(final long millisInFuture) {
        countDownTimer = new VerificationCountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                super.onTick(millisUntilFinished);
                if (mCallBack != null) {
                    mCallBack.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (mCallBack != null) {
                    mCallBack.onFinish();
                }
                // 按剩余时间创建的定时器结束后，恢复为完整时长的定时器
                if (millisInFuture != mMillisInFuture) {
                    setCountDownTimer(mMillisInFuture);
                }
            }
        };
    }

    public interface CallBack {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

}
