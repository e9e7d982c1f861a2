/*
 * Turns a preference's new value into the summary text shown under it, and reacts when the gesture
 * and eco mode checkboxes change. Each branch is chosen by the preference key. The fragment
 * supplies the context for string resources and the settings store for the eco mode times.
 */
package com.galretec.settings;

import android.preference.Preference;
import android.widget.Toast;

import com.galretec.R;
import com.galretec.preference.DialogScreenOffTime;
import com.galretec.preference.DialogScreenOnTime;

final class SettingChangeListener implements Preference.OnPreferenceChangeListener {


    private SettingsFragment fragment;

    SettingChangeListener(final SettingsFragment mainFragment) {
        fragment = mainFragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference p, Object newValue) {

        if (p.getKey().equals("setting_onoffmode")) {
            //setting -> onoff mode
            int selectedIndex = (Integer) newValue;

            // newValue is an index into the setting_onoffmode string array, so 1 shows the array's
            // second entry; an index past the end of the array throws.
            p.setSummary(fragment.context.getResources().getStringArray(R.array.setting_onoffmode)[selectedIndex]);
        } else if (p.getKey().equals("setting_screen_on_time") || p.getKey().equals("setting_screen_off_time")) {
            //screen on/off time
            p.setSummary(((Integer) newValue).intValue() / 1000.0 + fragment.context.getString(R.string.str_second));
        } else if (p.getKey().equals("setting_ecomode_start")) {
            // The value is a four-digit HHMM string, and an empty one falls back to "0000".
            StringBuffer s = new StringBuffer((String) newValue);
            if (s.length() == 0) {
                s.append("0000");
            }

            // Inserting a colon after the second character turns "2230" into "22:30" before it is
            // formatted into the summary.
            s.insert(2, ":");
            p.setSummary(fragment.context.getString(R.string.app_str03, s.toString()));
        } else if (p.getKey().equals("setting_ecomode_end")) {
            StringBuffer s = new StringBuffer((String) newValue);
            if (s.length() == 0) {
                // An empty end time falls back to "0700", which is shown as "07:00".
                s.append("0700");
            }

            s.insert(2, ":");
            p.setSummary(fragment.context.getString(R.string.app_str04, s.toString()));
        } else if (p.getKey().equals("setting_gesture_use")) {
            //gesture
            DialogScreenOnTime onCfg = (DialogScreenOnTime) fragment.findPreference("setting_screen_on_time");
            DialogScreenOffTime offCfg = (DialogScreenOffTime) fragment.findPreference("setting_screen_off_time");
            // While gestures are on, both screen time dialogs are disabled so they cannot be
            // changed, and turning gestures off enables them again.
            if ((Boolean) newValue) {//enabled -> set gesture related mode fixed
                offCfg.setEnabled(false);
                onCfg.setEnabled(false);
            } else {//disabled -> set gesture related mode user settable
                offCfg.setEnabled(true);
                onCfg.setEnabled(true);
            }
        } else if (p.getKey().equals("setting_ecomode_use")) {
            if ((Boolean) newValue) {
                //eco mode
                StringBuffer startTime = new StringBuffer(fragment.settingStore.getString("setting_ecomode_start", "0000"));
                // The stored times are read here rather than newValue, because newValue belongs to
                // the checkbox. The defaults match the fallbacks used in the time branches above.
                StringBuffer endTime = new StringBuffer(fragment.settingStore.getString("setting_ecomode_end", "0700"));

                startTime.insert(2, ":");
                endTime.insert(2, ":");

                // The toast appears only when eco mode is switched on. Switching it off shows
                // nothing.
                Toast.makeText(fragment.context, fragment.context.getString(R.string.app_str05, startTime.toString(), endTime.toString()),
                        Toast.LENGTH_LONG).show();

            }
        }
        // Returning true accepts every change, so the framework stores the new value in every
        // case.
        return true;
    }
}
