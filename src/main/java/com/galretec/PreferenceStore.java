/*
 * Wraps the context's default SharedPreferences. Each setter puts one value through a single
 * Editor created in the constructor and commits it at once, while each getter reads straight from
 * the preferences and falls back to the caller's default. Callers must use the Context
 * constructor: the no-argument one leaves context, preferences and editor null, so any getter,
 * setter or remove then throws NullPointerException. Keys are passed in by callers as strings.
 */
package com.galretec;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceStore {
    private static String aTimeKey = "atime";
    private static String agree1Key = "agree1";
    private static String autoStartKey = "setting_autostart";
    private static String buildType = "release";
    private static int defaultIntValue = 7;
    private static String dTimeKey = "dtime";
    /**
     * Created once and reused by every setter and by remove; each commit writes all edits put on
     * it so far, synchronously.
     */
    SharedPreferences.Editor editor;
    private static String earJackKey = "setting_earjack";
    private static String ecoModeEndKey = "setting_ecomode_end";
    private static String ecoModeStartKey = "setting_ecomode_start";
    private static String ecoModeUseKey = "setting_ecomode_use";
    private static String emptyString = "";
    private static String excludeAppListKey = "setting_excludeapp_list";
    private static String fTimeKey = "ftime";
    private static boolean flag;
    Context context;
    SharedPreferences preferences;

    private static String cTimeKey = "ctime";
    private static String gestureNumberKey = "setting_gesture_number";
    private static String gestureTimeKey = "setting_gesture_time";
    private static String gestureUseKey = "setting_gesture_use";
    private static String homeKeyKey = "setting_homekey";
    private static String iconSelectKey = "setting_icon_select";
    private static String inServiceKey = "sw_inservice";
    private static String manualStepKey = "setting_manuallystep";
    private static String onOffModeKey = "setting_onoffmode";
    private static String orientationKey = "setting_orientation";
    private static String packageName = "com.galretec";
    private static String pauseOnCallKey = "setting_pause_oncall";
    private static String purchaseConfirmKey = "purchase_confirm";
    private static String screenOffTimeKey = "setting_screen_off_time";
    private static String screenOnTimeKey = "setting_screen_on_time";
    private static String statusBarIconKey = "setting_statusbar_icon";
    private static String vibrationKey = "setting_vibration";
    private static String versionString = "5.1";
    private static String wifiKey = "setting_wifi";

    public PreferenceStore() {
    }

    public PreferenceStore(Context ctxt) {
        this.context = ctxt;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        this.editor = this.preferences.edit();
    }

    public SharedPreferences getPreferences() {
        return this.preferences;
    }

    public void setString(String key, String value) {
        this.editor.putString(key, value);
        this.editor.commit();
    }

    /**
     * The Boolean is unboxed for putBoolean, so a null value throws NullPointerException before
     * anything is stored.
     */
    public void setBoolean(String key, Boolean value) {
        this.editor.putBoolean(key, value);
        this.editor.commit();
    }

    public void setInt(String key, int value) {
        this.editor.putInt(key, value);
        this.editor.commit();
    }

    public void setLong(String key, long value) {
        this.editor.putLong(key, value);
        this.editor.commit();
    }

    public String getString(String key, String defValue) {
        return this.preferences.getString(key, defValue);
    }

    /**
     * Returns defValue when the key is absent, and SharedPreferences throws ClassCastException if
     * the key holds a non-boolean; the primitive result is boxed with Boolean.valueOf.
     */
    public Boolean getBoolean(String key, boolean defValue) {
        return Boolean.valueOf(this.preferences.getBoolean(key, defValue));
    }

    public int getInt(String key, int defValue) {
        return this.preferences.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return this.preferences.getLong(key, defValue);
    }

    /**
     * After the commit, the getters return their defValue for this key; removing an absent key
     * leaves the stored values unchanged.
     */
    public void remove(String key) {
        this.editor.remove(key);
        this.editor.commit();
    }
}
