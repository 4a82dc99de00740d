/*
 * Turns a TextView into a resend button with a countdown. A click clears any pending tick,
 * restarts the countdown and then forwards to the caller's listener. While time remains, the view
 * is unclickable, grey and shows the seconds left. A Handler bound to the creating thread's Looper
 * posts one message to itself per tick; each message refreshes the view from remainingMillis,
 * subtracts tickMillis and reschedules itself. When the time reaches zero or below, the view
 * becomes clickable again in the enabled colour with the resend text. The view is held only
 * weakly, so once it is collected the loop stops rescheduling.
 */
package com.pelverio.gk.util;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

public class SmsCountdownButton {
    /**
     * 轮询时间间隔 默认为 1000 for millis
     */
    private long tickMillis;
    /**
     * 倒计时总时长 默认为 60s
     */
    private long totalMillis;
    /**
     * 当前剩余时间
     */
    private long remainingMillis;

    /**
     * Weak so that a pending delayed message does not keep the view, and through it the screen,
     * alive; every use checks for null.
     */
    private WeakReference<TextView> textRef;
    /**
     * 消息类型便于其他消息处理
     */
    private final int messageWhat = 10010;

    public SmsCountdownButton(final TextView view) {
        textRef = new WeakReference<TextView>(view);
        // 60,000 ms at 1,000 ms per tick gives 60 ticks, showing 60 down to 1 second.
        totalMillis = 1000 * 60; // 默认60s
        tickMillis = 1000;// 默认1s
    }

    /**
     * With a total that is not a whole number of ticks, for example 2500, the display goes 2, 1, 0
     * (500 ms is left), and then the resend text appears.
     */
    public SmsCountdownButton(final TextView view, long totalMillis) {
        textRef = new WeakReference<TextView>(view);
        tickMillis = 1000;// 默认1s
        this.totalMillis = totalMillis;
    }

    /**
     * 倒计时文本
     */
    private String resendText = "重新发送";

    /**
     * 开始状态时的文本颜色
     */
    @ColorRes
    private int enabledColor = android.R.color.holo_blue_light;
    /**
     * 禁用状态时的文本颜色
     */
    @ColorRes
    private int disabledColor = android.R.color.darker_gray;


    /**
     * 开始
     */
    public SmsCountdownButton start() {
        // The message is sent immediately, so the first refresh shows the full total before any
        // time is taken off.
        remainingMillis = totalMillis;
        handler.sendEmptyMessage(messageWhat);
        return this;
    }

    public SmsCountdownButton finish() {
        // Zero makes the next handled message take the stop branch and re-enable the view. A tick
        // already queued also just takes that branch.
        remainingMillis = 0;
        handler.sendEmptyMessage(messageWhat);
        return this;
    }

    public SmsCountdownButton setColors(@ColorRes int enabledColor, @ColorRes int disabledColor) {
        this.enabledColor = enabledColor;
        this.disabledColor = disabledColor;
        return this;
    }

    /**
     * Takes effect on the next start, which copies totalMillis into remainingMillis.
     */
    public SmsCountdownButton setTotalMillis(long totalMillis) {
        this.totalMillis = totalMillis;
        return this;
    }

    public SmsCountdownButton setOnClickListener(@Nullable final View.OnClickListener listener) {
        TextView textView = textRef.get();
        if (textView != null) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without this, each click would add a second message chain and
                    // remainingMillis would fall by two ticks per interval.
                    handler.removeMessages(messageWhat);
                    start();
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });
        }
        return this;
    }

    /**
     * Colour and clickability change only on a state change, detected through isClickable; the
     * countdown text is rewritten on every tick.
     */
    private void updateViewState(boolean stop) {
        TextView text = textRef.get();
        if (text == null) return;

        if (stop) {
            // If the view is already clickable, for example when finish is called before any
            // start, the text is left as it was.
            if (!text.isClickable()) {
                text.setClickable(stop);
                text.setTextColor(text.getResources().getColor(enabledColor));
                text.setText(resendText); //  完成
            }
        } else {
            if (text.isClickable()) {
                text.setClickable(stop);
                text.setTextColor(text.getResources().getColor(disabledColor));
            }
            // Integer division gives whole seconds: 59,000 shows 59, and 500 shows 0.
            text.setText(remainingMillis / 1000 + "秒后" + resendText);
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == messageWhat) {
                // The view is updated before the subtraction, so it shows the time remaining at
                // the start of this tick.
                if (remainingMillis > 0) {
                    updateViewState(false);
                    remainingMillis -= tickMillis;
                    // Once the view is gone, no further message is scheduled and remainingMillis
                    // stays where it was.
                    if (textRef.get() != null) {
                        sendEmptyMessageDelayed(messageWhat, tickMillis);
                    }
                } else {
                    updateViewState(true);

                }

            }
        }
    };
}
