package com.galretec;

import android.content.Intent;
import android.view.View;

import com.galretec.settings.SettingN;

/**
 * Opens the settings screen.
 */
final class SettingsOpenListener implements View.OnClickListener {

    private MainActivity activity;

    SettingsOpenListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Started without a request code, so this screen expects nothing back.
        activity.startActivity(new Intent(activity, SettingN.class));
    }
}
