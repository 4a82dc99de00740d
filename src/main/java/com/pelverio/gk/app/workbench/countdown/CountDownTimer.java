/*
 * Keeps tasks keyed by entry id and runs all of them once a second on a Handler, rescheduling
 * itself after each pass. The owner's lifecycle starts the loop on resume, stops it on stop, and
 * drops the handler on destroy.
 */
package com.pelverio.gk.app.workbench.countdown;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs every registered task once a second between the owner's resume and stop.
 */
class CountDownTimer implements Runnable, LifecycleEventObserver {
    /**
     * A Handler built with no arguments uses the looper of the constructing thread, so the tasks
     * run on that thread.
     */
    Handler handler = new Handler();
    Map<Long, Runnable> tasks = new HashMap<>();

    public CountDownTimer(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(this);
    }

    public void register(Long id, @NotNull Runnable countDownTask) {
        // A second register with the same id replaces the earlier task, so each id ticks only once
        // per pass.
        tasks.put(id, countDownTask);
    }

    public void unregister(Long id) {
        // Removing an id that is not registered does nothing.
        tasks.remove(id);
    }

    @Override
    public void onStateChanged(@NonNull @NotNull LifecycleOwner source, @NonNull @NotNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            // Posts one immediate pass, and each pass then schedules the next one.
            handler.post(this);
        } else if (event == Lifecycle.Event.ON_STOP) {
            handler.removeCallbacks(this);
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            // ON_STOP always comes before ON_DESTROY and has already removed the pending pass, so
            // no run reaches the null handler.
            handler = null;
        }
    }

    @Override
    public void run() {
        if (!tasks.isEmpty()) {
            for (Runnable id : tasks.values()) {
                id.run();
            }
        }

        // The next pass is scheduled 1000 ms after this pass finishes, so the time the tasks take
        // adds to the interval.
        handler.postDelayed(this, 1000);
    }
}
