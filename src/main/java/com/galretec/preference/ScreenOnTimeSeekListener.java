/*
 * Snaps a seek bar for DialogScreenOnTime to multiples of 500 and writes the snapped value into
 * the dialog's time text, divided by 1000 and followed by the localized seconds string.
 */
package com.galretec.preference;

import android.widget.SeekBar;

import com.galretec.R;

final class ScreenOnTimeSeekListener implements SeekBar.OnSeekBarChangeListener {

   ScreenOnTimeSeekListener(final DialogScreenOnTime d) {
      dialog = d;
      // Progress units per snap; with the division by 1000 on display, each step shows as half a
      // second.
      step = 500;
   }

   @Override
   public final void onStopTrackingTouch(final SeekBar seekBar) {}

   @Override
   public final void onStartTrackingTouch(final SeekBar seekBar) {}

   @Override
   public final void onProgressChanged(final SeekBar seekbar, final int progress, final boolean fromUser) {
      // Rounds to the nearest step: 1240 gives 2.48, rounded to 2, so 1000; 1260 gives 2.52,
      // rounded to 3, so 1500.
      final int rounded = (int) Math.round(progress / (double) step) * step;
      // If this changes the progress, the bar calls back here with the multiple, which rounds to
      // itself, so the second pass changes nothing.
      seekbar.setProgress(rounded);
      // Floating division keeps halves: 1500 shows as "1.5" and 1000 as "1.0" before the seconds
      // suffix.
      dialog.timeText.setText((rounded / (double) 1000) + dialog.context.getString(R.string.str_second));
   }

   private DialogScreenOnTime dialog;
   private int step;
}
