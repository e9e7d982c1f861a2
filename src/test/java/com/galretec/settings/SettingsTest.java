package com.galretec.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.preference.CheckBoxPreference;
import android.preference.DialogPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import com.galretec.R;
import com.galretec.other.DPMService;
import com.galretec.preference.ActivityExcludeApp;
import com.galretec.preference.ActivityMUninstall;
import com.galretec.preference.ActivityTranslate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Opens SettingN with its SettingsFragment and drives preferences through list clicks and dialogs.
 * Stored values are read back from default shared preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Every key the settings screen is expected to hold. A missing key fails the first test with
     * the key as its message.
     */
    private static final String[] KEYS = {"setting_onoffmode", "setting_screen_off_time", "setting_screen_on_time",
            "setting_vibration", "setting_homekey", "setting_wifi", "setting_autostart", "setting_statusbar_icon",
            "setting_icon_select", "setting_gesture_use", "setting_gesture", "setting_pause_oncall", "setting_earjack",
            "setting_orientation", "setting_ecomode_use", "setting_ecomode_start", "setting_ecomode_end",
            "setting_excludeapp", "setting_manuallystep", "setting_dpm_force_deactivate", "setting_uninstall",
            "setting_reset", "setting_purchase", "setting_information", "setting_rateit", "setting_translation",
            "setting_privacy"};

    private Application app;
    private SharedPreferences prefs;
    private SettingN activity;
    private SettingsFragment fragment;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    private void openSettings() {
        // setup() carries the activity through to resume, so the fragment's view and list exist
        // before click() looks them up.
        activity = Robolectric.buildActivity(SettingN.class).setup().get();
        fragment = (SettingsFragment) activity.getFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Clicks the preference's row in the settings list, as a user does. */
    private Preference click(String key) {
        Preference preference = fragment.findPreference(key);
        ListView list = (ListView) fragment.getView().findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        // Clicking by adapter position runs the same listeners and dialog opening as a tap on the
        // row. A preference not in the adapter comes back unclicked.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == preference) {
                list.performItemClick(null, i, i);
            }
        }
        // Runs posted work so dialogs and started activities are in place before the caller checks
        // them.
        ShadowLooper.idleMainLooper();
        return preference;
    }

    private Dialog dialogOf(String key) {
        // Throws ClassCastException for a key whose preference does not open a dialog.
        return ((DialogPreference) click(key)).getDialog();
    }

    private void press(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    private String summary(String key) {
        return fragment.findPreference(key).getSummary().toString();
    }

    @Test
    public void theScreenShowsEveryPreferenceWithItsSummaryAndTheBanner() {
        // Worked values: mode 2 gives "Screen off only", 1500 ms gives "1.5s", and "2330" is read
        // as HHmm, giving 23:30. The unset end time shows 07:00.
        prefs.edit().putInt("setting_onoffmode", 2).putInt("setting_screen_on_time", 1500)
                .putString("setting_ecomode_start", "2330").commit();
        openSettings();
        for (String key : KEYS) {
            assertNotNull(key, fragment.findPreference(key));
        }
        assertEquals("Screen off only", summary("setting_onoffmode"));
        assertEquals("1.5s", summary("setting_screen_on_time"));
        assertEquals("Eco mode starts at 23:30", summary("setting_ecomode_start"));
        assertEquals("Eco mode ends at 07:00", summary("setting_ecomode_end"));
        // Excluding apps is disabled on the side that still shows the purchase entry.
        assertFalse(fragment.findPreference("setting_excludeapp").isEnabled());
        // The locked side keeps the purchase entry and shows the banner.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.pref_admob_layout)).getChildCount());
    }

    @Test
    public void gestureUseDisablesTheScreenTimeEntries() {
        openSettings();
        assertTrue(fragment.findPreference("setting_screen_on_time").isEnabled());
        click("setting_gesture_use");
        assertTrue(((CheckBoxPreference) fragment.findPreference("setting_gesture_use")).isChecked());
        assertFalse(fragment.findPreference("setting_screen_on_time").isEnabled());
        assertFalse(fragment.findPreference("setting_screen_off_time").isEnabled());

        // A fresh activity reads the stored tick, so the time entries start disabled.
        openSettings();
        assertFalse(fragment.findPreference("setting_screen_off_time").isEnabled());
        click("setting_gesture_use");
        assertTrue(fragment.findPreference("setting_screen_off_time").isEnabled());
    }

    @Test
    public void eachDialogStoresWhatItShows() {
        openSettings();
        Dialog dialog = dialogOf("setting_onoffmode");
        ((AlertDialog) dialog).getListView().performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        assertEquals(1, prefs.getInt("setting_onoffmode", 0));
        assertEquals("Screen on only", summary("setting_onoffmode"));

        dialog = dialogOf("setting_screen_on_time");
        ((SeekBar) dialog.findViewById(R.id.screentime_seekBar1)).setProgress(1260);
        assertEquals("1.5s", ((TextView) dialog.findViewById(R.id.screentime_tv1)).getText().toString());
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals(1500, prefs.getInt("setting_screen_on_time", 0));
        assertEquals("1.5s", summary("setting_screen_on_time"));

        dialog = dialogOf("setting_screen_off_time");
        assertEquals("1.0s", ((TextView) dialog.findViewById(R.id.screentime_tv1)).getText().toString());
        ((SeekBar) dialog.findViewById(R.id.screentime_seekBar1)).setProgress(20000);
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals(10000, prefs.getInt("setting_screen_off_time", 0));

        dialog = dialogOf("setting_gesture");
        ((SeekBar) dialog.findViewById(R.id.gesture_seekBar1)).setProgress(2);
        ((SeekBar) dialog.findViewById(R.id.gesture_seekBar2)).setProgress(2);
        // Both bars store progress + 1: 2 + 1 = 3 seconds and 3 times.
        assertEquals("3 times", ((TextView) dialog.findViewById(R.id.gesture_tv2)).getText().toString());
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals(3, prefs.getInt("setting_gesture_time", 0));
        assertEquals(3, prefs.getInt("setting_gesture_number", 0));

        dialog = dialogOf("setting_ecomode_end");
        TimePicker picker = (TimePicker) dialog.findViewById(R.id.eco_end_timePicker);
        assertEquals(7, (int) picker.getCurrentHour());
        picker.setCurrentHour(6);
        picker.setCurrentMinute(5);
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        // The time is stored zero-padded as HHmm: 6:05 becomes "0605".
        assertEquals("0605", prefs.getString("setting_ecomode_end", ""));
        assertEquals("Eco mode ends at 06:05", summary("setting_ecomode_end"));

        dialog = dialogOf("setting_icon_select");
        ListView icons = ((AlertDialog) dialog).getListView();
        assertEquals("Orange", ((TextView) icons.getAdapter().getView(2, null, icons)
                .findViewById(R.id.notii_textView1)).getText().toString());
        icons.performItemClick(null, 2, 2);
        ShadowLooper.idleMainLooper();
        // Position 2 ("Orange") is stored as the string "3", one past the position.
        assertEquals("3", prefs.getString("setting_icon_select", ""));
        assertEquals("Orange", ((ListPreference) fragment.findPreference("setting_icon_select")).getEntry());
    }

    @Test
    public void clickEntriesOpenTheirScreensAndLinks() {
        openSettings();
        Preference exclude = fragment.findPreference("setting_excludeapp");
        // The entry is disabled here, and a disabled preference ignores clicks, so its listener is
        // called directly instead of through click().
        exclude.getOnPreferenceClickListener().onPreferenceClick(exclude);
        assertEquals(ActivityExcludeApp.class.getName(), nextActivity().getComponent().getClassName());

        click("setting_information");
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.info_tvAppVersion));
        click("setting_privacy");
        assertEquals(app.getString(R.string.privacy_url), nextActivity().getDataString());
        click("setting_purchase");
        assertEquals("market://details?id=com.galretecpro", nextActivity().getDataString());
        click("setting_rateit");
        assertEquals("market://details?id=com.galretec", nextActivity().getDataString());
        click("setting_translation");
        ActivityTranslate translate = Robolectric.buildActivity(ActivityTranslate.class, nextActivity()).setup().get();
        translate.findViewById(R.id.trt_button1).performClick();
        assertEquals("mailto:support@mail.example", shadowOf(translate).getNextStartedActivity().getDataString());

        ComponentName admin = new ComponentName(app, DPMService.DpmClass.class);
        DevicePolicyManager devicePolicyManager = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        shadowOf(devicePolicyManager).setActiveAdmin(admin);
        click("setting_dpm_force_deactivate");
        // The click only starts DPMService. Creating that activity from the intent is what removes
        // the admin.
        Robolectric.buildActivity(DPMService.class, nextActivity()).create();
        assertFalse(devicePolicyManager.isAdminActive(admin));
    }

    private Intent nextActivity() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void resetClearsTheSettingsAndRestartsTheApp() {
        prefs.edit().putBoolean("agree1", true).putInt("setting_onoffmode", 2).commit();
        openSettings();
        click("setting_reset");
        // Reset acts only after the confirmation dialog's positive button.
        press(ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
        // Reset clears agreement too, not only the setting_ keys.
        assertFalse(prefs.contains("agree1"));
        assertFalse(prefs.contains("setting_onoffmode"));
        assertEquals("com.galretec.MainActivity", nextActivity().getComponent().getClassName());
    }

    @Test
    public void theUninstallDialogRefusesUntilDeviceAdminIsRemoved() {
        ComponentName admin = new ComponentName(app, DPMService.DpmClass.class);
        DevicePolicyManager devicePolicyManager = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        shadowOf(devicePolicyManager).setActiveAdmin(admin);
        openSettings();
        Dialog dialog = dialogOf("setting_uninstall");
        CheckBox first = (CheckBox) dialog.findViewById(R.id.uninstall_check01);
        CheckBox second = (CheckBox) dialog.findViewById(R.id.uninstall_check02);
        assertFalse(second.isEnabled());

        // A click on the box while it is disabled starts nothing.
        second.performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(first.isEnabled());

        // The first box removes device admin and enables the second, which then starts
        // ACTION_DELETE for this package.
        first.performClick();
        assertFalse(devicePolicyManager.isAdminActive(admin));
        assertTrue(second.isEnabled());
        second.performClick();
        Intent uninstall = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.galretec", uninstall.getDataString());

        dialog.findViewById(R.id.uninstall_btnmanuallyuninstall).performClick();
        assertEquals(ActivityMUninstall.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theExcludeAppsScreenSavesAndRestoresTheTickedApps() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (String packageName : new String[] {"com.example.mail", "com.example.reader"}) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = packageName;
            info.activityInfo.name = packageName + ".Main";
            info.activityInfo.applicationInfo = new ApplicationInfo();
            info.activityInfo.applicationInfo.packageName = packageName;
            // The label shown in the list comes from nonLocalizedLabel, so "reader" sits at
            // position 1 after "mail".
            info.nonLocalizedLabel = packageName.substring("com.example.".length());
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, info);
        }
        ActivityExcludeApp screen = Robolectric.buildActivity(ActivityExcludeApp.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.exclude_listView1);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("reader", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());
        list.performItemClick(null, 1, 1);
        screen.findViewById(R.id.exclude_button2_ok).performClick();
        // The ticked package names are stored as a JSON array string, the form Service reads from
        // setting_excludeapp_list.
        assertEquals("[\"com.example.reader\"]", prefs.getString("setting_excludeapp_list", null));
        assertTrue(screen.isFinishing());

        screen = Robolectric.buildActivity(ActivityExcludeApp.class).setup().get();
        list = (ListView) screen.findViewById(R.id.exclude_listView1);
        // Reopening the screen restores the ticks from the stored list.
        assertTrue(list.isItemChecked(1));
        assertFalse(list.isItemChecked(0));
    }
}
