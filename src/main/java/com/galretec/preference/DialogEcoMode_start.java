/*
 * Dialog preference that picks the eco mode start time on a TimePicker and stores it in
 * SettingsStore under "setting_ecomode_start" as a four-digit "HHmm" string, with "0000" as the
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

public class DialogEcoMode_start extends DialogPreference {
	
	private Context context;
	private TimePicker timePicker;
	private SettingsStore settings;
	@SuppressWarnings("unused")
	private String prefKey;
	
	public DialogEcoMode_start(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		settings = new SettingsStore(context);
		setDialogLayoutResource(R.layout.setting_ecomode_start);
		setPositiveButtonText(context.getString(android.R.string.ok));
		setNegativeButtonText(context.getString(android.R.string.cancel));
	}

	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);
		timePicker = (TimePicker) view.findViewById(R.id.eco_start_timePicker);
		// Time is stored as "HHmm"
		String ecoData = settings.getString("setting_ecomode_start", "0000");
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
			// %02d zero-pads each part, so 21:03 becomes "21" + "03" = "2103", the four-character
			// form that onBindDialogView reads back.
			String hour = String.format("%02d", timePicker.getCurrentHour());
			String minute = String.format("%02d", timePicker.getCurrentMinute());
			String time = hour + minute;
			
			settings.putString("setting_ecomode_start", time);
			// The value is already saved when listeners are told, and their return value is not
			// checked.
			callChangeListener(time);
			Toast.makeText(context, 
					context.getString(R.string.app_str03, hour+":"+minute), Toast.LENGTH_LONG).show();
		}
	}
}
