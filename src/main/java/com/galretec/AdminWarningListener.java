package com.galretec;

import android.content.DialogInterface;

/**
 * OK on the device-admin warning starts the service; cancel turns the switch back off.
 */
final class AdminWarningListener implements DialogInterface.OnClickListener {

    private MainActivity activity;

    AdminWarningListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog cannot be cancelled, so only its two buttons arrive here. Any button but OK
        // leaves the service off and unchecks the switch to match.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            ServiceController.getInstance().setServiceEnabled(activity, true);
        } else {
            activity.serviceSwitch.setChecked(false);
        }
        dialog.dismiss();
    }
}
