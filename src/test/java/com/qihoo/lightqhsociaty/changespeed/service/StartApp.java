/*
 * Runs the speed changer in Robolectric the way the system would start it and prints what happens,
 * rather than asserting. It fakes the client as the foreground process, serves a GameSpeedServer
 * on the test pid, and starts the service with op_init_params and cancs "1". On each of four
 * one-second ticks it idles the main looper, hands back any service intent the service started,
 * and prints the overlay state, the tip and the stub's speed. It presses add once on tick 2, then
 * destroys the service, removes the overlay and closes the stub.
 */
package com.qihoo.lightqhsociaty.changespeed.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.gl.lightqhsociaty_13584.R;
import com.qihoo.lightqhsociaty.changespeed.core.OverlayManager;
import com.qihoo.lightqhsociaty.changespeed.overlay.SpeedBarView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stubs.GameSpeedServer;

/** Starts the speed changer as Android would (README "## Start"); not run by a plain mvn test. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Client and URL can be set with -Dclient and -Dgame_gl; otherwise these defaults are
        // used.
        String client = System.getProperty("client", "com.example.game.qihoo");
        String url = System.getProperty("game_gl", "https://bbs.example.com/game");
        Application app = RuntimeEnvironment.getApplication();
        int pid = (int) ProcessHandle.current().pid();
        // The faked foreground process and the stub share the test pid, so the service finds both
        // the target and its socket.
        ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo(client, pid, null);
        p.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(List.of(p));
        GameSpeedServer game = new GameSpeedServer(pid);
        System.out.println("client=" + client + " game_gl=" + url + " foreground pid=" + pid);
        ServiceController<ChangeSpeedService> c = Robolectric.buildService(ChangeSpeedService.class,
                new Intent().putExtra("op", "op_init_params").putExtra("client", client)
                        .putExtra("game_gl", url).putExtra("cancs", "1")).create().startCommand(0, 1);
        for (int tick = 1; tick <= 4; tick++) {
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
            // Service intents started from inside the service are only recorded by Robolectric;
            // delivering them again with start id 2 runs the speed task.
            Intent i = shadowOf(app).getNextStartedService();
            if (i != null) c.withIntent(i).startCommand(0, 2);
            View bar = null;
            // Keeps the last SpeedBarView attached; bar stays null until the overlay is shown.
            for (View v : ((ShadowWindowManagerImpl) shadowOf(app.getSystemService(WindowManager.class))).getViews())
                if (v instanceof SpeedBarView) bar = v;
            // "-" marks a tick where no speed bar exists yet.
            String tip = bar == null ? "-" : ((TextView) bar.findViewById(R.id.seekbar_tip)).getText().toString();
            System.out.println("tick " + tick + ": overlay " + (OverlayManager.isBbsViewShown() ? "shown" : "not shown")
                    + ", tip '" + tip + "', game speed " + game.getSpeed());
            // Add is pressed only on tick 2 and only if a bar exists, so ticks 3 and 4 print the
            // state after that one step.
            if (tick == 2 && bar != null) {
                bar.findViewById(R.id.speedcg_add).performClick();
                System.out.println("add clicked");
            }
        }
        c.destroy();
        OverlayManager.removeBbsView(app);
        game.close();
    }
}
