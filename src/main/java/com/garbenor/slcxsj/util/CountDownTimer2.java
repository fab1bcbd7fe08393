/*
 * Countdown driven by messages on the main looper. start records the stop time and posts an
 * immediate message. Each message calls onTick and schedules the next one, and the message that
 * finds no time left calls onFinish instead. The generation counter and the cancelled flag, both
 * guarded by the object's lock, let onTick cancel or restart the timer without an old message
 * carrying on.
 */
package com.garbenor.slcxsj.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * 倒计时（与 android.os.CountDownTimer 用法相同），在主线程回调。
 * 可在 onTick 中 cancel，start 可重复调用（重新开始计时）。
 */
public abstract class CountDownTimer2 {

    private static final int MSG = 1;

    private final long millisInFuture;
    private final long countdownInterval;
    private long stopTimeInFuture;
    private boolean cancelled = false;
    /**
     * 每次 start 加一，用来判断回调中是否重新开始了计时
     */
    private int generation = 0;

    public CountDownTimer2(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countdownInterval = countDownInterval;
    }

    public synchronized final void cancel() {
        cancelled = true;
        // The flag covers a message that is already being handled, and removing queued messages
        // stops the ones still waiting.
        handler.removeMessages(MSG);
    }

    public synchronized final CountDownTimer2 start() {
        handler.removeMessages(MSG);
        cancelled = false;
        // The increment lets a handler that has just called onTick see that the timer was
        // restarted inside it, so it stops scheduling for the old run.
        generation++;
        // A zero or negative length calls onFinish at once, synchronously on the calling thread,
        // with no onTick.
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
        handler.sendMessage(handler.obtainMessage(MSG));
        return this;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    private final Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            synchronized (CountDownTimer2.this) {
                if (cancelled) {
                    return;
                }
                final long millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime();
                if (millisLeft <= 0) {
                    onFinish();
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    int current = generation;
                    onTick(millisLeft);
                    // onTick 中取消或重新开始了计时
                    if (cancelled || current != generation) {
                        return;
                    }
                    // 扣除 onTick 用去的时间
                    long lastTickDuration = SystemClock.elapsedRealtime() - lastTickStart;
                    long delay;
                    if (millisLeft < countdownInterval) {
                        // Near the end the delay aims at the stop time itself: 400 ms left and a
                        // 30 ms onTick give 370 ms.
                        delay = millisLeft - lastTickDuration;
                        if (delay < 0) {
                            delay = 0;
                        }
                    } else {
                        delay = countdownInterval - lastTickDuration;
                        // A slow onTick skips whole intervals instead of firing late: an interval
                        // of 1000 and an onTick of 2300 ms give -1300, then -300, then 700.
                        while (delay < 0) {
                            delay += countdownInterval;
                        }
                    }
                    sendMessageDelayed(obtainMessage(MSG), delay);
                }
            }
        }
    };
}
