/*
 * Reads the running app processes from ActivityManager and turns the foreground ones into pid
 * strings. getRunningProcesses is package-private and shared with ForegroundApp, so both loops
 * walk the same null-free list.
 */
package com.qihoo.lightqhsociaty.changespeed.core;

import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FwTools {

    static List<ActivityManager.RunningAppProcessInfo> getRunningProcesses(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // getRunningAppProcesses can return null, so an empty list is substituted and callers can
        // loop without checking.
        return processes == null ? Collections.<ActivityManager.RunningAppProcessInfo>emptyList() : processes;
    }

    /**
     * The pids, as decimal strings, of every foreground process, in a list the caller may sort.
     */
    public static List<String> getForegroundProcessList(Context context) {
        List<String> pids = new ArrayList<String>();
        for (ActivityManager.RunningAppProcessInfo info : getRunningProcesses(context)) {
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                // Only IMPORTANCE_FOREGROUND counts. For example, pid 1234 becomes "1234", and
                // when no process matches the returned list stays empty.
                pids.add(String.valueOf(info.pid));
            }
        }
        return pids;
    }
}
