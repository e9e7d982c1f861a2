package com.galretec;

/**
 * Lets a Handler or thread start the service later by passing it as a Runnable.
 */
final class ServiceStarter implements Runnable {
    private Service service;

    ServiceStarter(Service service) {
        this.service = service;
    }

    @Override
    public final void run() {
        // Passes a delay argument of zero.
        Service.startDelayed(this.service, 0);
    }
}
