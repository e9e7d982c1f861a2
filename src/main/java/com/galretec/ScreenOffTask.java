package com.galretec;

/**
 * Order matters: release the wake lock, vibrate, maybe go home and set Wi-Fi, and lock last.
 */
final class ScreenOffTask implements Runnable {

    private Service service;

    ScreenOffTask(Service service) {
        this.service = service;
    }

    @Override
    public final void run() {
        // Removing before posting keeps at most one wakeLockReleaseTask pending on the handler.
        service.handler.removeCallbacks(service.wakeLockReleaseTask);
        service.handler.post(service.wakeLockReleaseTask);
        service.vibrate();

        // Home is sent only when setting_homekey is on, and always before the lock is posted.
        if (service.settings.getBoolean("setting_homekey", false)){
            service.goHome();
        }

        service.setWifiEnabledForState(0);
        // Posted after wakeLockReleaseTask, so on the same handler it runs after it.
        service.handler.post(service.lockTask);

    }
}
