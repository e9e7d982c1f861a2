package com.galretec.preference;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens a mail to the support address to ask for access to the translation files.
 */
final class TranslateClickListener implements View.OnClickListener {

	private ActivityTranslate activity;

	TranslateClickListener(ActivityTranslate activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// SENDTO with a mailto URI reaches mail apps only. With none installed, startActivity
		// throws ActivityNotFoundException.
		final Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@mail.example"));
		intent.putExtra(Intent.EXTRA_SUBJECT, "Translation project");
		activity.startActivity(intent);
	}
}
