package com.galretec;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Not a test: starts the app the way the launcher does and prints what the main screen shows.
 * Run with: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() {
        // Returns null when no launcher activity is declared, and then the println below throws.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.galretec");
        // setup runs create, start and resume, so the dialogs of onCreate and the switch state
        // from onResume are in place.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        System.out.println("Started " + launcher.getComponent().getClassName() + ", title: " + activity.getTitle());
        print(activity.getWindow().getDecorView(), "  ");
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Casts to AlertDialog, which holds because every dialog MainActivity shows is built
            // by AlertDialog.Builder.
            System.out.println("Dialog: " + ((TextView) dialog.findViewById(android.R.id.message)).getText());
            AlertDialog alert = (AlertDialog) dialog;
            System.out.println("  buttons: " + alert.getButton(AlertDialog.BUTTON_POSITIVE).getText()
                    + " / " + alert.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        }
    }

    private static void print(View view, String indent) {
        // isShown also checks the parents, so views hidden anywhere up the tree are skipped.
        if (view instanceof TextView && view.isShown()) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText()
                    + (view instanceof android.widget.Switch ? " [" + (((android.widget.Switch) view).isChecked() ? "on" : "off") + "]" : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children keep the same indent, so the output is a flat list.
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
