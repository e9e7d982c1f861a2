/*
 * Builds the settings screen from five XML resources, sets the summaries of the value preferences
 * and attaches the change and click listeners. onAttach stores the activity as the context, and
 * onCreate then uses it for the settings store, resource strings and the license check. For each
 * value preference, initPreference runs the change listener once with the stored value, so
 * summaries are correct when the screen opens. onCreate also enables or disables entries depending
 * on the gesture setting and the Android version, and removes the purchase entry while many trial
 * days remain.
 */
package com.galretec.settings;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import com.galretec.R;
import com.galretec.SettingsStore;
import com.galretec.LicenseChecker;
import com.galretec.preference.DialogEcoMode_end;
import com.galretec.preference.DialogEcoMode_start;
import com.galretec.preference.DialogOnOffSetting;
import com.galretec.preference.DialogScreenOffTime;
import com.galretec.preference.DialogScreenOnTime;

public final class SettingsFragment extends PreferenceFragment {
    /**
     * The change listener reads this fragment's context and settingStore each time it runs, so it
     * works only after onAttach and onCreate have set them.
     */
    private Preference.OnPreferenceChangeListener changeListener = new SettingChangeListener(this);
    private Preference.OnPreferenceClickListener clickListener = new SettingClickListener(this);
    /**
     * Assigned in onAttach and null before that.
     */
    Context context;
    /**
     * Created in onCreate, and read by the change listener for the stored eco mode times.
     */
    SettingsStore settingStore;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Depends on context already being set, which holds because the framework calls onAttach
        // before onCreate.
        settingStore = new SettingsStore(context);

        //load each Preference(locale dependent)
        addPreferencesFromResource(R.xml.settings_h0_blank);
        // The resources are added in order, so their sections appear in this order on screen. All
        // keys must be loaded before the findPreference calls below.
        addPreferencesFromResource(R.xml.settings_h1_general);
        addPreferencesFromResource(R.xml.settings_h2_advanced);
        addPreferencesFromResource(R.xml.settings_h3_troubleshoot);
        addPreferencesFromResource(R.xml.settings_h4_support);

        //get setting_XXX
        DialogOnOffSetting onoffCfg = (DialogOnOffSetting) findPreference("setting_onoffmode");
        DialogScreenOnTime onTimeCfg = (DialogScreenOnTime) findPreference("setting_screen_on_time");
        DialogScreenOffTime offTimeCfg = (DialogScreenOffTime) findPreference("setting_screen_off_time");
        DialogEcoMode_start ecomodeStartCfg = (DialogEcoMode_start) findPreference("setting_ecomode_start");
        DialogEcoMode_end ecomodeEndCfg = (DialogEcoMode_end) findPreference("setting_ecomode_end");

        //init to update summary
        initPreference(onoffCfg, "setting_onoffmode");
        initPreference(onTimeCfg, "setting_screen_on_time");
        initPreference(offTimeCfg, "setting_screen_off_time");
        initPreference(ecomodeStartCfg, "setting_ecomode_start");
        initPreference(ecomodeEndCfg, "setting_ecomode_end");

        //gesture use
        CheckBoxPreference gestureCfg = (CheckBoxPreference) findPreference("setting_gesture_use");
        CheckBoxPreference ecomodeCfg = (CheckBoxPreference) findPreference("setting_ecomode_use");
        gestureCfg.setOnPreferenceChangeListener(changeListener);
        ecomodeCfg.setOnPreferenceChangeListener(changeListener);

        //button
        Preference purchaseCfg = findPreference("setting_purchase");
        Preference excludeCfg = findPreference("setting_excludeapp");
        Preference dpmForceDeactivateCfg = findPreference("setting_dpm_force_deactivate");
        Preference infCfg = findPreference("setting_information");
        Preference rateitCfg = findPreference("setting_rateit");
        Preference translateCfg = findPreference("setting_translation");
        Preference resetCfg = findPreference("setting_reset");
        Preference privacyCfg = findPreference("setting_privacy");
        purchaseCfg.setOnPreferenceClickListener(clickListener);
        excludeCfg.setOnPreferenceClickListener(clickListener);
        dpmForceDeactivateCfg.setOnPreferenceClickListener(clickListener);
        infCfg.setOnPreferenceClickListener(clickListener);
        rateitCfg.setOnPreferenceClickListener(clickListener);
        translateCfg.setOnPreferenceClickListener(clickListener);
        resetCfg.setOnPreferenceClickListener(clickListener);
        privacyCfg.setOnPreferenceClickListener(clickListener);

        //Android 6.0 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and above, the exclude-app entry is disabled and given a different
            // summary.
            excludeCfg.setEnabled(false); //exclude app -> use the default Android feature
            excludeCfg.setSummary(context.getString(R.string.setting_excludeapp_summary2));
        }

        //expand/collapse the gesture sub feature settings
        if (gestureCfg.isChecked()) {
            onTimeCfg.setEnabled(false);
            offTimeCfg.setEnabled(false);
        } else {
            onTimeCfg.setEnabled(true);
            offTimeCfg.setEnabled(true);
        }

        //check trial days
        LicenseChecker lc = new LicenseChecker(context);
        int trial_date = lc.getTrialDaysLeft(context);
        // The purchase entry is removed while more than four trial days remain: with 5 days left
        // it is hidden, and with 4 or fewer it stays.
        if (trial_date > 4) {
            getPreferenceScreen().removePreference(purchaseCfg);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // An Activity is a Context, and it is kept for onCreate and the listeners.
        context = activity;
    }

    /**
     * Callers pass each preference's own key as name, and the stored value is read under that
     * name.
     */
    private void initPreference(Preference preference, String name) {
        preference.setOnPreferenceChangeListener(changeListener);
        // These three keys hold ints: an array index or milliseconds, such as 5000 shown as "5.0"
        // plus the seconds string. The eco mode times are strings, so each is read with the
        // matching getter. A missing int gives 0, and a missing string gives "", which the
        // listener replaces with its default time.
        if (preference.getKey().equals("setting_screen_off_time") || preference.getKey().equals("setting_screen_on_time") || preference.getKey()
                .equals("setting_onoffmode")) {
            changeListener.onPreferenceChange(preference, PreferenceManager.getDefaultSharedPreferences(context).getInt(name, 0));
        } else {
            changeListener.onPreferenceChange(preference, PreferenceManager.getDefaultSharedPreferences(context).getString(name, ""));
        }
    }
}
