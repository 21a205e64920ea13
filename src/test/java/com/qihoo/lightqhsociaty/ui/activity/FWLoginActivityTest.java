/*
 * Checks FWLoginActivity. Opened with an intent from createIntent that asks for a login, it saves
 * the account once both fields are filled, finishes, and starts the page intent stored as
 * "srcIntent". An empty field shows a toast and saves nothing. The last child of uc_root closes
 * the screen. Without a srcIntent, a login still saves the account but starts no activity.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.*;
import android.widget.EditText;

import com.gl.lightqhsociaty_13584.R;
import com.qihoo.lightqhsociaty.uc.AccountHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FWLoginActivityTest {
    Application app = RuntimeEnvironment.getApplication();

    @Test
    public void signInOpensWrappedPage() {
        FWLoginActivity a = Robolectric.buildActivity(FWLoginActivity.class,
                FWContainerActivity.createIntent(app, "http://x/", "T", "f", true)).setup().get();
        // The decor view is padded 10 pixels at the top.
        assertEquals(10, a.getWindow().getDecorView().getPaddingTop());
        ViewGroup root = a.findViewById(R.id.uc_root);
        // The first child of uc_root has the fwlogin_bg background; the last child is an
        // ImageView, which later acts as the close control.
        assertEquals(R.drawable.fwlogin_bg, shadowOf(root.getChildAt(0).getBackground()).getCreatedFromResId());
        assertTrue(root.getChildAt(root.getChildCount() - 1) instanceof android.widget.ImageView);
        ((EditText) a.findViewById(R.id.uc_account)).setText("bob");
        ((EditText) a.findViewById(R.id.uc_password)).setText("pw");
        // A login with both fields set saves "bob", finishes the screen and starts the wrapped
        // page.
        a.findViewById(R.id.uc_login).performClick();
        assertEquals("bob", AccountHelper.getAccount(app).getName());
        assertTrue(a.isFinishing());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(FWContainerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://x/", next.getStringExtra("webUrl"));
    }

    @Test
    public void emptyFieldCloseAndNoSrcIntent() {
        FWLoginActivity a = Robolectric.setupActivity(FWLoginActivity.class);
        EditText acc = a.findViewById(R.id.uc_account), pw = a.findViewById(R.id.uc_password);
        View login = a.findViewById(R.id.uc_login);
        pw.setText("pw");
        // The first click has an empty account and the second an empty password; each shows a
        // toast, giving 2, and neither saves or finishes.
        login.performClick();
        acc.setText("bob");
        pw.setText("");
        login.performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(AccountHelper.getAccount(app));
        assertFalse(a.isFinishing());
        ViewGroup root = a.findViewById(R.id.uc_root);
        // The last child of uc_root finishes the activity.
        root.getChildAt(root.getChildCount() - 1).performClick();
        assertTrue(a.isFinishing());
        pw.setText("pw");
        // Even after finishing, a filled-in login saves the account; with no srcIntent, nothing is
        // started.
        login.performClick();
        assertNotNull(AccountHelper.getAccount(app));
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
