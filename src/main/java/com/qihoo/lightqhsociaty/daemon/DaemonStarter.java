/*
 * Schedules a repeating wakeup alarm that starts the given Service, first after one interval and
 * then once per interval.
 */
package com.qihoo.lightqhsociaty.daemon;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class DaemonStarter {

    /**
     * Starts serviceClass again every seconds; a new call replaces the alarm of the same service.
     */
    public static void startDaemon(Context context, Class<? extends Service> serviceClass, int seconds) {
        // Request code 0 and an Intent that names only the class give the same PendingIntent for
        // the same service. FLAG_UPDATE_CURRENT reuses it, so setRepeating swaps the schedule of
        // the existing alarm.
        PendingIntent operation = PendingIntent.getService(context, 0, new Intent(context, serviceClass),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The 1000L literal makes the multiplication long, so seconds = 60 gives 60000 ms, and
        // large inputs cannot overflow an int.
        long interval = seconds * 1000L;
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + interval, interval,
                operation);
    }
}
