/*
 * Shows a plain TextView with the roomName extra. When a roomId extra is present, it also builds a
 * GRoomInfo from the extras and stores it in RoomManager.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.qihoo.lightqhsociaty.entity.RoomManager;
import com.qihoo.lightqhsociaty.model.GRoomInfo;

/**
 * A room chat. Takes the room extras, shows the room's name and makes it the current room.
 */
public class RoomActivity extends Activity {

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, RoomActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets a Context that is not an Activity, such as a service, start
        // this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        TextView nameView = new TextView(this);
        // A missing roomName leaves the view blank.
        nameView.setText(intent.getStringExtra("roomName"));
        setContentView(nameView);
        String roomId = intent.getStringExtra("roomId");
        // Opened without room extras, there is no room to make current.
        if (roomId != null) {
            // roomstatus is read as a string and parsed with Integer.parseInt, so "1" gives 1.
            // type is read as an int extra that defaults to 0.
            RoomManager.getInstance().setCurrentRoom(new GRoomInfo(roomId, intent.getStringExtra("roomName"),
                    intent.getIntExtra("type", 0), Integer.parseInt(intent.getStringExtra("roomstatus")),
                    intent.getStringExtra("appid"), intent.getStringExtra("token")));
        }
    }
}
