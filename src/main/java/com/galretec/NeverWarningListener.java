/*
 * Saves a compound button's checked state under "setting_neverwarning" in the activity's
 * preferences, committing synchronously each time the user toggles it.
 */
package com.galretec;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

final class NeverWarningListener implements CompoundButton.OnCheckedChangeListener {
    private MainActivity activity;

    NeverWarningListener(MainActivity act) {
        this.activity = act;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferences.Editor editor = this.activity.preferences.edit();
        editor.putBoolean("setting_neverwarning", isChecked);
        editor.commit();
    }
}
