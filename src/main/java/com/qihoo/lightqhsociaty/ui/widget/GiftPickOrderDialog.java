/*
 * Built like GiftPickNotifyDialog, plus a second "connect" action that takes the user to a chat
 * room. When RoomManager has a current room, its fields are copied straight into a RoomActivity
 * intent. Otherwise a GetJoinedRoomListTask queries the server and launches either a room or a
 * fallback screen itself. Either way the dialog dismisses right after starting the action, so the
 * server result arrives after the dialog is gone and uses only the stored Context.
 */
package com.qihoo.lightqhsociaty.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gl.lightqhsociaty_13584.R;
import com.qihoo.lightqhsociaty.model.GRoomInfo;
import com.qihoo.lightqhsociaty.entity.RoomManager;
import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.RoomStore;
import com.qihoo.lightqhsociaty.uc.AccountHelper;
import com.qihoo.lightqhsociaty.ui.activity.RoomActivity;

import java.util.HashMap;
import java.util.Map;

public class GiftPickOrderDialog extends AlertDialog implements View.OnClickListener {

    public GiftPickOrderDialog(Context context) {
        super(context);
        init(context);
    }

    private Context ctx;
    private View mView;
    private TextView msgView;
    private TextView comfirmView;
    private TextView openChatView;
    private ImageView contentBgView;
    private LinearLayout contentColorView;

    /**
     * The ids must exist in dialog_gift_order_fail; the message, background and color ids match
     * the notify dialog's layout.
     */
    private void init(Context context) {
        ctx = context;
        LayoutInflater inflater = LayoutInflater.from(ctx);
        mView = inflater.inflate(R.layout.dialog_gift_order_fail, null);
        msgView = (TextView) mView.findViewById(R.id.gift_pick_msg);
        comfirmView = (TextView) mView.findViewById(R.id.gift_order_comfirm);
        openChatView = (TextView) mView.findViewById(R.id.gift_order_connect);
        contentBgView = (ImageView) mView.findViewById(R.id.gift_pick_content_bg);
        contentColorView = (LinearLayout) mView.findViewById(R.id.gift_pick_content_color);
        comfirmView.setOnClickListener(this);
        openChatView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gift_order_comfirm:
                dismiss();
                break;
            case R.id.gift_order_connect:
                // openRoomActivity reads the current room again and relies on it still being
                // non-null there.
                GRoomInfo room = RoomManager.getInstance().getCurrentRoom();
                if (room != null) {
                    openRoomActivity();
                } else {
                    getRoomInfo();
                }
                // Dismisses without waiting; the background task keeps only the Context, not this
                // dialog's views.
                dismiss();
                break;
        }
    }

    private void getRoomInfo() {
        Map<String, String> params = new HashMap<String, String>();
        // The user id travels as a string and the task parses it with Long.parseLong, so a null or
        // non-numeric id ends on the fallback screen.
        params.put("userid", AccountHelper.getInstance(ctx).userId);
        new GetJoinedRoomListTask(this, ctx).execute(params);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same sizing as the notify dialog: 75% of screen width, truncated to whole pixels, with
        // wrapped height.
        int width = (int) (AppUtils.getScreenWidth(ctx) * 0.75);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setContentView(mView, params);
    }

    public void setContentBg(int src) {
        contentBgView.setBackgroundResource(src);
    }

    public void setContentBgColor(int src) {
        contentColorView.setBackgroundResource(src);
    }

    public void setContentTextColor(String color) {
        msgView.setTextColor(Color.parseColor(color));
    }

    private void openRoomActivity() {
        GRoomInfo room = RoomManager.getInstance().getCurrentRoom();
        // Uses the same extra keys and formats as GetJoinedRoomListTask, status and token as
        // strings, so RoomActivity gets the same shape from both paths.
        Intent intent = RoomActivity.createIntent(ctx);
        intent.putExtra("roomName", room.getRoomName());
        intent.putExtra("roomId", room.getRoomId());
        intent.putExtra("roomstatus", "" + room.getStatus());
        intent.putExtra("token", "" + room.getAccessToken());
        intent.putExtra("type", room.getType());
        intent.putExtra("appid", room.getAppId());
        // Saves the room id with an empty value, as the server path does.
        RoomStore.saveRoom(ctx, room.getRoomId(), "");
        ctx.startActivity(intent);
    }

    public void setMessage(String msg) {
        msgView.setText(msg);
    }
}
