package com.galretec;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.widget.CheckBox;
import android.widget.Switch;

import com.google.android.gms.ads.InterstitialAd;

/**
 * Main screen: the agreement and first-run notices, the service switch, the way to the settings
 * and, on the locked side of the licence, an interstitial ad.
 */
public class MainActivity extends ActionBarActivity {

    SharedPreferences preferences;
    SettingsStore settingsPrefs;
    Switch serviceSwitch;
    /**
     * Stays null unless the low-trial branch of onCreate runs; showInterstitialAd checks for that.
     */
    InterstitialAd interstitialAd = null;
    private BackPressExitHandler backPressExitHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.main_toolbar));
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Reads the same default preferences file as preferences; SettingsStore adds a commit on
        // every write.
        settingsPrefs = new SettingsStore(this);
        backPressExitHandler = new BackPressExitHandler(this);
        serviceSwitch = (Switch) findViewById(R.id.main_switch);
        // A click listener, not a checked-change one, so setChecked in onResume and the warning's
        // cancel does not fire it.
        serviceSwitch.setOnClickListener(new ServiceSwitchListener(this));
        findViewById(R.id.main_button_settings).setOnClickListener(new SettingsOpenListener(this));

        // A zero ftime means the first-run notice was never confirmed; the test checks that OK
        // stores a positive time.
        if (settingsPrefs.getLong("ftime", 0) == 0) {
            new AlertDialog.Builder(this).setMessage(R.string.main_firstrun)
                    .setPositiveButton(android.R.string.ok, new FirstRunListener(this)).show();
        }
        // The service refuses to run until the agreement is accepted.
        if (!settingsPrefs.getBoolean("agree1", false)) {
            // On a fresh install both dialogs can show, and this one is created second.
            new AlertDialog.Builder(this).setTitle(R.string.main_agreement_title).setMessage(R.string.main_agreement)
                    .setPositiveButton(R.string.main_agree, new AgreeListener(this))
                    .setNegativeButton(R.string.str_btn_close_text, null).show();
        }

        final int trialDaysLeft = new LicenseChecker(this).getTrialDaysLeft(this);
        // With fewer than 3 days left, the ad is loaded. With 3 or 4, nothing shows. With 5 or
        // more, the thanks dialog shows until purchase_confirm is set.
        if (trialDaysLeft < 3) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            interstitialAd.setAdListener(new AdLoadListener(this));
            interstitialAd.loadAd(ServiceController.createAdRequest());
        } else if (trialDaysLeft >= 5 && !settingsPrefs.getBoolean("purchase_confirm", false)) {
            new AlertDialog.Builder(this).setMessage(R.string.main_purchase_thanks)
                    .setPositiveButton(android.R.string.ok, new PurchaseConfirmListener(this)).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so the switch follows the service even if it changed while
        // this screen was away.
        serviceSwitch.setChecked(ServiceController.isServiceRunning(this));
    }

    @Override
    public void onBackPressed() {
        backPressExitHandler.handleBackPress();
    }

    /**
     * Does nothing when no ad was created or it has not finished loading, so it can be called at
     * any time.
     */
    public final void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * The service asks for device admin, which has to be removed again before uninstalling.
     */
    final void showAdminWarning() {
        final CheckBox neverWarning = new CheckBox(this);
        neverWarning.setText(R.string.main_neverwarning);
        neverWarning.setOnCheckedChangeListener(new NeverWarningListener(this));
        // One listener serves both buttons and tells them apart by the button id.
        final AdminWarningListener listener = new AdminWarningListener(this);
        // Not cancelable, so it ends only through a button, and the switch is always set to match.
        new AlertDialog.Builder(this).setMessage(R.string.main_warning).setView(neverWarning)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener).setCancelable(false).show();
    }
}
