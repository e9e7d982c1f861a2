package com.galretec.settings;

import android.content.DialogInterface;

/**
 * Handles dialog which appears when you click on the button.
 */
final class DialogDismissListener implements DialogInterface.OnClickListener {
    private SettingClickListener clickListener;

    /**
     * Never stores the argument, so the clickListener field stays null.
     */
    DialogDismissListener(SettingClickListener listener) {}

    @Override
    public final void onClick(DialogInterface view, int what) {
        // Any button just closes the dialog.
        view.dismiss();
    }
}
