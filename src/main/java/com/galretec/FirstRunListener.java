/*
 * Dialog button handler that saves the current time in milliseconds under the "ftime" key and then
 * closes the dialog.
 */
package com.galretec;

import android.content.DialogInterface;

final class FirstRunListener implements DialogInterface.OnClickListener {

	private MainActivity mainActivity;

	FirstRunListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		mainActivity.settingsPrefs.putLong("ftime", System.currentTimeMillis());
		dialog.dismiss();
	}
}
