package com.galretec;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

/**
 * Writes the never-warning setting whenever the toggle changes, so the stored value always matches
 * the last toggle state.
 */
final class NeverWarningListener implements CompoundButton.OnCheckedChangeListener {
    private MainActivity activity;

    NeverWarningListener(MainActivity act) {
        this.activity = act;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        SharedPreferences.Editor editor = this.activity.preferences.edit();
        if (flag)
            editor.putBoolean("setting_neverwarning", true);
        else
            editor.putBoolean("setting_neverwarning", false);
        // commit writes synchronously, so the value is on disk before the handler returns.
        editor.commit();
    }
}
