package com.galretec;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Wakes the screen on the delayed-wake alarm, tracks the headset, and follows the screen state
 * in on/off modes 1 and 2.
 */
final class ScreenStateReceiver extends BroadcastReceiver {

    private Service service;

    ScreenStateReceiver(Service service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        // Matched as a literal, so it must equal the action of the delayed-wake intent.
        if ("com.galretec.wakelock".equals(action)) {
            service.acquireWakeLock();
        } else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
            // Any state other than 1, including a missing extra, counts as unplugged.
            service.isEarjack = intent.getIntExtra("state", 0) == 1;
            service.handleHeadsetPlug();
        } else {
            // Mode 1 watches the sensor only while the screen is off, mode 2 only while it is on;
            // mode 0 keeps it running either way.
            final int onOffMode = service.settings.getInt("setting_onoffmode", 0);
            final boolean screenOn = Intent.ACTION_SCREEN_ON.equals(action);
            // A mode other than 1 or 2 matches neither branch and leaves the sensor as it is.
            if ((onOffMode == 1 && !screenOn) || (onOffMode == 2 && screenOn)) {
                service.startProximitySensor();
            } else if (onOffMode == 1 || onOffMode == 2) {
                service.stopProximitySensor();
            }
        }
    }
}
