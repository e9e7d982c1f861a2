package com.galretec;

import android.content.SharedPreferences;

/**
 * Applies the settings the running service holds on to: the eco alarms, the lock tries and the
 * on/off mode.
 */
final class SettingsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    private Service service;

    SettingsChangeListener(Service service) {
        this.service = service;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        if ("setting_ecomode_use".equals(key) || "setting_ecomode_start".equals(key)
                || "setting_ecomode_end".equals(key)) {
            // Cancelled first so new start or end times leave no alarm from the old ones.
            service.cancelEcoAlarms();
            service.scheduleEcoOff();
        } else if ("setting_manuallystep".equals(key)) {
            service.manualStepCount = service.getManualStep();
        } else if ("setting_onoffmode".equals(key)) {
            // This change comes from the settings screen while the screen is on, so mode 1 wants
            // the sensor off. Every other mode wants it on.
            if (service.settings.getInt("setting_onoffmode", 0) == 1) {
                service.stopProximitySensor();
            } else {
                service.startProximitySensor();
            }
        }
    }
}
