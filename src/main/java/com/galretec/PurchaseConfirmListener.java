package com.galretec;

import android.content.DialogInterface;

/**
 * Dismisses the purchase-confirmation dialog and records that it was acknowledged.
 */
final class PurchaseConfirmListener implements DialogInterface.OnClickListener {

	private MainActivity mainActivity;

	PurchaseConfirmListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The key must match keyPurchaseConfirm in SettingsStore; the value is committed at once.
		mainActivity.settingsPrefs.putBoolean("purchase_confirm", true);
		dialog.dismiss();
	}
}
