package com.galretec.other;

import android.app.Activity;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Turns device admin on or off as its "action" extra asks, then closes.
 */
public class DPMService extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ComponentName admin = new ComponentName(this, DpmClass.class);
        // A missing or unknown action does neither and just closes.
        final String action = getIntent().getStringExtra("action");
        if ("com.galretec.dpm.enable".equals(action)) {
            // Only opens the system prompt. Admin becomes active only if the user accepts there,
            // after this activity has finished.
            final Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
            intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, admin);
            startActivity(intent);
        } else if ("com.galretec.dpm.disable".equals(action)) {
            ((DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE)).removeActiveAdmin(admin);
        }
        // Finishes at once, whichever branch ran, so this activity never shows a screen.
        finish();
    }

    /**
     * The device admin receiver; its policy file asks only for force-lock.
     */
    public static class DpmClass extends DeviceAdminReceiver {
    }
}
