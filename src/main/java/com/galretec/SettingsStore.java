/*
 * Wraps the app's default SharedPreferences with typed get and put methods. Each put goes through
 * the one Editor made in the constructor and calls commit at once, so the value is written to disk
 * before the method returns. The static key strings match the literal keys the listeners in this
 * package use, such as setting_onoffmode, ftime and purchase_confirm. The methods accept any key,
 * though, so a literal key must be spelled exactly as it is stored.
 */
package com.galretec;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class SettingsStore {
    private static String keyStatusbarIcon = "setting_statusbar_icon";
    private static String keyScreenOffTime = "setting_screen_off_time";
    private static String keyScreenOnTime = "setting_screen_on_time";
    private static String keyIconSelect = "setting_icon_select";
    private static String keyHomekey = "setting_homekey";
    private static String keyGestureNumber = "setting_gesture_number";
    private static String keyGestureUse = "setting_gesture_use";
    private static String keyGestureTime = "setting_gesture_time";
    private static String keyAgree1 = "agree1";
    private static String keyAtime = "atime";
    private static String keyCtime = "ctime";
    private static String keyDtime = "dtime";
    private static String keyFtime = "ftime";
    private static String keyPurchaseConfirm = "purchase_confirm";
    private static String keyVibration = "setting_vibration";
    private static String keyOnOffMode = "setting_onoffmode";
    private static String keyAutostart = "setting_autostart";
    private static String keyPauseOnCall = "setting_pause_oncall";
    private static String keySwInService = "sw_inservice";
    private static String keyExcludeAppList = "setting_excludeapp_list";
    private static String keyEcomodeUse = "setting_ecomode_use";
    private static String keyEcomodeStart = "setting_ecomode_start";
    private static String keyEcomodeEnd = "setting_ecomode_end";
    private static String keyManuallyStep = "setting_manuallystep";
    private static String keyOrientation = "setting_orientation";
    private static String keyEarjack = "setting_earjack";
    private static String keyWifi = "setting_wifi";

    private Context context;
    private android.content.SharedPreferences.Editor editor;
    private SharedPreferences preferences;

    public SettingsStore(Context _context) {
        context = _context;
        // Default preferences are tied to the app package, so every SettingsStore built in the
        // same app reads and writes the same file.
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // One editor is reused for all writes, and each commit applies whatever is pending on it.
        editor = preferences.edit();
    }

    public final SharedPreferences getPreferences() {
        return preferences;
    }

    public final void putString(String key, String val) {
        editor.putString(key, val);
        editor.commit();
    }

    /**
     * The boxed Boolean is unboxed for the editor, so passing null throws a NullPointerException
     * before anything is written.
     */
    public final void putBoolean(String key, Boolean val) {
        editor.putBoolean(key, val);
        editor.commit();
    }

    public final void putInt(String key, int val) {
        editor.putInt(key, val);
        editor.commit();
    }

    public final void putLong(String key, long val) {
        editor.putLong(key, val);
        editor.commit();
    }

    public final String getString(String key, String def) {
        return preferences.getString(key, def);
    }

    /**
     * The primitive lookup is boxed on return, so the result is never null; def comes back when
     * the key is absent.
     */
    public final Boolean getBoolean(String key, boolean def) {
        return preferences.getBoolean(key, def);
    }

    /**
     * def is returned only when the key is missing; if the key was stored with another type,
     * SharedPreferences throws a ClassCastException.
     */
    public final int getInt(String key, int def) {
        return preferences.getInt(key, def);
    }

    public final long getLong(String key, long def) {
        return preferences.getLong(key, def);
    }

    /**
     * Removing a key makes later reads return the caller's default.
     */
    public final void remove(String key) {
        // The removal goes into the shared editor and is committed at once, in the same way as the
        // put methods.
        editor.remove(key);
        editor.commit();
    }
}
