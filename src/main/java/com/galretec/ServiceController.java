/*
 * Groups helpers for the background Service: a lazily created singleton, checks for whether the
 * Service is running and whether the app's device admin component is active, a switch that
 * restarts or stops the Service, debug logging under one tag, and a builder for default ad
 * requests. The static methods need no instance, and the rest are reached through getInstance.
 */
package com.galretec;

import android.app.ActivityManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.galretec.other.DPMService;
import com.google.android.gms.ads.AdRequest;

public class ServiceController {

    private static volatile  ServiceController instance;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the lock ensures only one thread creates it.
     */
    public static ServiceController getInstance() {
        if (instance == null) {
            synchronized (ServiceController.class) {
                if (instance == null) {
                    instance = new ServiceController();
                }
            }
        }
        return instance;
    }

    public static boolean isServiceRunning(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Compares the Service class's full name with each running service the ActivityManager
        // reports; on newer Android versions this list may hold only the caller's own services.
        for (ActivityManager.RunningServiceInfo service : activityManager.getRunningServices(Integer.MAX_VALUE)) {
            if (Service.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public boolean isAdminActive(Context context) {
        DevicePolicyManager devicePM =
                (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);

        // A ComponentName is a handle that names a broadcast receiver, service or activity
        ComponentName dpmcomp = new ComponentName(context, DPMService.DpmClass.class);

        return devicePM.isAdminActive(dpmcomp);
    }

    public final void setServiceEnabled(Context context, boolean enable) {
        if(enable) {
            // Enabling stops a running Service first, so startService begins a fresh instance
            // instead of just delivering another start to the existing one.
            if(isServiceRunning(context)) {
                context.stopService(new Intent(context, Service.class));
            }
            context.startService(new Intent(context, Service.class));
        } else {
            context.stopService(new Intent(context, Service.class));
        }
    }

    public final String LOG_D_CHECKPOINT_TRACER = "##CHECKPOINT_TRACER";

    public final void log(Context context, String message) {
        Log.d("@galretecSVC", message);
    }

    public final void log(Context context, String message, Throwable throwable) {
        Log.d("@galretecSVC", message, throwable);
    }

    private boolean ready;

    public String authKey   = "REPLACE_WITH_KEY";
    public String pairCode  = "REPLACE_WITH_IV_";

    private long timeSlotA;
    private long timeSlotB;
    private long timeSlotC;
    private long timeSlotD;

    private String stringSlotA;
    private String stringSlotB;
    private String stringSlotC;
    private String stringSlotD;
    private String stringSlotE;
    private String stringSlotF;
    private String stringSlotG;
    private String stringSlotH;
    private String stringSlotI;

    public static AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }
}
