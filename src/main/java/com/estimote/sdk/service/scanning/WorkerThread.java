/*
 * Wraps a started HandlerThread and a Handler on its looper so callers can queue Runnables on one
 * background thread, and ignores new posts once stopped.
 */
package com.estimote.sdk.service.scanning;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class WorkerThread {

    private final HandlerThread thread;
    private final Handler handler;
    private boolean stopped;

    public WorkerThread(String name, int priority) {
        thread = new HandlerThread(name, priority);
        thread.start();
        handler = new Handler(thread.getLooper());
        stopped = false;
    }

    /**
     * From API 18, quitSafely still runs messages already due; older releases fall back to quit,
     * which discards pending work.
     */
    public void stop() {
        if (android.os.Build.VERSION.SDK_INT >= 18) {
            thread.quitSafely();
        } else {
            thread.quit();
        }
        stopped = true;
    }

    public void post(Runnable r) {
        if (!stopped) {
            handler.post(r);
        }
    }

    public void postDelayed(Runnable r, long delayMillis) {
        if (!stopped) {
            handler.postDelayed(r, delayMillis);
        }
    }

    public Looper getLooper() {
        return thread.getLooper();
    }

    public void cancel(Runnable task) {
        handler.removeCallbacks(task);
    }
}
