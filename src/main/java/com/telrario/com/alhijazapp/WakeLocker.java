/*
 * Keeps one wake lock in a static field: acquire takes a new lock that turns the screen on, and
 * release drops it.
 */
package com.telrario.com.alhijazapp;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the device awake while a pushed message is shown.
 */
final class WakeLocker {
    private static PowerManager.WakeLock wakeLock;

    public static void acquire(Context context) {
        // Releasing the earlier lock first stops repeated acquire calls from stacking up held
        // locks.
        if (wakeLock != null)
            wakeLock.release();

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
                | PowerManager.ON_AFTER_RELEASE, "alhijazapp:WakeLock");
        wakeLock.acquire();
    }

    public static void release() {
        if (wakeLock != null)
            wakeLock.release();
        // Setting the field to null makes a second release do nothing.
        wakeLock = null;
    }
}
