/*
 * Runs as a sticky background service that watches the proximity sensor, switching the screen off
 * when it is covered and back on when it is uncovered, either on each event or, in gesture mode,
 * after a set number of covers. Sensor events arrive in onSensorChanged. It posts the screen-off,
 * lock and wake-lock-release tasks on one main-thread handler. It wakes the screen through a full
 * wake lock, either directly or through an alarm broadcast that screenReceiver receives. The
 * sensor is paused and resumed through startProximitySensor and stopProximitySensor, which check
 * the earphone, call and landscape flags before each registration. onCreate and onDestroy keep the
 * 'sw_inservice' preference and a SERVICE_CHANGED broadcast in step with the running state, and
 * pass the daily eco-mode alarms back and forth: starting schedules the eco-off alarm, stopping
 * schedules the eco-on alarm.
 */
package com.galretec;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.admin.DevicePolicyManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.galretec.other.DPMService;
import com.google.android.gms.ads.InterstitialAd;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class Service extends android.app.Service implements SensorEventListener {

    /**
     * Preference access for the whole service, created first in onCreate, so every method below
     * depends on onCreate having run.
     */
    SettingsStore settings = null;
    private Sensor proximitySensor;
    private SensorManager sensorManager;
    private Vibrator vibrator = null;
    private PowerManager powerManager = null;
    /**
     * Full wake lock with ACQUIRE_CAUSES_WAKEUP, created in onCreate; acquiring it turns the
     * screen on, and wakeLockReleaseTask releases it later.
     */
    PowerManager.WakeLock wakeLock = null;
    /**
     * Step count resolved once in onCreate by getManualStep from the 'setting_manuallystep'
     * preference.
     */
    public int manualStepCount = 0;
    /**
     * Pause conditions read by startProximitySensor: when a flag is true and its matching option
     * is on, the sensor is not registered. isLandscape is kept by onConfigurationChanged.
     */
    boolean isEarjack = false, isOnCall = false, isLandscape = false;
    private TelephonyManager telephonyManager = null;

    /**
     * False until the first event after a registration arrives; onSensorChanged drops that event,
     * and stopProximitySensor clears the flag again.
     */
    private boolean sensorRegistered = false;
    /**
     * Id of the ongoing notification passed to startForeground.
     */
    int notificationId = 9777;
    NotificationManager notificationManager = null;
    /**
     * Number of covers counted in gesture mode, reset to zero once it reaches the configured count
     * or through resetGestureCount.
     */
    int gestureCount = 0;
    /**
     * Created on the main thread with the service; every delayed task below is posted here, so
     * removeCallbacksAndMessages(null) in onDestroy clears them all.
     */
    Handler handler = new Handler();
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = new SettingsChangeListener(this);
    private BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);
    private Runnable gestureTimeoutTask = new GestureTimeoutTask(this);
    Runnable lockTask = new LockRepeater(this);
    private Runnable screenOffTask = new ScreenOffTask(this);
    private String lastAction, pendingAction;
    DevicePolicyManager devicePolicyManager = null;
    InterstitialAd interstitialAd = null;

    Runnable wakeLockReleaseTask = new WakeLockReleaser(this);
    private PhoneStateListener callStateListener = new CallStateListener(this);

    /**
     * Builds the interstitial, attaches the listener and starts loading; showInterstitialAd shows
     * it only after loading has finished.
     */
    private void loadInterstitialAd(){
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        this.interstitialAd.setAdListener(new ServiceAdLoadListener(this));

        interstitialAd.loadAd(ServiceController.createAdRequest());
    }

    public final void showInterstitialAd(){
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }

    }

    /**
     * Shows the ongoing notification when the status bar icon option is on (default on). The icon
     * choice is stored as a string and parsed, so non-numeric text throws NumberFormatException.
     * START_STICKY asks the system to recreate the service after it is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(settings.getBoolean("setting_statusbar_icon", true)) {
            int icon = getNotificationIcon(Integer.valueOf(settings.getString("setting_icon_select", "1")));
            showForegroundNotification(icon);
        }
        return START_STICKY;
    }

    /**
     * Returns null, so clients cannot bind; the service is only started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Settings must exist before any check. stopSelf, used for a missing agreement or a missing
     * sensor, only requests the stop, so the steps below still run; startProximitySensor checks
     * for a null sensor itself.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        settings = new SettingsStore(this);
        if(!settings.getBoolean("agree1", false)) {
            Toast.makeText(this, getString(R.string.disagree_toast), Toast.LENGTH_LONG).show();
            stopSelf();
        }
        // ask for device admin rights if they are not active
        if(!ServiceController.getInstance().isAdminActive(this)){
            // DPMService is started as an activity, with the action extra set to the enable
            // request; without admin rights, onSensorChanged later stops the service.
            Intent dpmIntent = new Intent(this, com.galretec.other.DPMService.class);
            dpmIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            dpmIntent.putExtra("action", "com.galretec.dpm.enable");
            startActivity(dpmIntent);
        }

        // inform the app that the state has Changed
        sendServiceBroadcast("com.galretec.SERVICE_CHANGED");
        // Marks the service as running in preferences; onDestroy writes false.
        settings.putBoolean("sw_inservice",true);

		manualStepCount = getManualStep();
        // we need these manager instances to access their accompanying systems
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        if(proximitySensor == null) {
            Toast.makeText(this, getString(R.string.service_nosensor), Toast.LENGTH_LONG).show();
            stopSelf();
        }
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
        // create the wakelock we will use during proximity events
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "com.galretec.wakelock");
        // create filters which tell on what system events to trigger
        IntentFilter screenStateFilter = new IntentFilter();
        screenStateFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenStateFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        // The custom action lets the alarm that onSensorChanged sets for a delayed wake reach
        // screenReceiver.
        screenStateFilter.addAction("com.galretec.wakelock");
        registerReceiver(screenReceiver, screenStateFilter);
        // start proximity sensor for on/off modes 0 and 2
        final int onOffMode = settings.getInt("setting_onoffmode",0);
        // Mode 1 leaves the sensor off at start; handleHeadsetPlug and onConfigurationChanged
        // apply the same mode test when restarting it.
        if(onOffMode == 0 || onOffMode == 2 ){
            startProximitySensor();
        }
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(preferenceListener);

        // Clearing both eco alarms first leaves only the eco-off alarm, scheduled next, while the
        // service runs.
        cancelEcoAlarms();
        scheduleEcoOff();

        // The call listener is attached only when pausing on calls is enabled, so telephonyManager
        // stays null otherwise, which onDestroy checks.
        if(settings.getBoolean("setting_pause_oncall", true)) {
            telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

    }// onCreate

    /**
     * Undoes what onCreate set up (receiver, handler tasks, sensor, call listener, preference
     * listener), then reports the stopped state.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // delete state receiver
        // if the broadcastreceiver error occurs, Catch & Eat
        try{
            unregisterReceiver(screenReceiver);
        }catch (IllegalArgumentException e){
            Log.e("@galretecSVC", "##WARN_ALREADY_UNREGISTER_RECEIVER");
        }
        // remove all pending operations
        handler.removeCallbacksAndMessages(null);
        // run wakeLockReleaseTask right away
        handler.post(wakeLockReleaseTask);

        sensorManager.unregisterListener(this);
        cancelEcoAlarms();
        // With eco mode on, the eco-on alarm is set for the end time so the daily cycle goes on;
        // onCreate schedules the eco-off alarm when the service starts again.
        if(settings.getBoolean("setting_ecomode_use", false))
            registerEcoAlarm("com.galretec.SERVICE_ON", settings.getString("setting_ecomode_end", "0700"));

        if(telephonyManager != null)
            telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);

        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(preferenceListener);


        sendServiceBroadcast("com.galretec.SERVICE_CHANGED");

        settings.putBoolean("sw_inservice",false);
    }

    // onDestroy

    void handleHeadsetPlug() {
        // Acts only when the earphone option is on. With earphones plugged, DeferredStopRunnable
        // runs after one second on a new Handler; unplugged, the sensor restarts unless the on/off
        // mode is 1. Because that runnable is on a separate Handler, the
        // removeCallbacksAndMessages call in onDestroy does not cancel it.
        ServiceController.getInstance().log(this, "isPlugHeadset, isPLUG?? [" + isEarjack + "]");
        if (settings.getBoolean("setting_earjack", false)) {
            int onOffMode = settings.getInt("setting_onoffmode",0);
            if (isEarjack) {
                new Handler().postDelayed(new DeferredStopRunnable(this), 1000);
            } else {
                if (onOffMode != 1) {
                    startProximitySensor();
                }

            }
        }
    }

    /**
     * Maps icon choices 1 to 4 to their status bar drawables; any other value, such as 0 or 7,
     * gives the blank drawable.
     */
    private static int getNotificationIcon(final int id) {
        int res = R.drawable.blank;
        if (id == 1) {
            res = R.drawable.ic_stat_notify_icon1;
        }else if(id==2) {
            res = R.drawable.ic_stat_notify_icon2;
        }
        else if(id==3) {
            res = R.drawable.ic_stat_notify_icon3;
        }
        else if(id==4) {
            res = R.drawable.ic_stat_notify_icon4;
        }
        return res;
    }

    /**
     * Registers screenReceiver for the same four actions as onCreate.
     */
    private void registerScreenReceiver() {
        IntentFilter screenStateFilter = new IntentFilter();
        screenStateFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenStateFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        screenStateFilter.addAction("com.galretec.wakelock");
        registerReceiver(screenReceiver, screenStateFilter);
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered, so
     * repeated calls do not crash.
     */
    private void unregisterScreenReceiver() {
        // if the broadcastreceiver error occurs, Catch & Eat
        try{
            unregisterReceiver(screenReceiver);
        }catch (IllegalArgumentException e){
            Log.e("@galretecSVC", "##WARN_ALREADY_UNREGISTER_RECEIVER");
        }
    }

    // useful to avoid multiple registrations of the sensor
    final void startProximitySensor() {
        // Returns without registering while earphones, a call or landscape is active and its
        // option is on; for example, with setting_orientation on and isLandscape true, the sensor
        // stays off until onConfigurationChanged sees portrait. Otherwise the current registration
        // is removed first, which clears sensorRegistered, so the first event after the new
        // registration is dropped.
        final boolean optEarjack = settings.getBoolean("setting_earjack", false),
                optCall = settings.getBoolean("setting_pause_oncall", true),
                optOrientation = settings.getBoolean("setting_orientation", true);
        ServiceController.getInstance().log(this, "SETTING_EARJACK [" + optEarjack + "] isEarjack [" + isEarjack + "]");
        ServiceController.getInstance().log(this, "SETTING_PAUSE_CALL [" + optCall + "] iscall [" + isOnCall + "]");
        ServiceController.getInstance().log(this, "SETTING_ORIENTATION [" + optOrientation + "] isLandscape [" + isLandscape + "]");
        if ((optEarjack && isEarjack) ||
                (optCall && isOnCall) ||
                (optOrientation && isLandscape)) return;

        if (proximitySensor != null) {
            stopProximitySensor();
            sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
            logTrace();
        }
        logState();
    }

    final void stopProximitySensor() {
        // Unregistering this listener removes it from every sensor; clearing sensorRegistered
        // makes the next registration drop its first event.
        sensorManager.unregisterListener(this);
        sensorRegistered = false;
        logState();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * A reading below 1 counts as covered, so 0.0 is covered and 5.0 is not. In normal mode, a
     * cover with the screen on posts screenOffTask after getScreenOffTime, and an uncover before
     * then cancels it. An uncover with the screen off cancels pending off and lock tasks and wakes
     * the screen. In gesture mode covers are counted instead, and reaching setting_gesture_number
     * switches the screen off or on.
     */
    @SuppressLint("NewApi")
    @Override
    public void onSensorChanged(SensorEvent se) {
        // The first event after a registration only sets the flag and is not acted on.
        if (!sensorRegistered) {
            ServiceController.getInstance().log(this, "Sensor First Time: fRegister[" + sensorRegistered + "] NOTHING TO DO");
            sensorRegistered = true;
            return;
        }
        // Device admin rights are checked on every event; when they are gone, the service warns
        // and stops itself.
        if (!ServiceController.getInstance().isAdminActive(this)) {
            Toast.makeText(this, getString(R.string.service_warndpm), Toast.LENGTH_LONG).show();
            stopSelf();
            return;
        }
        final int sensorType = se.sensor.getType();
        switch (sensorType) {
            case Sensor.TYPE_PROXIMITY:
                final float distance = se.values[0];
                ServiceController.getInstance().log(this, "@@PROXIMITY_SENSOR_TEST_ [" + distance + "] isScreenOn[" + powerManager.isScreenOn() + "] isHeld[" + wakeLock.isHeld() + "]");
                if(!settings.getBoolean("setting_gesture_use", false)) {
                    logState();
                    boolean fScreenOn = powerManager.isScreenOn();
                    if(fScreenOn) {
                        // inconvenient app ,leave screenON
                        if(isExcludedAppInForeground()){
                            logState();
                            break;
                        }
                        if(distance < 1f ) {
                            ServiceController.getInstance().log(this, "-----S0101_screen[" + fScreenOn + "] proximity<1 : SCREEN OFF");
                            // The delay is capped at 10 s; uncovering within it cancels the task
                            // in the branch below.
                            handler.postDelayed(screenOffTask, getScreenOffTime());
                        }else {
                            ServiceController.getInstance().log(this, "-----S0102_screen[" + fScreenOn + "] proximity>=1 : NOTHING TO DO");

                            handler.removeCallbacks(screenOffTask);
                        }
                    }else {
                        if(!(distance < 1f)) {
                            ServiceController.getInstance().log(this, "-----S0201_screen[" + fScreenOn + "] proximity>=1 : SCREEN ON");

                            handler.removeCallbacks(screenOffTask);
                            handler.removeCallbacks(lockTask);
                            final int wakeTime = getScreenOnTime();
                            // A positive delay wakes the screen through an alarm broadcast on the
                            // action "com.galretec.wakelock", which screenReceiver is registered
                            // for; zero wakes it immediately.
                            if(wakeTime > 0) {
                                AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                                Intent i = new Intent("com.galretec.wakelock");
                                PendingIntent alarmIntent = PendingIntent.getBroadcast(this, 0, i, 0);
                                alarmMgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + wakeTime, alarmIntent);
                            }else {
                                acquireWakeLock();
                            }
                        }else {
                            ServiceController.getInstance().log(this, "-----S0202_screen[" + fScreenOn + "] proximity<1 : NOTHING TO DO");
                        }
                    }
                }else {
                    logState();
                    boolean fScreenOn = powerManager.isScreenOn();
                    handler.removeCallbacks(gestureTimeoutTask);
                    // Every event, covered or not, restarts the timeout of setting_gesture_time
                    // seconds; the default 1 becomes 1000 ms.
                    handler.postDelayed(gestureTimeoutTask, settings.getInt("setting_gesture_time", 1)*1000);
                    if(distance < 1f && fScreenOn) {
                        if(isExcludedAppInForeground()){
                            logState();
                            break;
                        }
                        // Trace with the default count of 2: cover (count 1), uncover (timeout
                        // restarted only), cover (count 2). The count is reset, the timeout
                        // cancelled and screenOffTask posted with no delay.
                        gestureCount++;
                        if (gestureCount >= settings.getInt("setting_gesture_number", 2)) {
                            gestureCount = 0;
                            handler.removeCallbacks(gestureTimeoutTask);
                            handler.postDelayed(screenOffTask, 0);
                        }
                    }else if(distance < 1f && !fScreenOn) {
                        // With the screen off, only covers count as well, so waking takes the same
                        // number of covers; an uncover never wakes the screen in gesture mode.
                        gestureCount++;
                        if (gestureCount >= settings.getInt("setting_gesture_number", 2)) {
                            gestureCount = 0;
                            handler.removeCallbacks(gestureTimeoutTask);
                            // Pending off and lock tasks are dropped so a stale one cannot undo
                            // the wake-up done below.
                            handler.removeCallbacks(screenOffTask);
                            handler.removeCallbacks(lockTask);
                            acquireWakeLock();
                        }
                    }
                }
                break;
        }
    }

    // onSensorChanged
    private void handleProximityChange(float distance){
        // Makes the same decisions as the normal-mode branch of onSensorChanged, returning instead
        // of breaking when an excluded app is in front.
        logState();
        final boolean fScreenOn = powerManager.isScreenOn();
        if(fScreenOn) {
            // inconvenient app ,leave screenON
            if(isExcludedAppInForeground()){
                logState();
                return;
            }
            if(distance < 1f ) {
                ServiceController.getInstance().log(this, "-----S0101_screen[" + fScreenOn + "] proximity<1 : SCREEN OFF");
                handler.postDelayed(screenOffTask, getScreenOffTime());
            }else {
                ServiceController.getInstance().log(this, "-----S0102_screen[" + fScreenOn + "] proximity>=1 : NOTHING TO DO");

                handler.removeCallbacks(screenOffTask);
            }
        }else {
            if(!(distance < 1f)) {
                ServiceController.getInstance().log(this, "-----S0201_screen[" + fScreenOn + "] proximity>=1 : SCREEN ON");
                handler.removeCallbacks(screenOffTask);
                handler.removeCallbacks(lockTask);
                final int wakeTime = getScreenOnTime();
                if(wakeTime > 0) {
                    AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                    Intent i = new Intent("com.galretec.wakelock");
                    PendingIntent alarmIntent = PendingIntent.getBroadcast(this, 0, i, 0);
                    alarmMgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + wakeTime, alarmIntent);
                }else {
                    acquireWakeLock();
                }
            }else {
                ServiceController.getInstance().log(this, "-----S0202_screen[" + fScreenOn + "] proximity<1 : NOTHING TO DO");
            }
        }
    }
    /**
     * Counts in the same way as the gesture branch of onSensorChanged: only readings below 1 are
     * counted, and the timeout restarts on every call.
     */
    private void handleGesture(float distance){
        logState();
        final boolean isOn = powerManager.isScreenOn();
        handler.removeCallbacks(gestureTimeoutTask);
        handler.postDelayed(gestureTimeoutTask, settings.getInt("setting_gesture_time", 1)*1000);
        if(distance < 1f && isOn) {
            if(isExcludedAppInForeground()){
                logState();
                return;
            }
            gestureCount++;
            if (gestureCount >= settings.getInt("setting_gesture_number", 2)) {
                gestureCount = 0;
                handler.removeCallbacks(gestureTimeoutTask);
                handler.postDelayed(screenOffTask, 0);
            }
        }else if(distance < 1f && !isOn) {
            gestureCount++;
            if (gestureCount >= settings.getInt("setting_gesture_number", 2)) {
                gestureCount = 0;
                handler.removeCallbacks(gestureTimeoutTask);
                handler.removeCallbacks(screenOffTask);
                handler.removeCallbacks(lockTask);
                acquireWakeLock();
            }
        }
    }

    /**
     * Each acquire is followed by the wake lock release five seconds later; removing the earlier post
     * keeps only one pending at a time.
     */
    public final void acquireWakeLock() {
        wakeLock.acquire();
        ServiceController.getInstance().log(this, "WAKELOCK_STATUS1 [" + wakeLock.toString() + "]");
        handler.removeCallbacks(wakeLockReleaseTask);
        handler.postDelayed(wakeLockReleaseTask, 5000);
        // Waking the screen also switches Wi-Fi on when the Wi-Fi option is set; state 1 means
        // enable.
        setWifiEnabledForState(1);
    }

    /**
     * One-shot alarm that broadcasts the action after the given milliseconds of elapsed time.
     * Request code 0 with an equal intent means a new call replaces the earlier alarm for that
     * action.
     */
    private void scheduleBroadcast(String action, long interval) {
        AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(action);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(this, 0, i, 0);
        alarmMgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + interval, alarmIntent);
    }

    /**
     * Acts only when the orientation option is on. Portrait clears isLandscape before
     * startProximitySensor reads it, and restarts the sensor in modes 0 and 2. Landscape sets the
     * flag and stops the sensor. Other orientations change nothing.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(settings.getBoolean("setting_orientation", true)) {
            final int onOffMode = settings.getInt("setting_onoffmode", 0);
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                isLandscape = false;
                if (onOffMode == 0 || onOffMode == 2) {
                    ServiceController.getInstance().log(this, "ORI_PORTRAIT: [ONOFFMODE=" + onOffMode + "] WILL START SENSOR");
                    startProximitySensor();
                } else {
                    ServiceController.getInstance().log(this, "ORI_PORTRAIT: [ONOFFMODE=" + onOffMode + "] NOTHING TO DO");
                }
            } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                logState();
                isLandscape = true;
                stopProximitySensor();
            }
        }
    }

    /**
     * Reports whether the foreground app's package is in the JSON list stored under
     * setting_excludeapp_list; a missing or empty list matches nothing.
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    private boolean isExcludedAppInForeground(){

        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo;
        String topActivity;
        // From Lollipop on, the process list holds only this app's own process, so the package of
        // the last app moved to the foreground in the past day is compared against the list (it
        // needs usage access); before that, the package of the top task's activity.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            UsageStatsManager usageStatsManager = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
            final long now = System.currentTimeMillis();
            UsageEvents events = usageStatsManager.queryEvents(now - AlarmManager.INTERVAL_DAY, now);
            UsageEvents.Event event = new UsageEvents.Event();
            topActivity = "";
            while (events.hasNextEvent()) {
                events.getNextEvent(event);
                if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) topActivity = event.getPackageName();
            }
        }else{
            taskInfo = am.getRunningTasks(1);
            // Only the single newest task is requested.
            topActivity = taskInfo.get(0).topActivity.getPackageName();
        }
        ServiceController.getInstance().log(this, "topActivity [" + topActivity + "]");
        ArrayList<String> excludeAppList = loadStringList("setting_excludeapp_list");
        return excludeAppList.contains(topActivity);
    }
    private int getScreenOffTime(){
        // Default 1000 ms; values above 10000 are cut to 10000, so 15000 gives 10000 and 1000
        // stays 1000.
        final int time = settings.getInt("setting_screen_off_time", 1000);
        return time <= 10000 ? time : 10000;
    }

    private int getScreenOnTime(){
        // Default 0 wakes at once; values above 5000 are cut to 5000, so 8000 gives 5000.
        final int time = settings.getInt("setting_screen_on_time", 0);
        return time <= 5000 ? time : 5000;
    }

    public final void vibrate(){
        // Stored as a string of milliseconds: "1500" is cut to 1000, while "0" or "1" gives no
        // vibration. Non-numeric text throws NumberFormatException.
        int time = Integer.valueOf(settings.getString("setting_vibration", "0"));
        if(time > 1000) time = 1000;
        if(time > 1) vibrator.vibrate(time);
    }

    /**
     * Starts the home screen; NEW_TASK is required when starting an activity from a service
     * context.
     */
    void goHome() {
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
    /**
     * Does nothing unless setting_wifi is on. 0 turns Wi-Fi off and any other value turns it on,
     * and the manager is called only when the current state differs.
     */
    public final void setWifiEnabledForState(final int state) {
        if (!settings.getBoolean("setting_wifi", false)) return;
        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        if (state == 0) {
            if (wifiManager.isWifiEnabled()) {
                ServiceController.getInstance().log(this, "WIFI_disable");
                wifiManager.setWifiEnabled(false);
            }
        } else {
            if (!wifiManager.isWifiEnabled()) {
                ServiceController.getInstance().log(this, "WIFI_Enable");
                wifiManager.setWifiEnabled(true);
            }
        }
    }

    /**
     * The eco-off alarm fires daily at the start time, default "0000".
     */
    public final void scheduleEcoOff() {
        if(settings.getBoolean("setting_ecomode_use", false))
            registerEcoAlarm("com.galretec.SERVICE_OFF", settings.getString("setting_ecomode_start", "0000"));
    }

    /**
     * The eco-on alarm fires daily at the end time, default "0700".
     */
    private void scheduleEcoOn() {
        if(settings.getBoolean("setting_ecomode_use", false))
            registerEcoAlarm("com.galretec.SERVICE_ON", settings.getString("setting_ecomode_end", "0700"));
    }

    /**
     * Cancels both eco actions; cancelling an alarm that is not set has no effect.
     */
    final void cancelEcoAlarms() {
        unregisterEcoAlarm("com.galretec.SERVICE_ON");
        unregisterEcoAlarm("com.galretec.SERVICE_OFF");
    }
    /**
     * Schedules a daily repeating RTC_WAKEUP broadcast to BroadcastService that first fires at the
     * next occurrence of time. Both eco actions use request code 0 but different actions, so their
     * PendingIntents differ and each can be cancelled alone.
     */
    private void registerEcoAlarm(String action, String time) {
        ServiceController.getInstance().log(this, "@@@@@REGISTER ECO: ACTION[" + action + "]");
        Intent intent = new Intent(this, BroadcastService.class);
        intent.setAction(action);
        PendingIntent broadcast = PendingIntent.getBroadcast(this, 0, intent, 0);

        AlarmManager alarmMgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, getNextScheduledTime(time), AlarmManager.INTERVAL_DAY, broadcast);
    }
    /**
     * Rebuilds a PendingIntent equal to the one from registerEcoAlarm (same component, action and
     * request code), which is what cancel matches on.
     */
    public final void unregisterEcoAlarm(String action){
        ServiceController.getInstance().log(this, "@@@@@UNREGISTER ECO: ACTION[" + action + "]");
        Intent intent = new Intent(this, BroadcastService.class);
        intent.setAction(action);
        PendingIntent broadcast = PendingIntent.getBroadcast(this, 0, intent, 0);
        AlarmManager alarmMgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        alarmMgr.cancel(broadcast);
    }
    /**
     * Parses today's date in the default time zone together with the HHmm text, adding one day if
     * that moment has passed. At 08:30 with "0700", today's 07:00 is past, so tomorrow's 07:00 is
     * returned; with "2300", tonight's 23:00 is returned. If parsing fails, the stack trace is
     * printed and 0 is returned.
     */
    private long getNextScheduledTime(String hhmm) {
        long nowTime;
        String todayString;
        long actionMillis = 0;
        try {
            nowTime = System.currentTimeMillis();
            Date d1 = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            todayString = sdf.format(d1);
            sdf = new SimpleDateFormat("yyyyMMdd HHmm");
            Date todayD = sdf.parse(todayString + " " + hhmm);
            if(nowTime > todayD.getTime()) {
                todayD.setTime(todayD.getTime() + AlarmManager.INTERVAL_DAY);
            }
            actionMillis = todayD.getTime();
            ServiceController.getInstance().log(this, "Scheduled Eco type [" + "] RTime [" + sdf.format(todayD) + "] LTime [" + actionMillis + "]");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return actionMillis;
    }

    // inform the user that the background service is active
    private void showForegroundNotification(int icon) {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Intent myIntent = new Intent(this, MainActivity.class);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Tapping opens MainActivity; SINGLE_TOP with CLEAR_TOP brings back an existing instance
        // instead of stacking a new one.
        PendingIntent pending = PendingIntent.getActivity(this, 0, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
        notificationBuilder.setContentTitle(getString(R.string.app_name));
        notificationBuilder.setContentText(getString(R.string.str_inservice));
        notificationBuilder.setSmallIcon(icon);
        notificationBuilder.setColor(Color.parseColor("#0099cc"));
        // Ongoing and not auto-cancelled, so the notification stays while the service runs in the
        // foreground.
        notificationBuilder.setAutoCancel(false);
        notificationBuilder.setContentIntent(pending);
        notificationBuilder.setOngoing(true);

        Notification notification = notificationBuilder.build();

        startForeground(notificationId, notification);
    }

    /**
     * Reads a JSON array of strings from default preferences; a missing key gives an empty list,
     * and malformed JSON is logged and also gives an empty list.
     */
    private ArrayList<String> loadStringList(String key) {
        ArrayList<String> stringList = new ArrayList<String>();
        try {
            String value = PreferenceManager.getDefaultSharedPreferences(this).getString(key, null);
            if (value != null) {
                JSONArray json = new JSONArray(value);
                for (int i = 0; i < json.length(); ++i) {
                    stringList.add(json.optString(i));
                }
            }
        } catch (JSONException e) {
            Log.e("@galretecSVC", "##ERROR_JSON_PREF_EXCEPTION", e);
        }
        return stringList;
    }

    private void sendServiceBroadcast(String action){
        sendBroadcast(new Intent(action));
    }

    /**
     * A stored "0" means the default: 5 on Android 4.0.4 and 3 on other releases. Any other number
     * is used as is, so "4" gives 4.
     */
    final int getManualStep() {
        int count = Integer.valueOf(settings.getString("setting_manuallystep", "3"));
        if(count == 0){
            if(Build.VERSION.RELEASE.equals("4.0.4")) // Android 4.0.4 uses a different default step count
                count = 5;
            else
                count = 3;
        }
        return count;
    }

    /**
     * The gesture timeout ends a gesture: the cover count restarts from the value given.
     */
    static void resetGestureCount(Service service, int count) {
        service.gestureCount = count;
    }

    /**
     * Static form of logMessage that takes the service explicitly.
     */
    static void logCallState(Service service, String message) {
        ServiceController.getInstance().log(service, message);
    }

    final void logMessage(String message) {
        ServiceController.getInstance().log(this, message);
    }

    /**
     * Logs a new Throwable at the checkpoint tracer level with no context, so the call stack at
     * this point is recorded.
     */
    private static void logTrace() {
        ServiceController.getInstance().log(null, ServiceController.getInstance().LOG_D_CHECKPOINT_TRACER, new Throwable());
    }

    /**
     * Writes the same stack record as logTrace, placed at the state checks.
     */
    private static void logState() {
        ServiceController.getInstance().log(null, ServiceController.getInstance().LOG_D_CHECKPOINT_TRACER, new Throwable());
    }

}
