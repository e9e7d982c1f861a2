package com.galretec.preference;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galretec.R;
import com.galretec.SettingsStore;

/**
 * Preference dialog for the wake delay in milliseconds, up to the 5000 ms the service allows.
 */
public class DialogScreenOnTime extends DialogPreference {

	Context context;
	TextView timeText;
	private SeekBar seekBar;
	private SettingsStore settings;
	private int maxTime;
	private int defaultTime;

	public DialogScreenOnTime(Context context, AttributeSet attrs) {
		// Wake delay: the bar goes up to 5000 ms and shows 0 when nothing is stored.
		this(context, attrs, 5000, 0);
	}

	/**
	 * maxTime is the bar's top and defaultTime the value shown for an empty key, both in ms.
	 */
	DialogScreenOnTime(Context context, AttributeSet attrs, int maxTime, int defaultTime) {
		super(context, attrs);
		this.context = context;
		this.maxTime = maxTime;
		this.defaultTime = defaultTime;
		settings = new SettingsStore(context);
		setDialogLayoutResource(R.layout.setting_screentime);
		setPositiveButtonText(context.getString(R.string.str_btn_positive_text));
		setNegativeButtonText(context.getString(R.string.str_btn_negative_text));
	}

	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);
		timeText = (TextView) view.findViewById(R.id.screentime_tv1);
		seekBar = (SeekBar) view.findViewById(R.id.screentime_seekBar1);
		// Progress runs from 0 to maxTime, so the stored int is the delay itself in ms.
		seekBar.setMax(maxTime);
		final ScreenOnTimeSeekListener listener = new ScreenOnTimeSeekListener(this);
		seekBar.setOnSeekBarChangeListener(listener);
		// Called directly so the label shows the stored time even when the bar does not move.
		listener.onProgressChanged(seekBar, settings.getInt(getKey(), defaultTime), false);
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);
		if (positiveResult) {
			// Saved only on the positive button; cancel keeps the stored delay.
			settings.putInt(getKey(), seekBar.getProgress());
			callChangeListener(seekBar.getProgress());
		}
	}
}
