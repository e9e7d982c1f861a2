/*
 * Shows how to join the translation project. It renders three blocks of fixed HTML text, with
 * orange and bold highlights, into styled TextViews. A button hands its clicks to a
 * TranslateClickListener built with this activity, and the toolbar Up arrow closes the screen.
 */
package com.galretec.preference;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galretec.R;

public class ActivityTranslate extends ActionBarActivity {

    /**
     * The listener is created when the field is initialised, before onCreate runs, and is attached
     * to the button once the views exist.
     */
    private View.OnClickListener clickListener = new TranslateClickListener(this);

    private TextView introText, titleText, stepsText;
    private Button translateButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_translate);
		Toolbar toolbar = (Toolbar) findViewById(R.id.trans_toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle("Translation");
		getSupportActionBar().setSubtitle("Join to translation project");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		introText = (TextView) findViewById(R.id.trt_01);
		titleText = (TextView) findViewById(R.id.trt_02);
		stepsText = (TextView) findViewById(R.id.trt_03);

		translateButton = (Button) findViewById(R.id.trt_button1);
		translateButton.setOnClickListener(clickListener);

		// Html.fromHtml turns the font color and bold tags into styled text, so these strings are
		// shown formatted rather than as raw markup.
		introText.setText(Html.fromHtml("Translate <font color=\"#FF8800\"><b>'GalreTec'</font></b> in your language. It would be helpful to people all over the world." +
										"<br>If you want to join to the <font color=\"#FF8800\"><b>'GalreTec'</font></b> Translation Project, " +
										"<b>please send mail us to get the permission to access the files.</b>"));
		titleText.setText(Html.fromHtml("Join to <font color=\"#FF8800\"><b>'GalreTec'</font></b> Translation Project"));
		stepsText.setText(Html.fromHtml("1. Mail us to get the permission to access the document." +
										"<br><br>2. Permission mail to modify document will be sent to you with the URL." +
										"<br><br>3. Through the link, <b>you can modify translation document.</b>" +
										"<br><br>4. When translation is applied to 'GalreTec', We'll mail you and notify contributors on the playstore release notes, update information dialog."));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean consumed = false;
        int id = item.getItemId();
        // The Up arrow finishes the activity; every other item is passed to the superclass.
        if (id == android.R.id.home) {
            finish();
            consumed = true;
        }

        if (!consumed)
            consumed = super.onOptionsItemSelected(item);

        return consumed;
	}
}
