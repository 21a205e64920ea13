/*
 * Drives ChangeSpeedService under Robolectric. It checks that an init intent stores the target and
 * the forum URL, and that the cancs flag decides whether the service stops or schedules a 240000
 * ms alarm. It also checks that a foreground process is matched against the client name with its
 * ".qihoo" suffix removed, and that the overlay appears and goes with the target. A speed task
 * talks to a GameSpeedServer stub over a local socket named after the pid, and the forum button
 * opens the game URL. Helpers record every ServiceController in cs, fake the foreground process
 * through the shadow ActivityManager, and poll with until. The tear-down destroys the services,
 * drains the main looper, removes the overlay and closes the stub.
 */
package com.qihoo.lightqhsociaty.changespeed.service;

import static android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.gl.lightqhsociaty_13584.R;
import com.qihoo.lightqhsociaty.changespeed.core.OverlayManager;
import com.qihoo.lightqhsociaty.changespeed.overlay.SpeedBarView;
import com.qihoo.lightqhsociaty.uc.AccountHelper;
import com.qihoo.lightqhsociaty.ui.activity.FWContainerActivity;
import com.qihoo.lightqhsociaty.ui.activity.FWLoginActivity;
import com.qihoo.lightqhsociaty.util.DisplayUtil;
import com.qihoo360.accounts.QihooAccount;

import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stubs.GameSpeedServer;
import stubs.ShadowLocalSocket;

@RunWith(RobolectricTestRunner.class)
public class ChangeSpeedServiceTest {
    /**
     * T is the target package; most tests pass T + ".qihoo" as the client and expect the service
     * to store or match plain T.
     */
    static final String T = "com.g.x", URL = "http://g.example/bbs";
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * The test's own pid is used for the faked foreground process and for the game stub, so the
     * service looks for the socket that the stub serves.
     */
    final int pid = (int) ProcessHandle.current().pid();
    /**
     * Every controller is kept here so the tear-down can destroy each service a test created.
     */
    final List<ServiceController<ChangeSpeedService>> cs = new ArrayList<>();
    /**
     * Set only by read(); it stays null otherwise, and the tear-down skips closing it.
     */
    GameSpeedServer g;

    /**
     * create() runs onCreate and startCommand(0, 1) delivers the intent once with start id 1; the
     * controller is recorded before the live service instance is returned.
     */
    ChangeSpeedService start(String op, String client, String cancs) {
        Intent i = new Intent(app, ChangeSpeedService.class).putExtra("op", op).putExtra("client", client)
                .putExtra("game_gl", URL).putExtra("cancs", cancs);
        cs.add(Robolectric.buildService(ChangeSpeedService.class, i).create().startCommand(0, 1));
        return cs.get(cs.size() - 1).get();
    }

    /**
     * Replaces the whole process list with a single foreground process, so whatever package was
     * foreground before is no longer reported.
     */
    void fg(String pkg) {
        ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo(pkg, pid, null);
        p.importance = IMPORTANCE_FOREGROUND;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(List.of(p));
    }

    /**
     * Polls up to 100 times at 50 ms, about 5 s, idling the main looper each round so results
     * posted from background threads get applied; the final assert fails the test if the condition
     * never held.
     */
    static void until(BooleanSupplier ok) throws InterruptedException {
        for (int i = 0; i < 100 && !ok.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ok.getAsBoolean());
    }

    List<View> views() {
        return ((ShadowWindowManagerImpl) shadowOf(app.getSystemService(WindowManager.class))).getViews();
    }

    <V> V view(Class<V> c) {
        for (View v : views()) if (c.isInstance(v)) return c.cast(v);
        return null;
    }

    /**
     * With T in the foreground and client T + ".qihoo", the service's monitor finds the target and
     * shows the overlay; the helper waits for that.
     */
    ChangeSpeedService up() throws Exception {
        fg(T);
        ChangeSpeedService s = start("op_init_params", T + ".qihoo", "1");
        until(OverlayManager::isBbsViewShown);
        return s;
    }

    /**
     * The stub starts before the service so its socket already exists. The service's request to
     * start itself with op_startspeedtask is only recorded by Robolectric, so the test hands that
     * intent back with start id 2. It then waits for a non-empty tip, which means a reply was
     * shown.
     */
    SpeedBarView read() throws Exception {
        g = new GameSpeedServer(pid);
        ChangeSpeedService s = up();
        Intent i = shadowOf(app).getNextStartedService();
        assertEquals("op_startspeedtask", i.getStringExtra("op"));
        s.onStartCommand(i, 0, 2);
        SpeedBarView b = view(SpeedBarView.class);
        until(() -> tip(b).length() > 0);
        return b;
    }

