package com.galretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.widget.ImageButton;

import com.galretec.other.DPMService;
import com.galretec.other.GalreTecWidgetProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Drives Service through Robolectric shadows. Sensor events, screen state, keyguard, alarms and
 * broadcasts stand in for the device, and each test reads back what the service did.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {

    private Application app;
    private SharedPreferences prefs;
    private Sensor sensor;
    private SensorManager sensorManager;
    private PowerManager powerManager;
    private KeyguardManager keyguardManager;

    /**
     * Every test starts where the service can run: agreement stored under "agree1",
     * DPMService.DpmClass active as device admin, one proximity sensor, an interactive screen and
     * this app's process in the foreground. The stop test removes these one at a time.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // commit() writes synchronously, so the value is in place before the service is created.
        prefs.edit().putBoolean("agree1", true).commit();
        shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE))
                .setActiveAdmin(new ComponentName(app, DPMService.DpmClass.class));
        sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        sensor = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        // Without this sensor the service stops itself on create, as the stop test shows.
        shadowOf(sensorManager).addSensor(sensor);
        powerManager = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
        shadowOf(powerManager).setIsInteractive(true);
        keyguardManager = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        foregroundProcess("com.galretec");
    }

    /**
     * Replaces the whole running-process list with one entry named name, so the service sees only
     * that process in front.
     */
    private void foregroundProcess(String name) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.processName = name;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(info));
    }

    /** Creates the service as Android does and passes the first sensor event, which it skips. */
    private Service startService() {
        Service service = Robolectric.buildService(Service.class).create().get();
        // Throughout these tests 5f is read as uncovered and 0f as covered.
        sense(5f);
        return service;
    }

    private void sense(float distance) {
        shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] {distance}).build());
    }

    /**
     * Advances the main looper's clock by millis and runs what falls due, so delayed work fires
     * without real waiting.
     */
    private void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    private boolean listening(Service service) {
        return shadowOf(sensorManager).hasListener(service, sensor);
    }

    /**
     * Only the most recently created lock is seen, so an older lock still held would not count.
     */
    private boolean wakeLockHeld() {
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        return wakeLock != null && wakeLock.isHeld();
    }

    private List<String> alarmActions() {
        List<String> actions = new ArrayList<String>();
        for (ShadowAlarmManager.ScheduledAlarm alarm
                : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            actions.add(shadowOf(alarm.operation).getSavedIntent().getAction());
        }
        return actions;
    }

    @Test
    public void coveringLocksAfterTheOffDelayWithItsOptionsAndUncoveringWakes() {
        prefs.edit().putInt("setting_screen_off_time", 2000).putString("setting_vibration", "100")
                .putBoolean("setting_homekey", true).putBoolean("setting_wifi", true).commit();
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(true);
        startService();

        sense(0f);
        // 1500 ms is under the 2000 ms off delay, and 1500 + 600 = 2100 is past it.
        idle(1500);
        assertFalse(keyguardManager.isKeyguardLocked());
        idle(600);
        assertTrue(keyguardManager.isKeyguardLocked());
        // The vibration length is stored as the string "100" and is expected as 100 ms.
        assertEquals(100, shadowOf((android.os.Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertFalse(wifiManager.isWifiEnabled());

        // The screen is made non-interactive first, so the uncover acts as a wake.
        shadowOf(powerManager).setIsInteractive(false);
        sense(5f);
        assertTrue(wakeLockHeld());
        assertTrue(wifiManager.isWifiEnabled());
        // The wake lock is expected to be released within 5000 ms of the wake.
        idle(5000);
        assertFalse(wakeLockHeld());
    }

    @Test
    public void uncoveringBeforeTheOffDelayCancelsTheLock() {
        startService();
        sense(0f);
        idle(500);
        sense(5f);
        // Idling 2000 ms after the uncover shows the pending lock was cancelled, not just delayed.
        idle(2000);
        assertFalse(keyguardManager.isKeyguardLocked());
    }

    @Test
    public void lockIsRetriedWhileTheScreenStaysOnUpToTheManualSteps() {
        // With "2" steps the test expects two lock attempts in all: the first by 1000 ms, a retry
        // within 500 ms once the keyguard is open again, then none in the next 1000 ms.
        prefs.edit().putString("setting_manuallystep", "2").commit();
        startService();
        sense(0f);
        idle(1000);
        assertTrue(keyguardManager.isKeyguardLocked());
        // Opening the keyguard by hand stands for a lock that did not take while the screen stayed
        // on.
        shadowOf(keyguardManager).setKeyguardLocked(false);
        idle(500);
        assertTrue(keyguardManager.isKeyguardLocked());
        shadowOf(keyguardManager).setKeyguardLocked(false);
        idle(1000);
        assertFalse(keyguardManager.isKeyguardLocked());
    }

    @Test
    public void screenOnTimeWakesThroughTheWakelockAlarm() {
        prefs.edit().putInt("setting_screen_on_time", 9000).commit();
        startService();
        shadowOf(powerManager).setIsInteractive(false);
        sense(5f);
        // With a screen-on time set, the uncover holds no wake lock at once. It schedules the
        // com.galretec.wakelock alarm instead.
        assertFalse(wakeLockHeld());
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals("com.galretec.wakelock", shadowOf(alarm.operation).getSavedIntent().getAction());
        // Capped at 5000 ms.
        assertTrue(alarm.triggerAtTime <= android.os.SystemClock.elapsedRealtime() + 5000);
        // The shadow does not fire alarms, so broadcasting the action by hand stands for it going
        // off.
        app.sendBroadcast(new Intent("com.galretec.wakelock"));
        idle(0);
        assertTrue(wakeLockHeld());
    }

    @Test
    public void gestureModeCountsCoversAndTheTimeoutResetsTheCount() {
        prefs.edit().putBoolean("setting_gesture_use", true).putInt("setting_gesture_number", 2)
                .putInt("setting_gesture_time", 1).commit();
        Service service = startService();

        // setting_gesture_time 1 is taken as seconds: a count of 1 is back to 0 after 1100 ms.
        sense(0f);
        assertEquals(1, service.gestureCount);
        idle(1100);
        assertEquals(0, service.gestureCount);
        // Two covers inside the window reach setting_gesture_number 2 and lock. One cover alone
        // does not.
        sense(0f);
        sense(5f);
        idle(0);
        assertFalse(keyguardManager.isKeyguardLocked());
        sense(0f);
        idle(0);
        assertTrue(keyguardManager.isKeyguardLocked());

        // With the screen off, the same two covers wake instead, even with no uncover between
        // them.
        shadowOf(powerManager).setIsInteractive(false);
        sense(0f);
        assertFalse(wakeLockHeld());
        sense(0f);
        assertTrue(wakeLockHeld());
    }

    @Test
    public void callsHeadsetAndLandscapePauseTheSensorUntilTheyEnd() {
        prefs.edit().putBoolean("setting_earjack", true).commit();
        Service service = startService();
        TelephonyManager telephonyManager = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);

        shadowOf(telephonyManager).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(listening(service));
        shadowOf(telephonyManager).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(listening(service));

        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        // The headset pause is checked only after 1000 ms of idling, while the unplug takes effect
        // with idle(0).
        idle(1000);
        assertFalse(listening(service));
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        idle(0);
        assertTrue(listening(service));

        Configuration configuration = new Configuration();
        configuration.orientation = Configuration.ORIENTATION_LANDSCAPE;
        service.onConfigurationChanged(configuration);
        assertFalse(listening(service));
        configuration.orientation = Configuration.ORIENTATION_PORTRAIT;
        service.onConfigurationChanged(configuration);
        assertTrue(listening(service));
    }

    @Test
    public void onOffModesFollowTheScreenState() {
        // Mode 1 listens only while the screen is off, and mode 2 only while it is on.
        prefs.edit().putInt("setting_onoffmode", 1).commit();
        Service service = startService();
        assertFalse(listening(service));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(0);
        assertTrue(listening(service));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle(0);
        assertFalse(listening(service));

        prefs.edit().putInt("setting_onoffmode", 2).commit();
        // The preference change alone switches listening, with no broadcast or idling.
        assertTrue(listening(service));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(0);
        assertFalse(listening(service));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle(0);
        assertTrue(listening(service));
    }

    @Test
    public void anExcludedForegroundAppKeepsTheScreenOn() {
        prefs.edit().putString("setting_excludeapp_list", "[\"com.example.reader\"]").commit();
        // The process list still holds only this app's own process, as on a device since Lollipop.
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).addEvent(
                "com.example.reader", System.currentTimeMillis() - 60000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        startService();
        sense(0f);
        idle(3000);
        assertFalse(keyguardManager.isKeyguardLocked());
    }

    @Test
    public void theServiceStopsItselfWithoutAgreementSensorOrDeviceAdmin() {
        prefs.edit().putBoolean("agree1", false).commit();
        assertTrue(shadowOf(Robolectric.buildService(Service.class).create().get()).isStoppedBySelf());

        prefs.edit().putBoolean("agree1", true).commit();
        shadowOf(sensorManager).removeSensor(sensor);
        assertTrue(shadowOf(Robolectric.buildService(Service.class).create().get()).isStoppedBySelf());
        shadowOf(sensorManager).addSensor(sensor);

        DevicePolicyManager devicePolicyManager = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        devicePolicyManager.removeActiveAdmin(new ComponentName(app, DPMService.DpmClass.class));
        Service service = startService();
        Intent dpmIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(DPMService.class.getName(), dpmIntent.getComponent().getClassName());
        assertEquals("com.galretec.dpm.enable", dpmIntent.getStringExtra("action"));
        DPMService dpmService = Robolectric.buildActivity(DPMService.class, dpmIntent).create().get();
        Intent addAdmin = shadowOf(dpmService).getNextStartedActivity();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, addAdmin.getAction());
        assertEquals(new ComponentName(app, DPMService.DpmClass.class),
                addAdmin.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        assertTrue(dpmService.isFinishing());
        // The service keeps running while admin is being asked for. It stops itself only at the
        // next cover, with admin still inactive.
        assertFalse(shadowOf(service).isStoppedBySelf());
        sense(0f);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void ecoAlarmsFollowTheEcoSettings() {
        org.robolectric.android.controller.ServiceController<Service> controller =
                Robolectric.buildService(Service.class).create();
        assertTrue(alarmActions().isEmpty());
        // The preference change alone schedules the alarm on a service that is already created.
        prefs.edit().putString("setting_ecomode_start", "2330").putBoolean("setting_ecomode_use", true).commit();
        assertEquals(Collections.singletonList("com.galretec.SERVICE_OFF"), alarmActions());
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(23, calendar.get(java.util.Calendar.HOUR_OF_DAY));
        assertEquals(30, calendar.get(java.util.Calendar.MINUTE));
        // The trigger is the next 23:30 at or after now, then repeats a day apart.
        assertTrue(alarm.triggerAtTime >= System.currentTimeMillis());

        controller.destroy();
        // Destroying the service leaves exactly one alarm: SERVICE_ON, in place of SERVICE_OFF.
        assertEquals(Collections.singletonList("com.galretec.SERVICE_ON"), alarmActions());
    }

    @Test
    public void broadcastServiceStartsAndStopsTheService() {
        BroadcastService receiver = new BroadcastService();
        receiver.onReceive(app, new Intent("com.galretec.SERVICE_OFF"));
        assertEquals(Service.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        receiver.onReceive(app, new Intent("com.galretec.SERVICE_ON"));
        assertEquals(Service.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Boot starts the service while setting_autostart is unset, and not once it is false.
        receiver.onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(Service.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        prefs.edit().putBoolean("setting_autostart", false).commit();
        receiver.onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void theForegroundNotificationShowsTheChosenIcon() {
        prefs.edit().putString("setting_icon_select", "3").commit();
        org.robolectric.android.controller.ServiceController<Service> controller =
                Robolectric.buildService(Service.class).create().startCommand(0, 1);
        android.app.Notification notification = shadowOf(controller.get()).getLastForegroundNotification();
        assertEquals(R.drawable.ic_stat_notify_icon3, notification.getSmallIcon().getResId());
        assertEquals(app.getString(R.string.str_inservice), shadowOf(notification).getContentText());
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void theWidgetTogglesTheServiceAndShowsItsState() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int widgetId = widgets.createWidget(GalreTecWidgetProvider.class, R.layout.widget_layout);
        ImageButton button = (ImageButton) widgets.getViewFor(widgetId).findViewById(R.id.widget_imageButton01);
        button.performClick();
        idle(0);
        assertEquals(Service.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // The widget's state is taken from the running-service list, so the service is entered
        // there by hand before SERVICE_CHANGED.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, Service.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        app.sendBroadcast(new Intent("com.galretec.SERVICE_CHANGED"));
        idle(0);
        button = (ImageButton) widgets.getViewFor(widgetId).findViewById(R.id.widget_imageButton01);
        assertEquals(R.drawable.ic_widget_on, shadowOf(button.getDrawable()).getCreatedFromResId());

        // With the service listed as running, the same button now stops it.
        button.performClick();
        idle(0);
        assertEquals(Service.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
