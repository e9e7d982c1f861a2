package com.galretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;

import com.galretec.settings.SettingN;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    private MainActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    /**
     * Returns a dialog that is still showing with exactly this message, or null, which tests use
     * to assert absence.
     */
    private AlertDialog dialogSaying(int message) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = (TextView) dialog.findViewById(android.R.id.message);
            // getShownDialogs keeps every dialog since the last reset, so dismissed ones are
            // filtered out here.
            if (dialog.isShowing() && text != null && text.getText().toString().equals(app.getString(message))) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    private void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling the main looper lets the dismiss and any posted work finish before the asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aFreshInstallAsksForTheAgreementAndShowsTheFirstRunNotice() {
        launch();
        AlertDialog agreement = dialogSaying(R.string.main_agreement);
        // Closing the agreement must leave agree1 unset.
        click(agreement, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(prefs.getBoolean("agree1", false));

        // The second launch asks again because agree1 is still false.
        launch();
        click(dialogSaying(R.string.main_agreement), AlertDialog.BUTTON_POSITIVE);
        assertTrue(prefs.getBoolean("agree1", false));
        click(dialogSaying(R.string.main_firstrun), AlertDialog.BUTTON_POSITIVE);
        assertTrue(prefs.getLong("ftime", 0) > 0);

        // Reset so dialogs from earlier launches cannot match; the third launch must show neither.
        ShadowDialog.reset();
        launch();
        assertNull(dialogSaying(R.string.main_agreement));
        assertNull(dialogSaying(R.string.main_firstrun));
    }

    @Test
    public void theSwitchStartsAndStopsTheServiceAfterTheAdminWarning() {
        MainActivity activity = launch();
        Switch serviceSwitch = (Switch) activity.findViewById(R.id.main_switch);

        // With setting_neverwarning unset, turning the switch on shows the warning first.
        serviceSwitch.performClick();
        AlertDialog warning = dialogSaying(R.string.main_warning);
        click(warning, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(serviceSwitch.isChecked());
        // Cancel must uncheck the switch and start no service.
        assertNull(shadowOf(app).getNextStartedService());

        serviceSwitch.performClick();
        warning = dialogSaying(R.string.main_warning);
        CheckBox neverWarning = findCheckBox(warning.getWindow().getDecorView());
        // Ticking the checkbox stores setting_neverwarning, asserted below.
        neverWarning.performClick();
        click(warning, AlertDialog.BUTTON_POSITIVE);
        assertEquals(Service.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(prefs.getBoolean("setting_neverwarning", false));

        // Turning the switch off stops the service without any dialog.
        serviceSwitch.performClick();
        assertEquals(Service.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        ShadowDialog.reset();
        // Turning it on again skips the warning now that setting_neverwarning is stored.
        serviceSwitch.performClick();
        assertNull(dialogSaying(R.string.main_warning));
        assertEquals(Service.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    private static CheckBox findCheckBox(android.view.View view) {
        if (view instanceof CheckBox) {
            return (CheckBox) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                CheckBox found = findCheckBox(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theSettingsEntryOpensTheSettingsScreen() {
        MainActivity activity = launch();
        activity.findViewById(R.id.main_button_settings).performClick();
        assertEquals(SettingN.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlyASecondBackPressWithinTwoSecondsExits() {
        MainActivity activity = launch();
        // The first press only arms the exit; a second press right after it finishes.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutTheProVersionTheInterstitialIsLoaded() {
        MainActivity activity = launch();
        // Passes only if getTrialDaysLeft is under 3 here, and then the thanks dialog cannot show,
        // since it needs 5 or more.
        assertTrue(activity.interstitialAd.isLoaded());
        assertNull(dialogSaying(R.string.main_purchase_thanks));
    }
}
