/*
 * A login screen shown as a floating panel, built on UCActivity's layout. onCreate pads the window
 * with FWContainerActivity's screen insets. It then adds margins to the existing children of
 * uc_root, adds a close button and puts a background frame behind them. When login finishes with
 * an account present, onFinish starts the web intent that FWContainerActivity passed in as
 * "srcIntent".
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.gl.lightqhsociaty_13584.R;
import com.qihoo.lightqhsociaty.model.LoginResult;
import com.qihoo.lightqhsociaty.util.DisplayUtil;
import com.qihoo.lightqhsociaty.uc.AccountHelper;
import com.qihoo.lightqhsociaty.uc.UCActivity;

public class FWLoginActivity extends UCActivity {

    public FWLoginActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Null when the activity is started without the "srcIntent" extra; onFinish then opens
        // nothing.
        srcIntent = getIntent().getParcelableExtra("srcIntent");
        super.onCreate(savedInstanceState);
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
        int paddings[] = FWContainerActivity.getScreenPadding(this);
        rootView.setPadding(paddings[0], paddings[1], paddings[2], paddings[3]);
        FrameLayout rootFrameLayout = (FrameLayout) findViewById(R.id.uc_root);
        // The count is taken before the close button and background are added, so only the
        // layout's original children get the extra margins.
        int childCount = rootFrameLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = rootFrameLayout.getChildAt(i);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) childView
                    .getLayoutParams();
            // Left and right margins are replaced with 15dp, while top and bottom gain 15dp on top
            // of their existing values. For example, a 10dp top margin becomes 25dp.
            lp.leftMargin = lp.rightMargin = DisplayUtil.dpToPx(this, 15);
            lp.topMargin += DisplayUtil.dpToPx(this, 15);
            lp.bottomMargin += DisplayUtil.dpToPx(this, 15);
            childView.setLayoutParams(lp);
        }

        FrameLayout.LayoutParams closeLayoutParams = new FrameLayout.LayoutParams(
                DisplayUtil.dpToPx(this, 30), DisplayUtil.dpToPx(this, 30));
        closeLayoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        ImageView closeButton = createCloseButton();
        rootFrameLayout.addView(closeButton, closeLayoutParams);
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setBackgroundResource(R.drawable.fwlogin_bg);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        int margin = DisplayUtil.dpToPx(this, 8);
        flp.topMargin = margin;
        flp.bottomMargin = margin;
        flp.leftMargin = margin;
        flp.rightMargin = margin;
        // Index 0 puts the background first in drawing order, behind every other child. Its 8dp
        // margin leaves it extending 7dp beyond the children's new 15dp side margins.
        rootFrameLayout.addView(frameLayout, 0, flp);
    }

    private ImageView createCloseButton() {
        ImageView closeButton = new ImageView(this);
        closeButton.setClickable(true);
        closeButton.setImageResource(R.drawable.close_fw);
        closeButton.setOnClickListener(new LoginCloseListener(this));
        return closeButton;
    }

    @Override
    public void onFinish(LoginResult result, String account) {
        super.onFinish(result, account);
        // Opens the page only if an account now exists, whatever the result value, and only if an
        // intent was supplied.
        if (AccountHelper.getAccount(this) != null && srcIntent != null) {
            startActivity(srcIntent);
        }
    }

    Intent srcIntent;
}
