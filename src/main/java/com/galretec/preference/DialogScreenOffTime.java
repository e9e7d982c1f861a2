package com.galretec.preference;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Preference dialog for the lock delay in milliseconds, up to the 10000 ms the service allows.
 */
public class DialogScreenOffTime extends DialogScreenOnTime {

	/**
	 * Reuses the parent dialog with a 10000 ms maximum and a 1000 ms default.
	 */
	public DialogScreenOffTime(Context context, AttributeSet attrs) {
		// The service reads this delay with a default of 1000 ms.
		super(context, attrs, 10000, 1000);
	}
}
