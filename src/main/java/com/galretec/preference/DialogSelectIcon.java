package com.galretec.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.ListPreference;
import android.util.AttributeSet;

import com.galretec.R;

import java.util.ArrayList;
import java.util.List;

/**
 * List preference for the status bar icon, showing each icon beside its name.
 */
public class DialogSelectIcon extends ListPreference {

	Context context;

	public DialogSelectIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		super.onPrepareDialogBuilder(builder);
		final List<String> names = new ArrayList<String>();
		// Entries must be set in the preference's attributes, or this loop throws
		// NullPointerException.
		for (CharSequence entry : getEntries()) {
			names.add(entry.toString());
		}
		// findIndexOfValue gives -1 for an unset or unknown value, and then no row starts checked.
		builder.setSingleChoiceItems(new NotiIconAdapter(this, context, R.layout.setting_noti_icon_row, names),
				findIndexOfValue(getValue()), this);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		super.onClick(dialog, which);
		// A row of the list reports its index; the dialog's buttons report negative ids.
		if (which >= 0) {
			// Entry values must run parallel to entries so that a row's index picks its value.
			final String value = getEntryValues()[which].toString();
			// Stored only if the change listener accepts the new value.
			if (callChangeListener(value)) {
				setValue(value);
			}
			dialog.dismiss();
		}
	}
}