    static String tip(View b) {
        return ((TextView) b.findViewById(R.id.seekbar_tip)).getText().toString();
    }

    static int progress(View b) {
        return ((SeekBar) b.findViewById(R.id.speedcg_view)).getProgress();
    }

    @After
    public void down() throws Exception {
        // Services are destroyed first and the looper idled so their main-thread clean-up runs
        // before the overlay is removed directly.
        for (ServiceController<ChangeSpeedService> c : cs) c.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        OverlayManager.removeBbsView(app);
        if (g != null) g.close();
    }

    @Test
    public void initStoresAndRestartReloads() {
        start("op_init_params", T + ".qihoo", "1");
        // The "chs" preferences hold the name with the suffix removed, so "com.g.x.qihoo" is
        // stored as "com.g.x", and the URL is stored under "burl".
        assertEquals(T, DisplayUtil.getString(app, "chs", "name"));
        assertEquals(URL, DisplayUtil.getString(app, "chs", "burl"));
        cs.add(Robolectric.buildService(ChangeSpeedService.class).create());
        ChangeSpeedService s = cs.get(1).get();
        // A null intent, as a restarted service receives, makes the second service reload gameUrl
        // and the target name from the stored preferences.
        s.onStartCommand(null, 0, 1);
        assertEquals(URL, s.gameUrl);
        fg(T);
        assertTrue(s.isTargetRunning());
    }

    @Test
    public void cancsAndStop() {
        AlarmManager am = app.getSystemService(AlarmManager.class);
        // With cancs "0" the service stops itself and schedules no alarm; with "1" it keeps
        // running and schedules a repeating alarm with a 240000 ms interval.
        assertTrue(shadowOf(start("op_init_params", T, "0")).isStoppedBySelf());
        assertNull(shadowOf(am).peekNextScheduledAlarm());
        ChangeSpeedService s = start("op_init_params", T, "1");
        assertFalse(shadowOf(s).isStoppedBySelf());
        assertEquals(240000, shadowOf(am).peekNextScheduledAlarm().interval);
        s.onStartCommand(new Intent().putExtra("op", "op_stopservice"), 0, 2);
        assertTrue(shadowOf(s).isStoppedBySelf());
    }

    @Test
    public void suffixAndTargetMatching() {
        // The client "com.a.b.qihoo" gives the target "com.a.b". A foreground "com.a.b" or
        // "com.a.b.x" matches, and "com.a.bc" does not because the match must end at a dot. The
        // full client name also matches.
        ChangeSpeedService s = start("op_init_params", "com.a.b.qihoo", "1");
        fg("com.a.b");
        assertTrue(s.isTargetRunning());
        fg("com.a.b.x");
        assertTrue(s.isTargetRunning());
        fg("com.a.bc");
        assertFalse(s.isTargetRunning());
        fg("com.a.b.qihoo");
        assertTrue(s.isTargetRunning());
    }

    @Test
    public void monitorShowsAndRemovesOverlay() throws Exception {
        fg(T);
        start("op_init_params", T, "1");
        Thread.sleep(1200); // two ticks before the main thread runs: still one overlay
        until(OverlayManager::isBbsViewShown);
        // The overlay is two windows, the speed bar and a Button; after several ticks there are
        // still exactly two, so it was not added twice.
        assertEquals(2, views().size());
        fg("com.other");
        // Once another package is in the foreground, the monitor removes the overlay, the Button
        // included.
        until(() -> !OverlayManager.isBbsViewShown());
        assertNull(view(Button.class));
    }

    @Test
    public void replySetsTipAndProgress() throws Exception {
        SpeedBarView b = read();
        // The stub's reply maps to "正常" and progress 5, the middle of the 0 to 10 bar.
        assertEquals("正常", tip(b));
        assertEquals(5, progress(b));
        // The task is taken before destroy so the test can check that destroying the service ends
        // its thread within 3 s.
        SpeedTask t = cs.get(0).get().mSpeedTask;
        cs.remove(0).destroy();
        t.join(3000);
        assertFalse(t.isAlive());
    }

