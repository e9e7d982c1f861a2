/*
 * Builds the rows of an icon-picking list for a DialogSelectIcon. For each position it inflates a
 * fresh row, reads the label and value at that index from the dialog's entry arrays, and shows the
 * label next to a notification drawable chosen from the value. The dialog is the single source of
 * data and context, so its entry and value arrays must be parallel and at least as long as the
 * adapter's list.
 */
package com.galretec.preference;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galretec.R;

import java.util.List;

final class NotiIconAdapter extends ArrayAdapter<String> {
       	 
   public NotiIconAdapter(final DialogSelectIcon d, final Context context, final int textViewResourceId, final List<String> objects) {
      super(context, R.layout.setting_noti_icon_row, objects);
      dialog = d;
   }
 
   /**
    * Parses the value as an integer: "3" gives ic_stat_notify_icon3, while "0" or "7" fall to the
    * blank drawable. A non-numeric string makes Integer.valueOf throw NumberFormatException.
    */
   private static int getIconResource(final String val) {
      switch (Integer.valueOf(val)) {
         case 1:
            return R.drawable.ic_stat_notify_icon1;
         case 2:
            return R.drawable.ic_stat_notify_icon2;
         case 3:
            return R.drawable.ic_stat_notify_icon3;
         case 4:
            return R.drawable.ic_stat_notify_icon4;
         default:
            return R.drawable.blank;
      }
   }
 
   @Override
   public View getView(final int position, final View convertView, final ViewGroup parent) {
      			 
      // Label and value share one index, so entry i is always shown with the icon for value i.
      final String name  = (String) dialog.getEntries()[position];
      final String value = (String) dialog.getEntryValues()[position];
 
      final LayoutInflater inflater = (LayoutInflater) dialog.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      final View rowView = inflater.inflate(R.layout.setting_noti_icon_row, null);
      final ImageView iconView = (ImageView) rowView.findViewById(R.id.notii_imageView1);
      iconView.setImageResource(getIconResource(value));

      final TextView textView = (TextView) rowView.findViewById(R.id.notii_textView1);
      textView.setText(name);
      // Only releases before Honeycomb (API 11) force black text; newer releases keep the layout's
      // own colour.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
         textView.setTextColor(dialog.context.getResources().getColor(android.R.color.black));
      }
 
      return rowView;
   }
 
   /**
    * Supplies the entries, the entry values and the context used for inflation and resources.
    */
   private DialogSelectIcon dialog;
}
