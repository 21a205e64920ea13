/*
 * Checks FWContainerActivity. createIntent wraps the page intent in a login intent when a login is
 * asked for and no account is saved, and otherwise returns the page intent itself. Started, the
 * activity looks like a floating window: the decor view is padded by screen size and orientation,
 * a close view sits at the top right of the title bar, and the title and content have set margins
 * and backgrounds. It loads the URL into its WebView. pad reads the decor padding in the order
 * left, top, right, bottom.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.gl.lightqhsociaty_13584.R;
import com.qihoo.lightqhsociaty.uc.AccountHelper;
import com.qihoo360.accounts.QihooAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FWContainerActivityTest {
    Application app = RuntimeEnvironment.getApplication();

    @Test
    public void createIntent() {
        // The last argument true asks for a login; with no saved account the result targets
        // FWLoginActivity and carries the page intent as "srcIntent".
        Intent i = FWContainerActivity.createIntent(app, "u", "t", "f", true);
        assertEquals(FWLoginActivity.class.getName(), i.getComponent().getClassName());
        Intent src = i.getParcelableExtra("srcIntent");
        assertEquals(FWContainerActivity.class.getName(), src.getComponent().getClassName());
        assertEquals("u", src.getStringExtra("webUrl"));
        // With false, the page intent is returned directly and keeps the "from" extra.
        i = FWContainerActivity.createIntent(app, "u", "t", "f", false);
        assertEquals("f", i.getStringExtra("from"));
        // Once an account is saved, true no longer wraps the intent.
        AccountHelper.saveAccount(app, new QihooAccount("a", 1));
        i = FWContainerActivity.createIntent(app, "u", "t", "f", true);
        assertEquals(FWContainerActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("u", i.getStringExtra("webUrl"));
    }

    @Test
    public void pageOpensAsFloatingWindow() {
        android.app.Activity a = Robolectric.buildActivity(FWContainerActivity.class,
                FWContainerActivity.createIntent(app, "http://x/", "T", "f", false)).setup().get();
        // Under the default qualifiers the decor padding is 1, 10, 1, 10 pixels.
        assertArrayEquals(new int[]{1, 10, 1, 10}, pad(a));
        ViewGroup title = a.findViewById(R.id.webpage_title_container);
        // The close view is the last child of the title container.
        View close = title.getChildAt(title.getChildCount() - 1);
        assertEquals(Gravity.RIGHT | Gravity.TOP, ((FrameLayout.LayoutParams) close.getLayoutParams()).gravity);
        TextView t = a.findViewById(R.id.activity_webpage_title);
        assertEquals("T", t.getText().toString());
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) t.getLayoutParams();
        assertArrayEquals(new int[]{12, 12, 12}, new int[]{lp.leftMargin, lp.topMargin, lp.rightMargin});
        assertEquals(R.drawable.fwcontainer_transbg, shadowOf(t.getBackground()).getCreatedFromResId());
        View content = a.findViewById(R.id.activity_webpage_content);
        assertEquals(12, ((LinearLayout.LayoutParams) content.getLayoutParams()).leftMargin);
        assertEquals(R.drawable.content_bg, shadowOf(content.getBackground()).getCreatedFromResId());
        // The shadow WebView reports the last URL loaded, which must be the one passed to
        // createIntent.
        assertEquals("http://x/", shadowOf((WebView) a.findViewById(R.id.webpage_webview)).getLastLoadedUrl());
        close.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void screenPadding() {
        // Portrait 400 by 600 dp at hdpi gives padding 1, 15, 1, 15; landscape 600 by 400 dp gives
        // 45, 30, 45, 30.
        RuntimeEnvironment.setQualifiers("w400dp-h600dp-port-hdpi");
        assertArrayEquals(new int[]{1, 15, 1, 15}, pad(Robolectric.setupActivity(FWContainerActivity.class)));
        RuntimeEnvironment.setQualifiers("w600dp-h400dp-land-hdpi");
        assertArrayEquals(new int[]{45, 30, 45, 30}, pad(Robolectric.setupActivity(FWContainerActivity.class)));
    }

    static int[] pad(android.app.Activity a) {
        View d = a.getWindow().getDecorView();
        return new int[]{d.getPaddingLeft(), d.getPaddingTop(), d.getPaddingRight(), d.getPaddingBottom()};
    }
}
