package com.galretec.preference;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

import com.galretec.R;
import com.galretec.other.DPMService;

/**
 * Uninstall dialog: first remove device admin, then uninstall, or read the manual steps.
 */
public class DialogUninstall extends DialogPreference {

	Context context;
	CheckBox firstCheckBox;
	CheckBox secondCheckBox;

	public DialogUninstall(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setDialogLayoutResource(R.layout.setting_uninstall);
		// No OK button; the dialog works through its checkboxes and the manual button, and the
		// close button ends it.
		setPositiveButtonText(null);
		setNegativeButtonText(context.getString(R.string.str_btn_close_text));
	}

	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);
		// One listener serves both checkboxes and the manual-uninstall button.
		final UninstallClickListener listener = new UninstallClickListener(this);
		firstCheckBox = (CheckBox) view.findViewById(R.id.uninstall_check01);
		secondCheckBox = (CheckBox) view.findViewById(R.id.uninstall_check02);
		firstCheckBox.setOnClickListener(listener);
		secondCheckBox.setOnClickListener(listener);
		view.findViewById(R.id.uninstall_btnmanuallyuninstall).setOnClickListener(listener);
	}

	final void disableDeviceAdmin() {
		final DevicePolicyManager devicePolicyManager =
				(DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
		// Must name DpmClass, the same component DPMService enables. While it stays active, the
		// app cannot be uninstalled.
		devicePolicyManager.removeActiveAdmin(new ComponentName(context, DPMService.DpmClass.class));
	}
}
