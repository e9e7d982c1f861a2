package com.galretec;

import android.content.Context;
import android.os.PowerManager;

/**
 * Locks the screen, and tries again while it stays on, up to manualStepCount tries in all.
 */
final class LockRepeater implements Runnable {

    private Service service;
    /**
     * Counts tries in the current run. It is reset to 0 at the end so the same instance can run
     * again.
     */
    private int tries = 0;

    LockRepeater(Service service) {
        this.service = service;
    }

    @Override
    public final void run() {
        service.devicePolicyManager.lockNow();
        tries++;
        final PowerManager powerManager = (PowerManager) service.getSystemService(Context.POWER_SERVICE);
        // Retries every 500 ms while the screen stays on. With manualStepCount 3, lockNow is
        // called at most three times; with 0 or 1, once.
        if (powerManager.isScreenOn() && tries < service.manualStepCount) {
            service.handler.postDelayed(this, 500);
        } else {
            tries = 0;
        }
    }
}
