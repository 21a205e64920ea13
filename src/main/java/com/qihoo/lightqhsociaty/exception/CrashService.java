/*
 * A short-lived started service: it reads an op extra, may start ChangeSpeedService, and stops
 * itself within the same call.
 */
package com.qihoo.lightqhsociaty.exception;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.qihoo.lightqhsociaty.changespeed.service.ChangeSpeedService;

/**
 * Started by the crash screen's end. op 2 restarts ChangeSpeedService, which reloads its stored
 * target.
 */
public class CrashService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing op extra reads as 0 and starts nothing.
        if (intent != null && intent.getIntExtra("op", 0) == 2) {
            startService(new Intent(this, ChangeSpeedService.class));
        }
        // stopSelf together with START_NOT_STICKY means the system does not recreate this service
        // after killing it.
        stopSelf();
        return START_NOT_STICKY;
    }
}
