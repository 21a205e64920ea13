/*
 * Checks CrashActivity. Opening it with a message writes a CrashLog file holding the time, phone
 * model, version name and message, and empties the cache directory. The restart button or the back
 * key finishes it, and destroying it starts CrashService with op 2, which in turn starts
 * ChangeSpeedService. restartIntent holds the shared check for that service start.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;

import com.gl.lightqhsociaty_13584.R;
import com.qihoo.lightqhsociaty.changespeed.service.ChangeSpeedService;
import com.qihoo.lightqhsociaty.exception.CrashService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CrashActivityTest {
    Application app = RuntimeEnvironment.getApplication();

    @Test
    public void crashScreenLogsCleansAndRestarts() throws Exception {
        // A file placed in the cache lets the test see that the crash screen empties the
        // directory.
        new File(app.getCacheDir(), "junk").createNewFile();
        ActivityController<CrashActivity> c = Robolectric.buildActivity(CrashActivity.class,
                CrashActivity.createIntent(app, "Boom!")).setup();
        // The log is read from the parent of the files directory, under the name CrashLog, as
        // UTF-8.
        String log = new String(Files.readAllBytes(new File(app.getFilesDir().getParent(), "CrashLog").toPath()), "UTF-8");
        // (?s) lets .* cross line breaks. The time line ends in \n, while the model, version and
        // message lines end in \r\n.
        assertTrue(log, log.matches("(?s)时间:\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\n.*手机型号:"
                + Build.MODEL + "\r\n.*客户端版本名称:1.0\r\n异常信息:Boom!\r\n"));
        assertEquals(0, app.getCacheDir().list().length);
        c.get().findViewById(R.id.error_restart).performClick();
        assertTrue(c.get().isFinishing());
        Intent op2 = restartIntent(c);
        Robolectric.buildService(CrashService.class, op2).create().startCommand(0, 1);
        assertEquals(ChangeSpeedService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void backKeyRestarts() {
        ActivityController<CrashActivity> c = Robolectric.buildActivity(CrashActivity.class,
                CrashActivity.createIntent(app, "x")).setup();
        // Down and up are both sent so back is handled as a complete key press.
        c.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        c.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(c.get().isFinishing());
        restartIntent(c);
    }

    /**
     * After the activity is destroyed, the next started service must be CrashService with int
     * extra op equal to 2; the intent is returned so the caller can run it.
     */
    private Intent restartIntent(ActivityController<CrashActivity> c) {
        c.destroy();
        Intent i = shadowOf(app).getNextStartedService();
        assertEquals(CrashService.class.getName(), i.getComponent().getClassName());
        assertEquals(2, i.getIntExtra("op", 0));
        return i;
    }
}
