/*
 * Decides whether a trial applies by asking a companion package's content provider for a
 * timestamp. Both query methods first require that the companion package is installed and that its
 * signature matches this app's, then insert empty ContentValues at contentUri and read the second
 * path segment of the returned URI as a millisecond time. getTrialDaysLeft turns the age of that
 * time into its result, while queryLicense runs the same steps and returns nothing. The Context
 * constructor must be used first, because only it sets contentUri.
 */
package com.galretec;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.galretec.other.Callback;

import java.util.List;

public class LicenseChecker {

    static private String messagePermission = "com.galretec.permission.C2D_MESSAGE";

    private Context context;
    private PreferenceStore helper;

    private String stringSlotA;
    private String stringSlotB;
    private String stringSlotC;
    private String stringSlotD;

    public Callback callback;

    public Uri contentUri;
    public Uri trialUri;

    public LicenseChecker(){

    }

    public void setCallback(Callback callback){
        this.callback = callback;
    }

    /**
     * Only this constructor sets contentUri, which both query methods pass to insert.
     */
    public LicenseChecker(Context context) {
        this.contentUri = Uri.parse("content://com.sampledev.everycoverauth/LCS_GET");
        // the update URI and the store are created but not kept
        Uri.parse("content://com.sampledev.everycoverauth/LCS_UPDATE");
        new PreferenceStore(context);
    }

    public void queryLicense(Context context){
        ContentValues values = null;

        if(isPackageInstalled(context, "com.everycoverpro")){
            context.getPackageName();
            if(hasMatchingSignature(context)){
                values = new ContentValues();
                Uri resultUri = context.getContentResolver().insert(contentUri, values);
                List<String> resultList = resultUri.getPathSegments();
                resultList.get(0);
                String unixTimeString = resultList.get(1);
                System.currentTimeMillis();
                Long.parseLong(unixTimeString);
                ServiceController.getInstance();
            }
        }
    }

    /**
     * Returns 7 when the provider's time is less than three days old and -1 otherwise, including
     * when the companion package is absent, the signatures differ or the provider call throws
     * IllegalArgumentException.
     */
    public int getTrialDaysLeft(Context context){
        long currentUniversalTime;
        long intrusionUniversalTime;

        int trialDaysLeft = -1;
        String intrusionUniversalTimeString;
        ContentValues values = null;

        if(isPackageInstalled(context, "com.everycoverpro")){
            context.getPackageName();
            if(hasMatchingSignature(context)){
                values = new ContentValues();
                try{
                    Uri resultUri = context.getContentResolver().insert(contentUri, values);
                    List<String> resultList = resultUri.getPathSegments();
                    resultList.get(0);
                    intrusionUniversalTimeString = resultList.get(1);
                    currentUniversalTime = System.currentTimeMillis();
                    // A non-numeric segment makes parseLong throw NumberFormatException, a
                    // subclass of IllegalArgumentException, so it ends in the catch below.
                    intrusionUniversalTime = Long.parseLong(intrusionUniversalTimeString);
                    // Example: a time stored one day ago gives 86,400,000 ms, below the limit, so
                    // the result is 7; a time in the future gives a negative difference and also
                    // passes.
                    long diffUniversalTime = currentUniversalTime - intrusionUniversalTime;
                    ServiceController.getInstance();
                    // three days in milliseconds
                    if(diffUniversalTime < 259200000L){
                        trialDaysLeft = 7;
                    }else{
                        trialDaysLeft = -1;
                    }
                }catch (IllegalArgumentException illegalArgumentException){
                    // unknown provider or malformed timestamp: keep -1
                }
            }
        }
        return trialDaysLeft;
    }

    /**
     * Any package that PackageManager can return info for counts as installed;
     * NameNotFoundException is the only failure mapped to false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        boolean installed = false;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Any checkSignatures result other than SIGNATURE_MATCH, including the code for an unknown
     * package, yields false.
     */
    public static boolean hasMatchingSignature(Context context){
        PackageManager packageManager = context.getPackageManager();
        String packageName1 = "com.galretec";
        String packageName2 = "com.everycoverpro";
        if(packageManager.checkSignatures(packageName1,packageName2)==PackageManager.SIGNATURE_MATCH){
            return true;
        }else{
            return false;
        }
    }

    private static void touchServiceHelper(){
        ServiceController.getInstance();
    }

    private static void touchServiceHelperLater(){
        ServiceController.getInstance();
    }
}
