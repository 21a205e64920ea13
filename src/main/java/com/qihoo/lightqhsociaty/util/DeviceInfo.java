/*
 * Reads device fields from the static Build constants, which need no lookup and ignore their
 * Context. Telephony calls catch RuntimeException and the package lookup catches every Exception,
 * each falling back to an empty string.
 */
package com.qihoo.lightqhsociaty.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Device and client fields for the crash report. A field the app may not read gives "".
 */
public class DeviceInfo {

    public static String getModel(Context context) {
        return Build.MODEL;
    }

    public static int getSdkVersion(Context context) {
        return Build.VERSION.SDK_INT;
    }

    public static String getFirmwareVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static String getManufacturer(Context context) {
        return Build.MANUFACTURER;
    }

    public static String getImei(Context context) {
        try {
            // Without the phone-state permission, getDeviceId throws a SecurityException, which is
            // a RuntimeException and is caught here. It may also return null on a device without
            // telephony.
            return telephony(context).getDeviceId();
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getServiceName(Context context) {
        try {
            return telephony(context).getNetworkOperatorName();
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getClientVersion(Context context) {
        PackageInfo info = packageInfo(context);
        // versionCode is returned as decimal text, so 12 becomes "12".
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    public static String getClientName(Context context) {
        PackageInfo info = packageInfo(context);
        // versionName itself may be null when the manifest does not set it.
        return info == null ? "" : info.versionName;
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flag 0 asks only for the basic fields. A NameNotFoundException is caught like any
            // other error.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
