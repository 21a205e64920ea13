/*
 * Robolectric tests of four custom widgets, each hosted in one Activity and checked through the
 * child views it inflates: LoadingView's loading and failure states, MultiTimeView's two-line date
 * split, TimeCountDownView's ticking and timer thread, and TipSeekBar's tip position. The
 * countdown's text changes reach the views only after the main looper is drained. For that reason
 * the helpers idle the looper and poll with short sleeps rather than assert at once. The final
 * test runs edge inputs through the same widgets: blank and null text, a null click listener and
 * an end date in the past.
 */
package com.qihoo.lightqhsociaty.ui.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.gl.lightqhsociaty_13584.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetViewsTest {
    /**
     * JUnit makes a new test instance per method, so each test gets its own Activity, already
     * taken through create, start and resume by setup().
     */
    Activity a = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Runs the tasks queued on the main looper; text the countdown posts there stays unseen until
     * this is called.
     */
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /**
     * Gives the three fields joined as hours:minutes:seconds, for example "03:04:04".
     */
    static String hms(TimeCountDownView v) {
        return v.tv_hours.getText() + ":" + v.tv_mins.getText() + ":" + v.tv_secs.getText();
    }

    static void waitFor(TimeCountDownView v, String s) throws Exception {
        // Polls at most 60 times, 100 ms apart, about 6 seconds in all, and then asserts, so a
        // timeout fails showing the last text read.
        for (int i = 0; i < 60 && !hms(v).equals(s); i++) { Thread.sleep(100); idle(); }
        assertEquals(s, hms(v));
    }

    /**
     * fail and now are the expected visibility constants of the failure view and the loading view.
     */
    static void vis(View v, int fail, int now) {
        assertEquals(fail, v.findViewById(R.id.loading_fail).getVisibility());
        assertEquals(now, v.findViewById(R.id.loading_now).getVisibility());
    }

    @Test
    public void loadingView() {
        LoadingView v = new LoadingView(a);
        a.setContentView(v);
        vis(v, View.INVISIBLE, View.VISIBLE);
        v.loadingFail();
        vis(v, View.VISIBLE, View.INVISIBLE);
        v.hideLoadingView();
        // isShown also checks the view's own visibility and its parents', so false here means the
        // whole LoadingView was hidden.
        assertFalse(v.isShown());
        v.showLoading();
        assertTrue(v.findViewById(R.id.loading_now).isShown());
        v.loadingFail();
        final View[] got = new View[1];
        v.failClickListener(c -> got[0] = c);
        // performClick gives true only when a click listener ran; the click must both restore the
        // loading state and hand the failure view itself to the callback.
        assertTrue(v.findViewById(R.id.loading_fail).performClick());
        vis(v, View.INVISIBLE, View.VISIBLE);
        assertSame(v.findViewById(R.id.loading_fail), got[0]);
    }

    @Test
    public void multiTimeView() {
        MultiTimeView v = new MultiTimeView(a);
        a.setContentView(v);
        TextView f = v.findViewById(R.id.view_timeline_first), s = v.findViewById(R.id.view_timeline_second);
        v.setText("昨天");
        // A spec of 0 is size 0 in UNSPECIFIED mode, so both dimensions measure to their content.
        v.measure(0, 0);
        // "昨天" lands entirely in the second view, and the height check shows the empty first view
        // adds no height; "12月31日" is split after "月" and both lines count.
        assertEquals(" 昨天", f.getText() + " " + s.getText());
        assertEquals(s.getMeasuredHeight(), v.getMeasuredHeight());
        v.setText("12月31日");
        v.measure(0, 0);
        assertEquals("12月 31日", f.getText() + " " + s.getText());
        assertTrue(v.getMeasuredHeight() > s.getMeasuredHeight());
    }

    @Test
    public void timeCountDownView() throws Exception {
        TimeCountDownView v = new TimeCountDownView(a);
        a.setContentView(v);
        v.tv_secs.setText("--");
        // No end date has been set, so after more than a second the seconds still read the "--"
        // written here.
        Thread.sleep(1100);
        idle();
        assertEquals("00:00:--", hms(v));
        Calendar end = Calendar.getInstance();
        // 3·3600 + 4·60 + 5 = 11045 s, plus 500 ms, so each reading falls mid-second and
        // scheduling delays don't move it across a boundary; seeing 03:04:04 and then 03:04:03
        // shows it counts down by one second.
        end.add(Calendar.MILLISECOND, (3 * 3600 + 4 * 60 + 5) * 1000 + 500);
        v.setEndDate(end);
        waitFor(v, "03:04:04");
        waitFor(v, "03:04:03");
        String timer = "TimeCountDownView-" + v.hashCode();
        a.setContentView(new View(a)); // removed: its timer thread ends
        // Allows up to 20 × 50 ms, about one second, for the timer thread to end after the view is
        // detached.
        for (int i = 0; i < 20 && running(timer); i++) Thread.sleep(50);
        assertFalse(running(timer));
        a.setContentView(v);
        // Checked with no waiting, so reattaching must start the timer thread before
        // setContentView returns.
        assertTrue(running(timer));
    }

    static boolean running(String thread) {
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals(thread));
    }

    @Test
    public void tipSeekBar() {
        TipSeekBar v = new TipSeekBar(a);
        a.setContentView(v);
        v.setMax(200);
        v.setTipText("1.5x");
        // Width is exactly 600 px, and height is left to the content.
        v.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), 0);
        v.layout(0, 0, 600, v.getMeasuredHeight());
        v.setProgress(50);
        SeekBar bar = v.findViewById(R.id.seekbar_seek);
        TextView tip = v.findViewById(R.id.seekbar_tip);
        assertEquals(200, bar.getMax());
        assertEquals(50, bar.getProgress());
        assertEquals("1.5x", tip.getText().toString());
        assertTrue(tip.getWidth() > 0);
        // Progress 50 of 200 is a quarter of 600 px, 150 px; centring the tip subtracts half its
        // width, so a 40 px tip gives scrollX -130, the negative value moving the content right.
        assertEquals(-(150 - tip.getWidth() / 2), v.findViewById(R.id.seekbar_tipcontainer).getScrollX());
    }

    @Test
    public void branches() throws Exception {
        MultiTimeView m = new MultiTimeView(a);
        m.setText("1月2日");
        // Blank and null text are ignored, so the earlier split "1月" + "2日" survives and joins
        // back to the original.
        m.setText(" ");
        m.setText(null);
        assertEquals("1月2日", "" + ((TextView) m.findViewById(R.id.view_timeline_first)).getText()
                + ((TextView) m.findViewById(R.id.view_timeline_second)).getText());
        LoadingView l = new LoadingView(a);
        a.setContentView(l);
        l.loadingFail();
        // With no listener the click still returns the view to its loading state.
        l.failClickListener(null);
        l.findViewById(R.id.loading_fail).performClick();
        vis(l, View.INVISIBLE, View.VISIBLE);
        TimeCountDownView t = new TimeCountDownView(a);
        a.setContentView(t);
        t.tv_hours.setText("x");
        Calendar end = Calendar.getInstance();
        // An end date two hours past shows 00:00:00 rather than a negative time, and overwrites
        // the "x".
        end.add(Calendar.HOUR, -2);
        t.setEndDate(end);
        waitFor(t, "00:00:00");
    }
}
