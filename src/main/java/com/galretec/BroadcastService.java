/*
 * Turns the service on or off from broadcasts: boot completion starts it if autostart allows, and
 * two custom actions enable or disable it through the shared ServiceController instance.
 */
package com.galretec;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BroadcastService extends BroadcastReceiver {
	private String status;

	@Override
	public void onReceive(Context pContext, Intent pIntent) {
		// A null action becomes empty, so the equals checks cannot throw and unrecognised actions
		// do nothing.
		String action = pIntent.getAction() != null ? pIntent.getAction() : "";
		if(action.equals(Intent.ACTION_BOOT_COMPLETED)){
			startIfAutostartEnabled(pContext);
		}else if(action.equals("com.galretec.SERVICE_ON")){
			ServiceController.getInstance().setServiceEnabled(pContext, true);
		}else if(action.equals("com.galretec.SERVICE_OFF")){
			ServiceController.getInstance().setServiceEnabled(pContext, false);
		}
	}
	
	private static void startIfAutostartEnabled(Context pContext){
		SettingsStore settings = new SettingsStore(pContext);
		// An unset autostart value counts as true, so boot starts the service unless the setting
		// is off.
		if(settings.getBoolean("setting_autostart", true)){
			ServiceController.getInstance().setServiceEnabled(pContext, true);
		}
		
	}
}
