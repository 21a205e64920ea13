/*
 * Background service that watches the foreground app and owns the speed worker thread.
 * op_init_params stores the target package, game URL and cancel flag in preferences,
 * op_startspeedtask starts or replaces the SpeedTask, and op_stopservice stops the service. Every
 * start command then restores missing settings from preferences, either keeps itself alive or
 * stops, and starts a one-second timer once. The timer shows the overlay while the target is in
 * the foreground and removes it otherwise, and the overlay and task share this service's queue and
 * handler holder.
 */
package com.qihoo.lightqhsociaty.changespeed.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.qihoo.lightqhsociaty.daemon.DaemonStarter;
import com.qihoo.lightqhsociaty.changespeed.core.ForegroundApp;
import com.qihoo.lightqhsociaty.util.DisplayUtil;
import com.qihoo.lightqhsociaty.util.LogUtil;

import java.util.Timer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

public class ChangeSpeedService extends Service {
    /**
     * Guards the one-time creation of the timer across start commands.
     */
    private static volatile Object lock = new Object();
    String gameUrl = "";
    Handler mainHandler = new Handler(Looper.getMainLooper());
    SpeedTask mSpeedTask = null;
    /**
     * Bounded to five messages; offer on a full queue returns false and the message is dropped
     * instead of waiting.
     */
    final BlockingQueue queue = new LinkedBlockingDeque(5);
    final HandlerHolder handlerHolder = new HandlerHolder();
    private Timer timer;
    private String targetPackage = "";

    private String cancs = "";
    private String TAG = "ChangeSpeedService";

    /**
     * When the name ends with the suffix checked below, cuts it at the last dot, so com.game.app
     * plus that suffix becomes com.game.app; null, blank and other names come back unchanged.
     */
    private String stripSuffix(String client) {
        if (client != null && client.trim().length() != 0) {
            if (client.endsWith(".qihoo")) {
                int index = client.lastIndexOf(".");
                if (index != -1) {
                    String ret = client.substring(0, index);
                    LogUtil.debug(TAG, "ret:" + ret);
                    return ret;
                } else {
                    return client;
                }
            }
            return client;
        }
        return client;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops the overlay checks, and requestStop makes the task leave its
        // loop and close its sockets.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mSpeedTask != null) {
            mSpeedTask.requestStop();
            mSpeedTask = null;
        }
    }

    private void checkCanCancel() {
        String cs = DisplayUtil.getString(getApplicationContext(), "chs", "canCs");
        LogUtil.debug("cgt", "checkCancs:" + cs);
        // A stored value of 1 keeps the service alive through DaemonStarter with 240; anything
        // else, including unset, calls stopSelf, which only requests the stop, so onDestroy later
        // cancels any timer created below.
        if ("1".equals(cs)) {
            DaemonStarter.startDaemon(ChangeSpeedService.this, ChangeSpeedService.class, 240);
        } else {
            stopSelf();
            LogUtil.info("cgt", "kill self");
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, "ChangeSpeedService onStartCommand");
        if (intent != null) {
            String op = intent.getStringExtra("op");
            if (op != null && op.trim().length() > 0) {
                switch (op) {
                    case "op_init_params":
                        String client = intent.getStringExtra("client");
                        gameUrl = intent.getStringExtra("game_gl");
                        cancs = intent.getStringExtra("cancs");
                        targetPackage = stripSuffix(client);
                        // Persisted so a later start without these extras can restore them below.
                        DisplayUtil.putString(getApplicationContext(), "chs", "name", targetPackage);
                        DisplayUtil.putString(getApplicationContext(), "chs", "burl", gameUrl);
                        DisplayUtil.putString(getApplicationContext(), "chs", "canCs", cancs);
                        LogUtil.debug("cgt", "init...,params:" + client + ",targetPackage:" + targetPackage +
                                ",canCs:" + cancs);
                        break;
                    case "op_stopservice":
                        stopSelf();
                        break;
                    case "op_startspeedtask":
                        String pname = intent.getStringExtra("pname");
                        String timestamp = intent.getStringExtra("timestamp");
                        LogUtil.debug("cgt", "收到pname,sm.size:" + queue.size() + ",pname:" + pname);
                        startSpeedTask(pname, timestamp);
                        break;
                    default:
                        break;
                }
            }
        }

        // Falls back to preferences when the intent was null or carried another op, as on a
        // restart.
        if (targetPackage == null || targetPackage.trim().length() == 0) {
            targetPackage = DisplayUtil.getString(getApplicationContext(), "chs", "name");
        }
        if (gameUrl == null || gameUrl.trim().length() == 0) {
            gameUrl = DisplayUtil.getString(getApplicationContext(), "chs", "burl");
        }

        checkCanCancel();
        if (timer == null) {
            // Checked again under the lock so only one timer is created; it runs SpeedTimerTask at
            // once and then every 1000 ms.
            synchronized (ChangeSpeedService.lock) {
                if (timer == null) {
                    timer = new Timer();
                    timer.scheduleAtFixedRate(new SpeedTimerTask(this), 0, 1000);
                }
            }

        }
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * The first call creates and starts a task for pname and timestamp. A later call with a
     * different package or process fingerprint stops the old task, starts a new one on the same
     * queue and queues a type-1 request so the overlay learns the new process's speed. Matching
     * values leave the running task alone.
     */
    private void startSpeedTask(String pname, String timestamp) {
        if (mSpeedTask == null) {
            LogUtil.debug("cgt", "mSpeedTask 为空，pname:" + pname + ",timestamp:" + timestamp);
            mSpeedTask = new SpeedTask(getApplicationContext(), queue, handlerHolder);
            mSpeedTask.processName = pname;
            mSpeedTask.timestamp = timestamp;
            mSpeedTask.start();
        }
        if (mSpeedTask != null && (!(mSpeedTask.processName + "").equals(pname) || !(mSpeedTask.timestamp + "").equals
                (timestamp))) {
            mSpeedTask.requestStop();
            LogUtil.debug("cgt", "关闭mSpeedTask....，并重启task");
            mSpeedTask = new SpeedTask(getApplicationContext(), queue, handlerHolder);
            mSpeedTask.processName = pname;
            mSpeedTask.timestamp = timestamp;
            mSpeedTask.start();
            SpeedMessage s = new SpeedMessage();
            s.type = 1;
            queue.offer(s);
        }
    }

    /**
     * Called from the timer thread. Matches the target exactly or as a dotted prefix: target
     * com.a.b matches com.a.b.x but not com.a.bc, because the character after the prefix must be a
     * dot.
     */
    final boolean isTargetRunning() {
        String foreground = null;
        if (targetPackage != null) {
            foreground = ForegroundApp.getForegroundPackage(getApplicationContext());
            if (targetPackage.equals(foreground)) {
                return true;
            } else {
                int flen = foreground.length();
                int tlen = targetPackage.length();
                if (flen > tlen + 1) {
                    if (foreground.startsWith(targetPackage)) {
                        if (foreground.charAt(tlen) == '.') {
                            return true;
                        }
                    }
                }
            }
            return false;
        } else {
            return false;
        }
    }
}
