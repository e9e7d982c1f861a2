package com.galretec;

/**
 * Runs a second after a headset is plugged in: the sensor pauses while the headset is in.
 */
final class DeferredStopRunnable implements Runnable {

    private Service service;

    DeferredStopRunnable(Service service) {
        this.service = service;
    }

    @Override
    public final void run() {
        // Only stops the sensor; this runnable never restarts it.
        service.stopProximitySensor();
    }
}
