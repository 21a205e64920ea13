/*
 * Checks the gift dialogs against a ChatServer stub whose address is set as the chat.server system
 * property. Rooms are added for users 1 and 2 under 13584: user 1 has game room r0 and union room
 * r1, and user 2 has only game room r2. connect() sets or clears the account, presses connect on
 * GiftPickOrderDialog, and polls for the started activity. A current room in RoomManager wins.
 * Otherwise user 1 opens r1 in RoomActivity and records it, a user with only a game room gets
 * RoomActivity without room extras, and a user with no rooms or no account gets GHJutuanActivity.
 * The notify and success dialogs are checked for their views, copying and downloading.
 */
package com.qihoo.lightqhsociaty.ui.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.TextView;

import com.gl.lightqhsociaty_13584.R;
import com.qihoo.lightqhsociaty.entity.GiftCodeInfo;
import com.qihoo.lightqhsociaty.entity.RoomManager;
import com.qihoo.lightqhsociaty.model.GRoomInfo;
import com.qihoo.lightqhsociaty.ui.activity.GHJutuanActivity;
import com.qihoo.lightqhsociaty.ui.activity.RoomActivity;
import com.qihoo.lightqhsociaty.uc.AccountHelper;
import com.qihoo360.accounts.QihooAccount;

import net.qihoo.gameunion.chatservice.nano.GameUnionChatProto.MyRoom;
import net.qihoo.gameunion.chatservice.nano.GameUnionChatProto.Room;
import net.qihoo.gameunion.chatservice.nano.GameUnionChatProto.RoomType;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import stubs.ChatServer;

