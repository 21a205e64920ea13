/*
 * Shows a gift code after a successful claim and offers copy, close and game download actions.
 * init runs from the constructor, inflates and wires everything from the given GiftCodeInfo, and
 * fills in the code at once. onCreate only attaches the prepared view. A posted runnable adjusts
 * the tip's left margin after layout, because view positions are known only then.
 */
package com.qihoo.lightqhsociaty.ui.widget;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gl.lightqhsociaty_13584.R;
import com.qihoo.lightqhsociaty.task.GameDownloadTask;
import com.qihoo.lightqhsociaty.entity.GiftCodeInfo;
import com.qihoo.lightqhsociaty.util.AppUtils;

public class GiftSuccessDialog extends AlertDialog implements View.OnClickListener {

    private Context ctx;
    private TextView giftTextView;
    private Button copyBtn;
    private Button closeBtn;
    private TextView downGameView;
    LinearLayout yzmContainer;
    /**
     * Must be non-null: init reads the gift code immediately, and the click handlers read it
     * later.
     */
    private GiftCodeInfo mGiftCodeInfo;

    public GiftSuccessDialog(Context context, GiftCodeInfo info) {
        super(context);
        init(context, info);
    }

    /**
     * On API 11 and above it sets a plain-text clip labelled "giftcode"; older systems use the
     * text-based ClipboardManager. The success toast shows in both cases.
     */
    private void copyToClipboard(String data) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clip = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
            clip.setPrimaryClip(ClipData.newPlainText("giftcode", data));
        } else {
            android.text.ClipboardManager cmb = (android.text.ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(data);
        }
        AppUtils.showToast(ctx, "复制成功");
    }

    /**
     * Assigned in init and reused by onCreate and by the posted runnable.
     */
    View mView;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_getgift_copy:
                copyToClipboard(mGiftCodeInfo.getGiftCode());
                break;
            case R.id.dialog_getgift_close:
                dismiss();
                break;
            case R.id.dialog_getgift_downgame:
                // Starts the download with the URL, names and package from the gift info, then
                // dismisses without waiting for the task.
                new GameDownloadTask(ctx, mGiftCodeInfo.getDownloadUrl(), mGiftCodeInfo.getGameName(),
                        mGiftCodeInfo.getAppName(), mGiftCodeInfo.getPackageName()).execute();
                dismiss();
                break;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView);
    }

    private void init(Context context, GiftCodeInfo info) {
        ctx = context;
        mGiftCodeInfo = info;
        LayoutInflater inflater = LayoutInflater.from(ctx);
        mView = inflater.inflate(R.layout.dialog_giftsuccess, null);
        giftTextView = (TextView) mView
                .findViewById(R.id.dialog_getgift_lbm);

        // A null info or a null code fails here, during construction.
        giftTextView.setText(mGiftCodeInfo.getGiftCode());

        copyBtn = (Button) mView.findViewById(R.id.dialog_getgift_copy);
        closeBtn = (Button) mView.findViewById(R.id.dialog_getgift_close);
        downGameView = (TextView) mView.findViewById(R.id.dialog_getgift_downgame);
        yzmContainer = (LinearLayout) mView.findViewById(R.id.dialog_getgift_yzm_container);
        // Shift the tip left so that it lines up with the container's left edge
        yzmContainer.post(new Runnable() {
            @Override
            public void run() {
                View yzmtip = mView.findViewById(R.id.dialog_getgift_yzmtip);
                if (yzmtip != null) {
                    int yzmcontainerLeft = yzmContainer.getLeft();
                    int yzmtipleft = yzmtip.getLeft();
                    if (yzmcontainerLeft > 0 && yzmtipleft > 0) {
                        int dp2 = 0;
                        // Adding 0 dip converts to 0, so dp2 is just tip left minus container
                        // left. For example, a tip at 120 and a container at 40 give dp2 = 80 and
                        // a left margin of -80.
                        if ((dp2 = (int) (yzmtipleft - (yzmcontainerLeft + TypedValue
                                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0,
                                        ctx.getResources().getDisplayMetrics())))) > 0) {
                            // The cast needs the tip's parent to be a LinearLayout; any other
                            // parent type throws ClassCastException.
                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) yzmtip.getLayoutParams();
                            if (lp != null) {
                                lp.leftMargin = -dp2;
                                yzmtip.setLayoutParams(lp);
                            }
                        }
                    }
                }
            }
        });
        copyBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        downGameView.setOnClickListener(this);
    }
}