    @Test
    public void gameClosingItsSocketIsNoSpeed() throws Exception {
        Path p = ShadowLocalSocket.pathOf("qga_" + pid);
        // A leftover socket file from an earlier run would make bind fail, so it is deleted first
        // and again in finally.
        Files.deleteIfExists(p);
        try (ServerSocketChannel game = ServerSocketChannel.open(StandardProtocolFamily.UNIX)) {
            game.bind(UnixDomainSocketAddress.of(p));
            up().onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
            try (SocketChannel c = game.accept()) {
                c.read(ByteBuffer.allocate(16)); // closed after the request, with no reply
            }
            // After waiting, the tip is still empty, so a socket closed without a reply shows no
            // speed.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("", tip(view(SpeedBarView.class)));
        } finally {
            Files.deleteIfExists(p);
        }
    }

    @Test
    public void taskReplacedOnNewPnameOrTimestamp() {
        ChangeSpeedService s = start("op_init_params", T, "1");
        // putExtra changes this same intent, so later calls keep earlier changes. The repeat with
        // the same pname and timestamp keeps the task, timestamp "2" replaces it, and pname "q"
        // with timestamp "2" replaces it again.
        Intent i = new Intent().putExtra("op", "op_startspeedtask").putExtra("pname", "p").putExtra("timestamp", "1");
        s.onStartCommand(i, 0, 2);
        SpeedTask t = s.mSpeedTask;
        s.onStartCommand(i, 0, 3);
        assertSame(t, s.mSpeedTask);
        s.onStartCommand(i.putExtra("timestamp", "2"), 0, 4);
        assertNotSame(t, t = s.mSpeedTask);
        s.onStartCommand(i.putExtra("pname", "q"), 0, 5);
        assertNotSame(t, s.mSpeedTask);
    }

    @Test
    public void addResetSubSetTheGameSpeed() throws Exception {
        SpeedBarView b = read();
        // Each row holds the tip, the progress and the speed string the stub should then hold.
        // From progress 5, add gives 6 and "2.0", reset gives 5 and "1.0", and sub gives 4 and
        // "0.5".
        String[][] steps = {{"+1倍", "6", "2.0"}, {"正常", "5", "1.0"}, {"-1倍", "4", "0.5"}};
        int[] ids = {R.id.speedcg_add, R.id.seekbar_reset, R.id.speedcg_sub};
        for (int k = 0; k < 3; k++) {
            b.findViewById(ids[k]).performClick();
            assertEquals(steps[k][0], tip(b));
            assertEquals(steps[k][1], "" + progress(b));
            String v = steps[k][2];
            // v is copied into an effectively final local for the lambda; the speed reaches the
            // stub asynchronously, so the test polls for it.
            until(() -> v.equals(g.getSpeed()));
        }
    }

    @Test
    public void overlayWindow() throws Exception {
        up();
        SpeedBarView b = view(SpeedBarView.class);
        int top = ((LinearLayout.LayoutParams) b.findViewById(R.id.seekbar_reset).getLayoutParams()).topMargin;
        assertTrue(top > 0);
        // The bar's window is moved up by exactly the reset button's top margin, so y is its
        // negative.
        assertEquals(-top, ((WindowManager.LayoutParams) b.getLayoutParams()).y);
        View sb = b.findViewById(R.id.speedcg_view);
        // Widths are capped at a third of the screen width, and smaller values are applied as
        // given.
        b.setBarWidth(100000);
        assertEquals(app.getResources().getDisplayMetrics().widthPixels / 3, sb.getLayoutParams().width);
        b.setBarWidth(50);
        assertEquals(50, sb.getLayoutParams().width);
        // Back closes only the speed bar window; the overlay as a whole still counts as shown.
        b.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNull(view(SpeedBarView.class));
        assertTrue(OverlayManager.isBbsViewShown());
    }

    @Test
    public void bbsOpensGameUrl() throws Exception {
        up();
        // With no saved account, the Button starts FWLoginActivity, which carries the container
        // intent as "srcIntent". Once an account is saved, the container opens directly with the
        // same URL.
        view(Button.class).performClick();
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(FWLoginActivity.class.getName(), i.getComponent().getClassName());
        Intent src = i.getParcelableExtra("srcIntent");
        assertEquals(FWContainerActivity.class.getName(), src.getComponent().getClassName());
        assertEquals(URL, src.getStringExtra("webUrl"));
        AccountHelper.saveAccount(app, new QihooAccount("a", 1));
        view(Button.class).performClick();
        i = shadowOf(app).getNextStartedActivity();
        assertEquals(FWContainerActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(URL, i.getStringExtra("webUrl"));
    }
}
