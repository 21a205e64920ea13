/*
 * Scans the running processes that FwTools reports and returns the name of the first one whose
 * importance is foreground. The check stops at the first match, so if several processes are
 * foreground only one is reported.
 */
package com.qihoo.lightqhsociaty.changespeed.core;

import android.app.ActivityManager;
import android.content.Context;

public class ForegroundApp {

    /**
     * The package of the running process reported as foreground; "" when there is none.
     */
    public static String getForegroundPackage(Context context) {
        for (ActivityManager.RunningAppProcessInfo info : FwTools.getRunningProcesses(context)) {
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                // The process name is returned as the package. A process that declares its own
                // name, such as "pkg:remote", reports that name instead.
                return info.processName;
            }
        }
        return "";
    }
}
