/*
 * Drives a two-step uninstall in DialogUninstall. The first checkbox drops device-admin rights and
 * unlocks the second. The second opens the system uninstaller only if admin is no longer active;
 * otherwise it warns and returns to step one. A separate button opens the manual uninstall screen.
 */
package com.galretec.preference;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.galretec.R;
import com.galretec.ServiceController;

final class UninstallClickListener implements View.OnClickListener {

   UninstallClickListener(final DialogUninstall d) {
      dialog = d;
   }

   @Override
   public final void onClick(final View v) {
      // Step one: once admin is turned off, this box is locked and the second box unlocked, so the
      // steps run in order.
      if (v.getId() == R.id.uninstall_check01) {
         dialog.disableDeviceAdmin();
         dialog.firstCheckBox.setEnabled(false);
         dialog.secondCheckBox.setEnabled(true);      
      } else if (v.getId() == R.id.uninstall_check02) {
         // The status is checked again here because the system will not uninstall an active device
         // admin.
         if (!ServiceController.getInstance().isAdminActive(dialog.context)) {
            //device admin disabled; uninstall allowed
            final Uri packageURI = Uri.parse("package:" + dialog.context.getPackageName());
            // ACTION_DELETE with a "package:" URI for this app's own name asks the system to
            // uninstall this app.
            final Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
            dialog.context.startActivity(uninstallIntent);
         } else {
            //device admin is enabled
            Toast.makeText(dialog.context, "Failed: Device Admin is enabled", Toast.LENGTH_SHORT).show();
            // Locks the second box and unlocks the first so the user must repeat step one.
            dialog.firstCheckBox.setEnabled(true);
            dialog.secondCheckBox.setEnabled(false);
         }
         // Both boxes are unchecked after either outcome, so every attempt starts from an
         // unchecked state.
         dialog.firstCheckBox.setChecked(false);
         dialog.secondCheckBox.setChecked(false);
      } else if (v.getId() == R.id.uninstall_btnmanuallyuninstall) {
         dialog.context.startActivity(new Intent(dialog.context, ActivityMUninstall.class)); 
      }
   }

   private DialogUninstall dialog;
}
