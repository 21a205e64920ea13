/*
 * An alert dialog that shows one message with a single confirm button, which dismisses it. The
 * constructor inflates the content view and looks up its children, so the setters work before
 * show(). onCreate then attaches the view at 75% of screen width with wrapped height.
 */
package com.qihoo.lightqhsociaty.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gl.lightqhsociaty_13584.R;
import com.qihoo.lightqhsociaty.util.AppUtils;

public final class GiftPickNotifyDialog extends AlertDialog implements View.OnClickListener {
    
    public GiftPickNotifyDialog(Context context) {
        super(context);
        init(context);
    }
    
    private Context ctx;
    private View mView;
    private TextView msgView;
    private TextView comfirmView;
    private ImageView contentBgView;
    private LinearLayout contentColorView;
    
    /**
     * Runs from the constructor, before onCreate, so every view field is set once the object
     * exists.
     */
    private void init(Context context) {
        ctx = context;
        LayoutInflater inflater = LayoutInflater.from(ctx);
        mView = inflater.inflate(R.layout.dialog_gift_pick, null);
        msgView = (TextView) mView.findViewById(R.id.gift_pick_msg);
        comfirmView = (TextView) mView.findViewById(R.id.gift_pick_comfirm);
        contentBgView = (ImageView) mView.findViewById(R.id.gift_pick_content_bg);
        contentColorView = (LinearLayout) mView.findViewById(R.id.gift_pick_content_color);
        comfirmView.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        // Only the confirm view has this listener, so any other id falls through harmlessly.
        switch (v.getId()) {
            case R.id.gift_pick_comfirm :
                dismiss();
                break;
            default :
                break;
        }
    }
    
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // For example, a 1080 px wide screen gives 810 px; the cast truncates any fraction.
        int width = (int) (AppUtils.getScreenWidth(ctx) * 0.75);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setContentView(mView, params);
    }

    public void setContentBg(int src) {
        contentBgView.setBackgroundResource(src);
    }
    
    /**
     * Takes a resource id, which becomes the background of the color container, not a color value.
     */
    public void setContentBgColor(int src) {
        contentColorView.setBackgroundResource(src);
    }

    public void setContentTextColor(String color) {
        // Color.parseColor accepts "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException on
        // an unrecognised string.
        msgView.setTextColor(Color.parseColor(color));
    }
    
    public void setMessage(String msg) {
        msgView.setText(msg);
    }

}
