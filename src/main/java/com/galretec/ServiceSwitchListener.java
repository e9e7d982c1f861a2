package com.galretec;

import android.view.View;

/**
 * Turns the service off, or on after the device-admin warning unless it was never to show again.
 */
final class ServiceSwitchListener implements View.OnClickListener {

    private MainActivity activity;

    ServiceSwitchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // A Switch toggles before calling its click listener, so isChecked is already the new
        // state.
        if (!activity.serviceSwitch.isChecked()) {
            ServiceController.getInstance().setServiceEnabled(activity, false);
        } else if (activity.preferences.getBoolean("setting_neverwarning", false)) {
            ServiceController.getInstance().setServiceEnabled(activity, true);
        } else {
            activity.showAdminWarning();
        }
    }
}
