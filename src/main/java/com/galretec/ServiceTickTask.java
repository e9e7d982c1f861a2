package com.galretec;

final class ServiceTickTask implements Runnable {

    private Service service;

    ServiceTickTask(Service service) {
        this.service = service;
    }

    @Override
    public final void run() {
        // Removing before posting keeps at most one vibrateTask pending on the handler.
        service.handler.removeCallbacks(service.vibrateTask);
        service.handler.post(service.vibrateTask);
        service.vibrate();

        if (service.settings.getBoolean("setting_homekey", false)){
            service.goHome();
        }

        service.setWifiEnabledForState(0);
        // Posted after vibrateTask, so on the same handler it runs after it.
        service.handler.post(service.wakeLockTask);

    }
}
