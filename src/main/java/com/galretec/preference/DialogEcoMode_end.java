/*
 * Dialog preference that picks the eco mode end time on a TimePicker and stores it in
 * SettingsStore under "setting_ecomode_end" as a four-digit "HHmm" string, with "0700" as the
 * default. Opening the dialog loads the stored time into the picker. OK writes the picker's time
 * back, notifies change listeners and shows a toast with the time as "HH:mm".
 */
package com.galretec.preference;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TimePicker;
import android.widget.Toast;

import com.galretec.R;
import com.galretec.SettingsStore;

public class DialogEcoMode_end extends DialogPreference {
	
	private Context context;
	private TimePicker timePicker;
	private SettingsStore settings;
	@SuppressWarnings("unused")
	private String prefKey;
	
	public DialogEcoMode_end(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		settings = new SettingsStore(context);
		setDialogLayoutResource(R.layout.setting_ecomode_end);
		setPositiveButtonText(context.getString(android.R.string.ok));
		setNegativeButtonText(context.getString(android.R.string.cancel));
	}

	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);
		timePicker = (TimePicker) view.findViewById(R.id.eco_end_timePicker);
		// Time is stored as "HHmm"
		String ecoData = settings.getString("setting_ecomode_end", "0700");
		// Any stored value that is not exactly four characters long leaves the picker at its own
		// initial time.
		if (ecoData.length() == 4) {
			timePicker.setCurrentHour(Integer.valueOf(ecoData.substring(0, 2)));
			timePicker.setCurrentMinute(Integer.valueOf(ecoData.substring(2, 4)));
		}
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		if (positiveResult) {
			// %02d zero-pads each part, so 7:05 becomes "07" + "05" = "0705", which keeps the
			// four-character form that onBindDialogView expects.
			String hour = String.format("%02d", timePicker.getCurrentHour());
			String minute = String.format("%02d", timePicker.getCurrentMinute());
			String time = hour + minute;
			
			settings.putString("setting_ecomode_end", time);
			// The value is already saved when listeners are told, and their return value is not
			// checked.
			callChangeListener(time);
			Toast.makeText(context, 
					context.getString(R.string.app_str04, hour+":"+minute), Toast.LENGTH_LONG).show();
		}
	}
}
