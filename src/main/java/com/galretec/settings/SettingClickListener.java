/*
 * Dispatches clicks on the settings screen by preference key. Most keys open another screen, a
 * dialog or a store or browser page. The reset key first shows a confirmation dialog whose OK
 * button hands control to ResetConfirmListener. Keys that match no branch do nothing here.
 */
package com.galretec.settings;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import com.galretec.R;
import com.galretec.other.DPMService;
import com.galretec.other.InfoDialog;
import com.galretec.preference.ActivityExcludeApp;
import com.galretec.preference.ActivityTranslate;

final class SettingClickListener implements Preference.OnPreferenceClickListener {

   SettingClickListener(final SettingsFragment f) {
      fragment = f;
   }

   @Override
   public final boolean onPreferenceClick(final Preference preference) {
      if (preference.getKey().equals("setting_excludeapp")) { 
         fragment.startActivity(new Intent(fragment.context, ActivityExcludeApp.class));
      } else if (preference.getKey().equals("setting_information")) {   
         new InfoDialog(fragment.context).show();
      } else if (preference.getKey().equals("setting_privacy")) {              
         final Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(fragment.context.getString(R.string.privacy_url)));
         fragment.startActivity(browserIntent);
      } else if (preference.getKey().equals("setting_purchase")) {
         // The suffix is appended to this app's own package name, so com.galretec becomes
         // com.galretecpro in the store link.
         final Intent intent = new Intent(Intent.ACTION_VIEW);
         // The store id is the package name with "pro" appended, e.g. com.galretec gives
         // com.everycoverpro.
         intent.setData(Uri.parse("market://details?id=" + fragment.context.getPackageName() + "pro"));
         fragment.startActivity(intent);
      } else if (preference.getKey().equals("setting_rateit")) {
         final Intent intent = new Intent(Intent.ACTION_VIEW);
         // Same store link without the suffix, pointing at this app's own listing.
         intent.setData(Uri.parse("market://details?id=" + fragment.context.getPackageName()));
         fragment.startActivity(intent);
      } else if (preference.getKey().equals("setting_translation")) {
         fragment.startActivity(new Intent(fragment.context, ActivityTranslate.class));
      } else if (preference.getKey().equals("setting_dpm_force_deactivate")) {         
         final Intent intent = new Intent(fragment.context, DPMService.class);
         intent.putExtra("action", "com.galretec.dpm.disable");
         fragment.startActivity(intent);
      } else if (preference.getKey().equals("setting_reset")) {
         // Reset is never done straight away: only the positive button runs ResetConfirmListener,
         // and cancel goes to DialogDismissListener.
         final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(fragment.context);
         alertDialogBuilder.setMessage(fragment.getString(R.string.app_str02));
         alertDialogBuilder.setNegativeButton(fragment.getString(android.R.string.cancel), new DialogDismissListener(this));
         alertDialogBuilder.setPositiveButton(fragment.getString(android.R.string.ok), new ResetConfirmListener(this));
         alertDialogBuilder.create().show();
      }

      // Returning false reports the click as unhandled, so the Preference still runs its default
      // action, such as starting an intent set on it.
      return false;
   }

   /**
    * Package-visible so ResetConfirmListener can reach the fragment's context and start activities
    * through it.
    */
   final SettingsFragment fragment;
}
