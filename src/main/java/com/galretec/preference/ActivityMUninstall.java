/*
 * Shows a fixed screen of manual uninstall steps from its layout, under a toolbar titled
 * "Uninstall". The Up arrow closes the activity and returns to the screen that opened it.
 */
package com.galretec.preference;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.galretec.R;

@SuppressWarnings("deprecation")
public class ActivityMUninstall extends ActionBarActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_muninstall);
		Toolbar toolbar = (Toolbar) findViewById(R.id.unintall_toolbar);
        setSupportActionBar(toolbar);
        
        getSupportActionBar().setTitle("Uninstall");
        getSupportActionBar().setSubtitle("How to manually uninstall");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	/**
	 * Only the Up arrow is handled here; every other menu item goes to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean consumed = false;
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            consumed = true;
        }

        if (!consumed)
            consumed = super.onOptionsItemSelected(item);

        return consumed;
	}
}