@RunWith(RobolectricTestRunner.class)
public class GiftDialogsTest {
    static ChatServer server;
    Activity act;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ChatServer();
        // The stub's address is published as a system property once for the whole class, before
        // any dialog asks for rooms.
        System.setProperty("chat.server", server.address());
        server.addRoom(1, 13584, room("r0", RoomType.ROOM_TYPE_GAME));
        server.addRoom(1, 13584, room("r1", RoomType.ROOM_TYPE_UNION));
        server.addRoom(2, 13584, room("r2", RoomType.ROOM_TYPE_GAME));
    }

    /**
     * Token, name and app id are built from the room id as "t" + id, "n" + id and "a" + id, which
     * is what assertRoom checks.
     */
    static MyRoom room(String id, RoomType type) {
        return MyRoom.newBuilder().setAccessToken("t" + id).setRoom(Room.newBuilder()
                .setRoomId(id).setRoomName("n" + id).setType(type).setAppId("a" + id)).build();
    }

    @AfterClass
    public static void stopServer() {
        server.close();
    }

    @Before
    public void setUp() {
        act = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // RoomManager's instance is shared, so the current room is cleared after each test to keep
        // one test from steering another.
        RoomManager.getInstance().setCurrentRoom(null);
    }

    /**
     * A positive user id saves an account with that id; zero clears the "account" preferences so
     * no account exists. The loop polls up to 50 times at 100 ms, idling the main looper, and
     * returns null if nothing started.
     */
    Intent connect(long user) throws Exception {
        if (user > 0) AccountHelper.saveAccount(act, new QihooAccount("u", user));
        else act.getSharedPreferences("account", 0).edit().clear().commit();
        GiftPickOrderDialog d = new GiftPickOrderDialog(act);
        d.show();
        d.findViewById(R.id.gift_order_connect).performClick();
        // The dialog closes on the click itself, before the room lookup finishes.
        assertFalse(d.isShowing());
        Intent i = null;
        for (int n = 0; n < 50 && i == null; n++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            i = shadowOf(act).getNextStartedActivity();
        }
        return i;
    }

    static void assertRoom(Intent i, String id, String status) {
        assertEquals(RoomActivity.class.getName(), cls(i));
        assertEquals(id, i.getStringExtra("roomId"));
        assertEquals("n" + id, i.getStringExtra("roomName"));
        assertEquals(status, i.getStringExtra("roomstatus"));
        assertEquals("t" + id, i.getStringExtra("token"));
        // In every room case checked, the "type" extra is 1.
        assertEquals(1, i.getIntExtra("type", 0));
        assertEquals("a" + id, i.getStringExtra("appid"));
    }

    static String cls(Intent i) {
        return i.getComponent().getClassName();
    }

    @Test
    public void notifyDialog() {
        GiftPickNotifyDialog d = new GiftPickNotifyDialog(act);
        d.setMessage("msg");
        d.setContentTextColor("#FF0000");
        // The two drawable resources are read as colours, so the backgrounds come out as
        // ColorDrawables with the colours checked below.
        d.setContentBg(R.drawable.speedcg_add);
        d.setContentBgColor(R.drawable.speedcg_sub);
        d.show();
        TextView msg = d.findViewById(R.id.gift_pick_msg);
        assertEquals("msg", msg.getText().toString());
        assertEquals(0xFFFF0000, msg.getCurrentTextColor());
        assertEquals(0xFF43A047, ((ColorDrawable) d.findViewById(R.id.gift_pick_content_bg).getBackground()).getColor());
        assertEquals(0xFFE53935, ((ColorDrawable) d.findViewById(R.id.gift_pick_content_color).getBackground()).getColor());
        d.findViewById(R.id.gift_pick_comfirm).performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void orderDialog() throws Exception {
        GiftPickOrderDialog d = new GiftPickOrderDialog(act);
        d.show();
        // Confirm only dismisses; it starts no activity.
        d.findViewById(R.id.gift_order_comfirm).performClick();
        assertFalse(d.isShowing());
        assertNull(shadowOf(act).getNextStartedActivity());

        // With a current room set, even a connect without an account opens that room, with status
        // "1".
        RoomManager.getInstance().setCurrentRoom(new GRoomInfo("c", "nc", 1, 1, "ac", "tc"));
        Intent i = connect(0);
        assertRoom(i, "c", "1");
        RoomManager.getInstance().setCurrentRoom(null);

        // User 1 gets r1, the union room, not r0, with status "0", and its id is stored in the
        // "rooms" preferences.
        i = connect(1);
        assertRoom(i, "r1", "0");
        assertTrue(act.getSharedPreferences("rooms", Context.MODE_PRIVATE).contains("r1"));

        // User 3 has no rooms, so the forum activity opens instead.
        assertEquals(GHJutuanActivity.class.getName(), cls(connect(3)));
    }

    @Test
    public void connectWithoutTypeOneRoomOrAccount() throws Exception {
        // User 2 has only a game room, so RoomActivity opens without a roomId.
        Intent i = connect(2);
        assertEquals(RoomActivity.class.getName(), cls(i));
        assertFalse(i.hasExtra("roomId"));
        // With no account and no current room, GHJutuanActivity opens.
        assertEquals(GHJutuanActivity.class.getName(), cls(connect(0)));
    }

    @Test
    public void roomActivityMakesItsRoomCurrent() throws Exception {
        // Starting RoomActivity with r1's intent makes r1 the current room, so a later connect
        // without an account opens r1 again.
        Robolectric.buildActivity(RoomActivity.class, connect(1)).setup();
        assertRoom(connect(0), "r1", "0");
    }

    @Test
    public void successDialog() throws Exception {
        GiftSuccessDialog d = new GiftSuccessDialog(act, new GiftCodeInfo("CODE1", "http://localhost/g.apk", "G", "A", "com.g"));
        d.show();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling runs the layout pass, after which the tip's left edge must match the code
        // container's.
        assertEquals(d.findViewById(R.id.dialog_getgift_yzm_container).getLeft(), d.findViewById(R.id.dialog_getgift_yzmtip).getLeft());
        assertEquals("CODE1", ((TextView) d.findViewById(R.id.dialog_getgift_lbm)).getText().toString());
        d.findViewById(R.id.dialog_getgift_copy).performClick();
        ClipboardManager cm = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("CODE1", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        d.findViewById(R.id.dialog_getgift_close).performClick();
        assertFalse(d.isShowing());

        d.show();
        // The download request is queued asynchronously, so the test polls the shadow
        // DownloadManager for up to 5 s; the file is named after the package, "com.g" plus ".apk".
        d.findViewById(R.id.dialog_getgift_downgame).performClick();
        assertFalse(d.isShowing());
        ShadowDownloadManager dm = shadowOf((DownloadManager) act.getSystemService(Context.DOWNLOAD_SERVICE));
        for (int n = 0; n < 50 && dm.getRequestCount() == 0; n++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ShadowDownloadManager.ShadowRequest r = shadowOf(dm.getRequest(0));
        assertEquals("http://localhost/g.apk", r.getUri().toString());
        assertTrue(r.getDestination().toString().endsWith("/com.g.apk"));
    }
}
