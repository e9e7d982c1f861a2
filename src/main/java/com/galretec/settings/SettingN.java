/*
 * Hosts the settings screen. It sets a toolbar as the action bar with an up arrow and places a new
 * SettingsFragment in the content frame. It adds a banner ad when the license check reports fewer
 * than three trial days left. The up arrow is handled as a back press.
 */
package com.galretec.settings;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import com.galretec.LicenseChecker;
import com.galretec.R;
import com.galretec.ServiceController;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class SettingN extends ActionBarActivity {

   @Override
   protected void onCreate(final Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.preferenceactivity);

      //ActionBar
      final Toolbar toolBar = (Toolbar) findViewById(R.id.preftoolbar);
      // The toolbar must be set as the support action bar before getSupportActionBar, otherwise
      // there is no bar to configure.
      super.setSupportActionBar(toolBar);
      final ActionBar actionBar = super.getSupportActionBar();
      actionBar.setTitle(getString(R.string.settings));
      actionBar.setDisplayHomeAsUpEnabled(true);

      //inflate preference fragment
      final FragmentManager fragmentManager = getFragmentManager();
      final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
      // replace, not add, so recreating the activity swaps in a new fragment instead of stacking a
      // second one.
      fragmentTransaction.replace(R.id.content_frame, new SettingsFragment());
      fragmentTransaction.commit();

      //AdMob
      final LicenseChecker licenseChecker = new LicenseChecker(this);
      // Example: 5 days left shows no ad, while 2, 0 or a negative count shows the banner.
      if (licenseChecker.getTrialDaysLeft(this) < 3) {

         final RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.pref_admob_layout);

         final AdView adView = new AdView(this);
         adView.setAdSize(AdSize.SMART_BANNER);
         adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

         // The view is attached to the layout before loading, so the ad shows as soon as the
         // request completes.
         adContainer.addView(adView);
         adView.loadAd(ServiceController.createAdRequest());
      }
   }

   @Override
   public boolean onOptionsItemSelected(final MenuItem item) {

      boolean result;

      switch (item.getItemId()) {
         case android.R.id.home:
            // Up acts like back and finishes this screen rather than opening a declared parent
            // activity.
            onBackPressed();
            result = true;
            break;
         default:
            result = super.onOptionsItemSelected(item);
      }

      return result;
   }

}
