/*
 * A dialog button listener that dismisses whichever dialog delivered the click; the InfoDialog
 * given to the constructor is not stored.
 */
package com.galretec.other;

import android.content.DialogInterface;

/**
 * 
 * Dismiss Button Listener
 *
 */
final class DismissClickListener implements DialogInterface.OnClickListener 
{
	private InfoDialog infoDialog;

	DismissClickListener(InfoDialog dialog) {}

	@Override
	public final void onClick(DialogInterface d, int id) 
	{
		d.dismiss();
	}
}
