package com.galretec.preference;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * List adapter of the exclude-apps screen: one checkable row per app, showing its label.
 */
final class AppListAdapter extends ArrayAdapter<ResolveInfo> {

	private ActivityExcludeApp activity;

	AppListAdapter(Context context, ActivityExcludeApp activity) {
		// Keeps activity.appList itself, so rows follow that list; changes need
		// notifyDataSetChanged.
		super(context, android.R.layout.simple_list_item_multiple_choice, activity.appList);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// This layout's row is a CheckedTextView, so the cast holds.
		final TextView row = (TextView) super.getView(position, convertView, parent);
		// The app label replaces the ResolveInfo text the base adapter would show.
		row.setText(getItem(position).loadLabel(activity.packageManager));
		return row;
	}
}
