/*
 * Lets the user choose launcher apps to exclude and saves their package names under the
 * "setting_excludeapp_list" preference as a JSON array string. onCreate asks the package manager
 * for launcher activities and keeps every one whose package name does not contain "com.galretec".
 * It binds them to a multiple-choice list and then re-checks the rows whose package was saved
 * before. OK reads the checked row positions back as indexes into appList, saves the matching
 * package names and closes the screen. Cancel and the toolbar Up arrow close it without saving.
 */
package com.galretec.preference;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.galretec.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ActivityExcludeApp extends ActionBarActivity implements View.OnClickListener{

    PackageManager packageManager = null;
    private ListView appListView;
    private Button cancelButton, okButton;
    private String listPrefKey;

	/**
	 * The launcher apps; list positions must match the ListView rows, because checked
	 * positions are read back as indexes into it.
	 */
	List<ResolveInfo> appList = null;
	private AppListAdapter adapter;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_excludeapp);
        Toolbar toolbar = (Toolbar) findViewById(R.id.excludetoolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.setting_excludeapp_title));
        getSupportActionBar().setSubtitle(getString(R.string.excludeapp_str1));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        appListView = (ListView) findViewById(R.id.exclude_listView1);
        cancelButton = (Button) findViewById(R.id.exclude_button1_cancel);
        okButton = (Button) findViewById(R.id.exclude_button2_ok);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

		packageManager = getPackageManager();
        appList = new ArrayList<ResolveInfo>();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> appLists =
                packageManager.queryIntentActivities(intent, 0);
        // Launcher apps, leaving out this app's own packages
        for(ResolveInfo ri: appLists){
        	// This is a substring match, so any package whose name contains this text anywhere is
        	// left out, not only exact matches.
        	if(!ri.activityInfo.applicationInfo.packageName.contains("com.galretec")){
        		appList.add(ri);		
        	}
        }

        adapter=new AppListAdapter(this, this);
		appListView.setAdapter(adapter);
        appListView.setItemsCanFocus(false);
        // Multiple choice mode is set before the setItemChecked calls below, because a ListView
        // with no choice mode does not record checks.
        appListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // Returns an empty list when nothing was saved or the saved JSON cannot be parsed, so no
        // rows are checked.
        ArrayList<String> list = loadPackageList("setting_excludeapp_list");

        // Re-check the packages that were saved before
        for(ResolveInfo ri: appList) {
            if(list.contains(ri.activityInfo.applicationInfo.packageName)) {
                // indexOf returns the first match, which is this element's own position. If one
                // package has several launcher activities, each of its rows is checked.
                appListView.setItemChecked(appList.indexOf(ri), true);
            }
        }
	}

	/**
	 * Rebuilds appList the same way onCreate does, replacing the list object rather than clearing
	 * it.
	 */
	private void loadAppList() {
		packageManager = getPackageManager();
        appList = new ArrayList<ResolveInfo>();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> appLists =
                packageManager.queryIntentActivities(intent, 0);
        for(ResolveInfo ri: appLists){
        	if(!ri.activityInfo.applicationInfo.packageName.contains("com.galretec")){
        		appList.add(ri);		
        	}
        }
	}
	
	/**
	 * Turns the checked row positions into package names, in the order the sparse array stores its
	 * keys. A package with two checked launcher rows appears twice.
	 */
	private ArrayList<String> getCheckedPackages() {
        ArrayList<String> selectedPackageList = new ArrayList<String>();
        SparseBooleanArray checkedItems = appListView.getCheckedItemPositions();

        // The ListView returns null here when it has no choice mode; the result is then an empty
        // list.
        if (checkedItems == null) {
        	Log.e("@GalreTec","@ERROR_CHECKEDITEMS_IS_NULL");
        } else {
            for(int i=0; i < checkedItems.size(); i++) {
                int checkedPosition = checkedItems.keyAt(i);
                // Rows that were checked and later unchecked stay in the array with the value
                // false, so the value must be tested and not just the key.
                if(checkedItems.valueAt(i)) {
                	ResolveInfo ri = appList.get(checkedPosition);
                	selectedPackageList.add(ri.activityInfo.applicationInfo.packageName);
                }
            }
        }
        return selectedPackageList;

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.exclude_button2_ok) {
            ArrayList<String> finishSelections = getCheckedPackages();
            // The saved list replaces the old one completely, so apps unchecked here are no longer
            // excluded.
            savePackageList("setting_excludeapp_list", finishSelections);
            finish();
        } else if (view.getId() == R.id.exclude_button1_cancel) {
            finish();
        }
    }

    // Stores the list as a JSON array string, or null when it is empty
    private void savePackageList(String key, ArrayList<String> stringList) {
        SharedPreferences pref =
                PreferenceManager.getDefaultSharedPreferences(ActivityExcludeApp.this);
        SharedPreferences.Editor editor = pref.edit();

        JSONArray packageArray = new JSONArray();

        for(int i=0; i < stringList.size(); i++) {
            packageArray.put(stringList.get(i));
        }

        if (!stringList.isEmpty()) {
            editor.putString(key, packageArray.toString());
        } else {
            // Putting null removes the key, so a later loadPackageList finds nothing and returns
            // an empty list.
            editor.putString(key, null);
        }

        // commit writes the change synchronously, so the change is on disk before finish closes
        // the screen.
        editor.commit();
    }

    private ArrayList<String> loadPackageList(String key) {
        ArrayList<String> outputList = new ArrayList<String>();
        SharedPreferences pref =
                PreferenceManager.getDefaultSharedPreferences(ActivityExcludeApp.this);
        String savedJSONArray = pref.getString(key, null);

        if (savedJSONArray != null) {
            try {
                // Only this constructor can throw here. Bad JSON is logged and yields an empty
                // list, not part of one.
                JSONArray jArray = new JSONArray(savedJSONArray);
                for (int i=0; i<jArray.length(); i++) {
                    outputList.add(jArray.optString(i));
                }
            } catch (JSONException e) {
                Log.e("@GalreTec","@ERROR_JSON_PREF_EXCEPTION", e);
            }
        }

        return outputList;
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean consumed = false;
        int id = item.getItemId();
        // Only the Up arrow is handled here; every other item is passed on to the superclass.
        if (id == android.R.id.home) {
            finish();
            consumed = true;
        }

        if (!consumed)
            consumed = super.onOptionsItemSelected(item);

        return consumed;
	}
}
