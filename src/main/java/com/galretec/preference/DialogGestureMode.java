/*
 * Dialog preference that sets two gesture values with seek bars. The first is a time in seconds,
 * from 1 to 5, stored under "setting_gesture_time" with a default of 1. The second is a count,
 * from 1 to 3, stored under "setting_gesture_number" with a default of 2. Each bar's progress is
 * its value minus one, and the label next to it updates live while it is dragged. Only the
 * positive button writes both values back to SettingsStore; cancelling keeps the old ones.
 */
package com.galretec.preference;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galretec.R;
import com.galretec.SettingsStore;

public class DialogGestureMode extends DialogPreference implements SeekBar.OnSeekBarChangeListener {
    
        private Context context;
        private SettingsStore settings;

    private String timeKey = "setting_gesture_time";
    private String numberKey = "setting_gesture_number";
    private SeekBar secondsSeekBar;
    private SeekBar timesSeekBar;
    private TextView secondsText;
    private TextView timesText;

    public DialogGestureMode(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        settings = new SettingsStore(context);
        setDialogLayoutResource(R.layout.setting_gesturemode);
        setPositiveButtonText(context.getString(R.string.str_btn_positive_text));
        setNegativeButtonText(context.getString(R.string.str_btn_negative_text));
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        int time = settings.getInt(timeKey, 1);
        int number = settings.getInt(numberKey, 2);

        secondsText = (TextView)view.findViewById(R.id.gesture_tv1);
        timesText = (TextView)view.findViewById(R.id.gesture_tv2);

        secondsSeekBar = (SeekBar)view.findViewById(R.id.gesture_seekBar1);
        timesSeekBar = (SeekBar)view.findViewById(R.id.gesture_seekBar2);

        // With a maximum of 4 the seconds bar spans 1 to 5 seconds, and with a maximum of 2 the
        // times bar spans 1 to 3. The maximums are set before setProgress, so the stored values
        // are clamped to these ranges.
        secondsSeekBar.setMax(4);
        timesSeekBar.setMax(2);

        secondsSeekBar.setOnSeekBarChangeListener(this);
        timesSeekBar.setOnSeekBarChangeListener(this);

        // Seek bar progress is the stored value minus one
        secondsSeekBar.setProgress(time - 1);
        timesSeekBar.setProgress(number - 1);
        secondsText.setText(time + " " + context.getString(R.string.str_second));
        timesText.setText(number + " " + context.getString(R.string.str_times));

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar.getId() == R.id.gesture_seekBar1) {
            // Adds one back to the progress for display; for example, progress 2 on the seconds
            // bar shows "3" followed by the seconds label.
            secondsText.setText(progress+1 + " " + context.getString(R.string.str_second));
        } else if (seekBar.getId() == R.id.gesture_seekBar2) {
            timesText.setText(progress+1 + " " + context.getString(R.string.str_times));
        }
    }

    /**
     * Empty because the interface requires it; labels are updated in onProgressChanged only.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        if (positiveResult) {
            // Converts progress back to the stored value; for example, times bar progress 2 is
            // saved as 3.
            settings.putInt(timeKey, secondsSeekBar.getProgress()+1);
            settings.putInt(numberKey, timesSeekBar.getProgress()+1);
        }
    }
}
