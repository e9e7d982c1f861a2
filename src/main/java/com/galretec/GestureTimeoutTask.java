package com.galretec;

/**
 * Ends a gesture when no cover follows within the gesture time: the cover count starts again.
 */
final class GestureTimeoutTask implements Runnable {
    private Service service;

    GestureTimeoutTask(Service service) {
        this.service = service;
    }

    @Override
    public final void run() {
        // Sets the count to 0 through the static helper, passing this service explicitly.
        Service.resetGestureCount(this.service, 0);
    }
}
