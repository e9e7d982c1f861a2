/*
 * Implements press-back-twice-to-exit. The first press records the time and shows a short toast. A
 * second press within 2000 ms finishes the activity and cancels that toast.
 */
package com.galretec.other;

import android.app.Activity;
import android.widget.Toast;

import com.galretec.R;

/**
 * 
 * Double back press exit
 *
 */
public final class BackPressExitHelper
{
	private Toast toast;
	private long lastBackPressTime;
	private Activity activity;

	public BackPressExitHelper(Activity activity)
	{
		this.lastBackPressTime = 0;
		this.activity = activity;
	}

	public final void handleBackPress()
	{
		// lastBackPressTime starts at 0, so the first press always takes this branch and creates
		// the toast the else branch cancels.
		if(System.currentTimeMillis() > lastBackPressTime + 2000)
		{
			lastBackPressTime = System.currentTimeMillis();
			showToast();
		}
		else if(System.currentTimeMillis() <= lastBackPressTime + 2000)
		{
			activity.finish();
			toast.cancel();
		}
	}

	public final void showToast()
	{
		toast = Toast.makeText(activity, activity.getString(R.string.app_str01), Toast.LENGTH_SHORT);
		toast.show();
	}
}
