/*
 * Shows a web page as an inset floating panel on top of WebPageActivity's page. createIntent
 * checks for a signed-in account first. If login is needed and there is none, it returns an intent
 * for FWLoginActivity carrying the web intent as "srcIntent", so the login screen can open the
 * page afterwards. Otherwise it returns the web intent with "from" added. After the parent sets up
 * the page, onCreate pads the window, adds a close button and re-margins the title and content.
 * FWLoginActivity reuses getScreenPadding, so both screens share the same insets.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gl.lightqhsociaty_13584.R;
import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.DisplayUtil;
import com.qihoo.lightqhsociaty.uc.AccountHelper;
import com.qihoo.lightqhsociaty.ui.widget.CustomTitle;
import com.qihoo360.accounts.QihooAccount;

public class FWContainerActivity extends WebPageActivity {

    public FWContainerActivity() {
    }

    public static Intent createIntent(Context context, String url, String title,
                                      String from, boolean needLogin) {
        QihooAccount account = AccountHelper.getAccount(context);
        Intent intent;
        // When login is required but no account exists, the login intent wraps the web intent. In
        // that branch the "from" extra is not added.
        if (needLogin && account == null) {
            intent = new Intent(context, FWLoginActivity.class);
            intent.putExtra("srcIntent", createWebIntent(context, url, title));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP );
        } else {
            intent = createWebIntent(context, url, title);
            // setFlags replaces the flags set in createWebIntent with the same two values.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP );
            intent.putExtra("from", from);
        }
        return intent;
    }

    private static Intent createWebIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, FWContainerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP );
        intent.putExtra("webUrl", url);
        intent.putExtra("title", title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Padding the decor view shrinks the whole window content by the screen insets.
        View decorView = getWindow().getDecorView();
        int[] paddings = getScreenPadding(this);
        decorView.setPadding(paddings[0], paddings[1], paddings[2], paddings[3]);

        FrameLayout titleContainer = (FrameLayout) decorView.findViewById(R.id.webpage_title_container);
        // A 30dp square close button pinned to the top-right of the title container, inset by 4dp.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(DisplayUtil.dpToPx(this, 30), DisplayUtil.dpToPx(this, 30));
        lp.gravity = Gravity.RIGHT | Gravity.TOP;
        lp.topMargin = DisplayUtil.dpToPx(this, 4);
        lp.rightMargin = DisplayUtil.dpToPx(this, 4);
        ImageView closeButton = createCloseButton();
        titleContainer.addView(closeButton, lp);

        CustomTitle titleView = (CustomTitle) titleContainer.findViewById(R.id.activity_webpage_title);
        FrameLayout.LayoutParams titleLP = (FrameLayout.LayoutParams) titleView.getLayoutParams();
        // The 12dp side margins on the title keep it clear of the close button's 4dp inset.
        titleLP.topMargin = DisplayUtil.dpToPx(this, 12);
        titleLP.rightMargin = DisplayUtil.dpToPx(this, 12);
        titleLP.leftMargin = DisplayUtil.dpToPx(this, 12);
        titleView.setLayoutParams(titleLP);
        titleView.setBackgroundResource(R.drawable.fwcontainer_transbg);

        RelativeLayout contentLayout = (RelativeLayout) decorView.findViewById(R.id.activity_webpage_content);
        // The cast requires the content's parent to be a LinearLayout; with any other parent it
        // throws ClassCastException.
        LinearLayout.LayoutParams contentLP = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        contentLP.rightMargin = DisplayUtil.dpToPx(this, 12);
        contentLP.leftMargin = DisplayUtil.dpToPx(this, 12);
        contentLayout.setLayoutParams(contentLP);
        contentLayout.setBackgroundResource(R.drawable.content_bg);
    }

    /**
     * Returns left, top, right and bottom, in the order View.setPadding takes them. In landscape
     * each side is one twentieth of the screen size. For example, a size[0] of 1920 and a size[1]
     * of 1080 give 96 left and right and 54 top and bottom. Otherwise the sides get 1px and the
     * top and bottom get 10dp.
     */
    public static int[] getScreenPadding(Context context) {
        int result[] = new int[4];
        int size[] = AppUtils.getScreenSize(context);
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
        	result[0] = result[2] = (int) (size[0] / 20F);
            result[1] = result[3] = (int) (size[1] / 20F);
        } else {
            result[0] = result[2] = 1;
            result[1] = result[3] = DisplayUtil.dpToPx(context, 10);
        }
        return result;
    }

    private ImageView createCloseButton() {
        ImageView closeButton = new ImageView(this);
        closeButton.setClickable(true);
        closeButton.setImageResource(R.drawable.close_fw);
        // WebCloseListener receives this activity, so a click acts on this page.
        closeButton.setOnClickListener(new WebCloseListener(this));
        return closeButton;
    }
}
