package com.galretec;

import android.content.DialogInterface;

/**
 * Records that the user accepted the agreement, which the service checks before it runs.
 */
final class AgreeListener implements DialogInterface.OnClickListener {

	private MainActivity mainActivity;

	AgreeListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// SettingsStore commits at once, so the flag is saved before the dialog closes and the
		// next launch stops asking.
		mainActivity.settingsPrefs.putBoolean("agree1", true);
		dialog.dismiss();
	}
}
