/*
 * Each run measures how far the current time is from a fixed target date, splits that distance
 * into units, and passes them to the subclass's onTick.
 */
package com.pelverio.gk.app.workbench.countdown;

import java.util.Date;

/**
 * Splits the distance to the target date into days, hours, minutes and seconds on each run.
 */
abstract class CountDownTask implements Runnable {
    private Date targetDate;

    public CountDownTask(Date countdownDate) {
        this.targetDate = countdownDate;
    }

    public abstract void onTick(boolean direction, long diff, long day, long hour, long minute, long second);

    @Override
    public void run() {
        // b is false when the target is now or in the past. diff is absolute, so a past target
        // yields the elapsed time.
        boolean b = targetDate.getTime() - System.currentTimeMillis() > 0;
        long diff = Math.abs(targetDate.getTime() - System.currentTimeMillis());
        // Each unit wraps at the next larger one. For example, 90061000 ms gives day 1, hour 25 %
        // 24 = 1, minute 1501 % 60 = 1, and second 90061 % 60 = 1.
        long day = diff / (1000 * 60 * 60 * 24);
        long hour = (diff / (1000 * 60 * 60)) % 24;
        long minute = (diff / (1000 * 60)) % 60;
        long second = (diff / 1000) % 60;
        onTick(b, diff, day, hour, minute, second);
    }
}
