package com.galretec.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.DialogPreference;
import android.util.AttributeSet;

import com.galretec.R;
import com.galretec.SettingsStore;

/**
 * Preference dialog listing the on/off modes; the picked index is stored as an int under
 * "setting_onoffmode".
 */
public class DialogOnOffSetting extends DialogPreference {

	private SettingsStore settings;

	public DialogOnOffSetting(Context context, AttributeSet attrs) {
		super(context, attrs);
		settings = new SettingsStore(context);
		setNegativeButtonText(context.getString(android.R.string.cancel));
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		super.onPrepareDialogBuilder(builder);
		// The stored int is the row index in the setting_onoffmode array, so the order of that
		// array must not change.
		builder.setSingleChoiceItems(R.array.setting_onoffmode, settings.getInt("setting_onoffmode", 0), this);
		// No OK button: picking a row saves at once.
		builder.setPositiveButton(null, null);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		super.onClick(dialog, which);
		// A row of the list reports its index; the dialog's buttons report negative ids.
		if (which >= 0) {
			settings.putInt("setting_onoffmode", which);
			// Saved before the listener is asked and its result ignored, so a listener cannot veto
			// the change.
			callChangeListener(which);
			dialog.dismiss();
		}
	}
}
