/*
 * Runs when the user confirms a settings reset. It clears all default shared preferences, turns
 * the service off if it is running, then relaunches the app and kills the current process.
 */
package com.galretec.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.galretec.ServiceController;

final class ResetConfirmListener implements DialogInterface.OnClickListener {

   ResetConfirmListener(final SettingClickListener l) {
      listener = l;
   }

   @Override
   public final void onClick(final DialogInterface dialog, final int id) {
      final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(listener.fragment.context).edit();
      editor.clear();
      // commit writes synchronously, so the cleared preferences are on disk before the process is
      // killed below.
      editor.commit();    

      //disable service if enabled
      if (ServiceController.isServiceRunning(listener.fragment.context)) {
         // Disabling the service here means the relaunched app does not inherit a running service.
         ServiceController.getInstance().setServiceEnabled(listener.fragment.context, false);
      }

      //relaunch the app
      final Intent intent = listener.fragment.context.getPackageManager().getLaunchIntentForPackage(listener.fragment.context.getPackageName());
      // CLEAR_TOP removes activities above the launch activity if it is already in the task.
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      listener.fragment.startActivity(intent);
      // Killing this process after queuing the launch drops all in-memory state, so the app
      // restarts from the cleared preferences.
      android.os.Process.killProcess(android.os.Process.myPid());
   }

   private SettingClickListener listener;
}
