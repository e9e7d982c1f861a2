package com.galretec;

/**
 * Runs a second after a headset is plugged in: the sensor pauses while the headset is in.
 */
final class DeferredStartRunnable implements Runnable {

    private Service service;

    DeferredStartRunnable(Service service) {
        this.service = service;
    }

    @Override
    public final void run() {
        service.stopProximitySensor();
    }
}
