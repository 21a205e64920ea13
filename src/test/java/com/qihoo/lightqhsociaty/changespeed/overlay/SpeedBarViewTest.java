/*
 * Shows the speed bar overlay with a message queue of capacity 5, presses its buttons and checks
 * the tip text, the seek bar progress and the messages put on the queue. It covers three cases: a
 * click before any reply, clicks that push past either end of the speed range, and a speed that is
 * not in the table. Each test first idles the main looper so the overlay is attached, then takes
 * the first view held by the shadow window manager. The tear-down removes the overlay so the next
 * test starts with an empty view list.
 */
package com.qihoo.lightqhsociaty.changespeed.overlay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.gl.lightqhsociaty_13584.R;
import com.qihoo.lightqhsociaty.changespeed.core.OverlayManager;
import com.qihoo.lightqhsociaty.changespeed.service.HandlerHolder;
import com.qihoo.lightqhsociaty.changespeed.service.SpeedMessage;

import java.util.concurrent.LinkedBlockingDeque;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class SpeedBarViewTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Bounded to 5 entries; each button click offers a SpeedMessage here, so the test can read the
     * queue's size and its last entry.
     */
    final LinkedBlockingDeque<SpeedMessage> q = new LinkedBlockingDeque<>(5);

    @After
    public void down() {
        // showBbsView and removeBbsView are static calls, so the overlay would outlive the test if
        // it were not removed here.
        OverlayManager.removeBbsView(app);
    }

    @Test
    public void toastBeforeFirstReplyAndEndsHeld() {
        OverlayManager.showBbsView(app, "u", q, new HandlerHolder());
        // Idling runs any work that showBbsView posted to the main thread, so the bar is in the
        // window manager before the lookup below.
        shadowOf(Looper.getMainLooper()).idle();
        // get(0) relies on the speed bar being the first view added to the window manager.
        SpeedBarView bar = (SpeedBarView) ((ShadowWindowManagerImpl) shadowOf(
                app.getSystemService(WindowManager.class))).getViews().get(0);
        bar.findViewById(R.id.speedcg_add).performClick();
        // With no reply yet, the click shows this toast, and it still enqueues exactly one
        // message.
        assertEquals("请稍等操作", ShadowToast.getTextOfLatestToast());
        assertEquals(1, q.size());
        SeekBar sb = bar.findViewById(R.id.speedcg_view);
        // Each row pairs a speed at one end of the range with the tip expected after pressing
        // further past that end: add at "6.0" stays at "+5倍" with progress 10, and sub at "0.17"
        // stays at "-5倍" with progress 0.
        String[][] ends = {{"6.0", "+5倍"}, {"0.17", "-5倍"}};
        int[] ids = {R.id.speedcg_add, R.id.speedcg_sub};
        for (int k = 0; k < 2; k++) {
            bar.setSpeedUI(ends[k][0]);
            // Cleared so that peekLast sees only the message from this click.
            q.clear();
            bar.findViewById(ids[k]).performClick();
            assertEquals(ends[k][1], bar.seekTip.getText().toString());
            assertEquals(k == 0 ? 10 : 0, sb.getProgress());
            // The value sent is the held end speed in float form, for example
            // Float.parseFloat("0.17") + "" gives "0.17", so the speed never moves past the end.
            assertEquals(Float.parseFloat(ends[k][0]) + "", q.peekLast().value);
        }
        q.clear();
        bar.setSpeedUI("1.5"); // not in the table: no step is shown or sent
        assertEquals("", bar.seekTip.getText().toString());
        assertEquals(0, sb.getProgress());
        assertTrue(q.isEmpty());
    }
}
