/*
 * Implements press-back-twice-to-exit: a first back press starts a two-second window and shows a
 * short toast, and a second press inside that window finishes the activity.
 */
package com.galretec;

import android.app.Activity;
import android.widget.Toast;

public class BackPressExitHandler {
    public long lastClickTime;
    public Toast toast;
    public Activity activity;

    public BackPressExitHandler() {}

    public BackPressExitHandler(Activity context) {
        lastClickTime = 0;
        activity = context;
    }

    public void handleBackPress() {
        if (System.currentTimeMillis() > lastClickTime + 2000) {
            lastClickTime = System.currentTimeMillis();
            showExitToast();
        } else if (System.currentTimeMillis() <= lastClickTime + 2000) {
            // Reaching here needs a press within the last 2000 ms, so showExitToast has already
            // run and set toast.
            activity.finish();
            toast.cancel();
        }
    }

    public void showExitToast() {
        toast = Toast.makeText(activity, activity.getString(R.string.app_str01), Toast.LENGTH_SHORT);
        toast.show();
    }

}
