/*
 * Fetches the user's joined rooms through a blocking gRPC call on a background thread. It then
 * opens, on the main thread, either a room screen or a fallback activity. doInBackground reads the
 * user id from the first map's "userid" entry and the union id from DisplayUtil. onPostExecute
 * treats a null reply and a nonzero errno the same way. GiftPickOrderDialog starts it when
 * RoomManager has no current room.
 */
package com.qihoo.lightqhsociaty.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.qihoo.lightqhsociaty.util.DisplayUtil;
import com.qihoo.lightqhsociaty.util.RoomStore;
import com.qihoo.lightqhsociaty.ui.activity.GHJutuanActivity;
import com.qihoo.lightqhsociaty.ui.activity.RoomActivity;

import java.util.Map;

import net.qihoo.gameunion.chatservice.ChannelSvc;
import net.qihoo.gameunion.chatservice.nano.ChatServiceGrpc;
import net.qihoo.gameunion.chatservice.nano.GameUnionChatProto;

class GetJoinedRoomListTask extends AsyncTask<Map<String, String>, Void, GameUnionChatProto.MyRoomListReply> {
    
    private final GiftPickOrderDialog orderDialog;
    private Context ctx;

    public GetJoinedRoomListTask(GiftPickOrderDialog orderDialog, Context ctx) {
        this.orderDialog = orderDialog;
        this.ctx = ctx;
    }

    protected void onPreExecute() {
    }

    @Override
    protected GameUnionChatProto.MyRoomListReply doInBackground(Map<String, String>... params) {
        GameUnionChatProto.MyRoomListReply reply = null;
        try {
            ChatServiceGrpc.ChatServiceBlockingStub stub
                    = ChatServiceGrpc.newBlockingStub(ChannelSvc.getInstance().getChannel());
            GameUnionChatProto.GetMyRoomListRequest.Builder req
                    = GameUnionChatProto.GetMyRoomListRequest.newBuilder();
            req.setUserId(Long.parseLong(params[0].get("userid")));
            req.setUnionId(Integer.parseInt(DisplayUtil.getUnionId(ctx)));
            reply = stub.getMyRoomList(req.build());
        } catch (Exception e) {
        }
        return reply;
    }

    protected void onPostExecute(GameUnionChatProto.MyRoomListReply reply) {
        // A null reply and a nonzero errno both lead to GHJutuanActivity, so a network failure and
        // a server error look the same to the user.
        if ((reply == null) || (reply.getErrno() != 0)) {
            Intent intent = new Intent(ctx,GHJutuanActivity.class);
            ctx.startActivity(intent);
            return;
        }
        Intent intent = RoomActivity.createIntent(ctx);
        // Rooms are scanned in order, and only the first whose type value is 1 fills the extras
        // before the break. If none matches, RoomActivity still starts, with no room extras.
        for (int i = 0; i < reply.getRoomsCount(); i++) {
            if (reply.getRooms(i).getRoom().getTypeValue() != 1) {
                continue;
            }
            intent.putExtra("roomName", reply.getRooms(i).getRoom().getRoomName());
            intent.putExtra("roomId", reply.getRooms(i).getRoom().getRoomId());
            // Status and token are sent as strings by concatenation, while type stays an int.
            intent.putExtra("roomstatus", "" + reply.getRooms(i).getRoom().getStatusValue());
            intent.putExtra("token", "" + reply.getRooms(i).getAccessToken());
            intent.putExtra("type", reply.getRooms(i).getRoom().getTypeValue());
            intent.putExtra("appid", reply.getRooms(i).getRoom().getAppId());
            // Stores the chosen room id with an empty value before the activity starts.
            RoomStore.saveRoom(ctx, reply.getRooms(i).getRoom().getRoomId(), "");
            break;
        }
        ctx.startActivity(intent);
    }
}
