/*
 * Builds an about dialog from the dialog_info layout. It fills in the package version name and
 * appends an unlock marker when LicenseChecker reports at least 5 trial days left. It also adds a
 * tappable mail link and translation credits, then prepares an AlertDialog with a close button.
 * All of this happens in the Context constructor, so show only displays the prepared dialog.
 */
package com.galretec.other;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galretec.LicenseChecker;
import com.galretec.R;

/**
 * 
 * About this App Info Dialog
 *
 */
public class InfoDialog 
{
	private AlertDialog dialog;
	private AlertDialog.Builder builder;

	@SuppressLint("InflateParams")
	public InfoDialog(Context context)
	{
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View infoview = inflater.inflate(R.layout.dialog_info, null);

		// Get Version Name
		String versionname = "ver0.0r000";
		// If the package lookup throws NameNotFoundException, the placeholder version string above
		// is kept.
		try {
			PackageInfo packageinfo = context.getPackageManager()
				.getPackageInfo(context.getPackageName(), 0);
			versionname = packageinfo.versionName;
		} catch(PackageManager.NameNotFoundException nnfe) {}

		// Easter Egg!! - Is Unlocked?
		LicenseChecker lc = new LicenseChecker(context);
		// The threshold is inclusive: 5 days left shows the marker, while 4 does not.
		if(lc.getTrialDaysLeft(context) >= 5) { versionname += "\n*UNLOCK*"; }
		((TextView) infoview.findViewById(R.id.info_tvAppVersion)).setText(versionname);

		// Set Text View
		TextView tvstr1 = (TextView) infoview.findViewById(R.id.info_tvstr1);
		// In HTML the \n counts as plain whitespace, so the text wraps instead of breaking at that
		// point.
		tvstr1.setText(Html.fromHtml("If you have suggestions or bugs,\nplease <a " +
				"href=\"mailto:support@mail.example\">send a mail</a> to the developer."));
		// LinkMovementMethod makes the mailto anchor respond to taps; without it the link is drawn
		// but inert.
		tvstr1.setMovementMethod(LinkMovementMethod.getInstance());
		((TextView) infoview.findViewById(R.id.thankyoutranslationtext)).setText(
				"* English, Korean\n* Spanish : Jordan Vale");

		// AlertDialog Create
		builder = new AlertDialog.Builder(context);
		builder.setTitle("Application Info");
		builder.setView(infoview);
		builder.setNegativeButton(context.getString(R.string.str_btn_close_text), new DismissClickListener(this));
		dialog = builder.create();
	}
	
	public final void show()
	{
		// Requires the Context constructor; the no-argument constructor leaves dialog null.
		dialog.show();
	}

	public InfoDialog() {}
	
}
