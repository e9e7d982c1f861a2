/*
 * Runnable that releases the Service's wake lock completely and logs before and after doing so.
 */
package com.galretec;

final class WakeLockReleaser implements Runnable {

    private Service service;

    WakeLockReleaser(Service service) {
        this.service = service;
    }

    @Override
    public final void run() {

        service.logMessage("[[ wakeLockRelease ]] Called");

        if(service.wakeLock != null){
            // A reference-counted wake lock stays held until every acquire has a matching release,
            // hence the loop.
            while (service.wakeLock.isHeld()) {
                service.wakeLock.release();
            }
        }
        service.logMessage("WAKELOCK_STATUS2 [" + service.wakeLock + "]");

    }
}
