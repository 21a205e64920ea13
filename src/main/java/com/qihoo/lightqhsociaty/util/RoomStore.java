/*
 * Writes the value under the room id as its key in the "rooms" preferences file, replacing any
 * earlier value for that id.
 */
package com.qihoo.lightqhsociaty.util;

import android.content.Context;

/**
 * Keeps a value per room id.
 */
public class RoomStore {

    public static void saveRoom(Context context, String roomId, String value) {
        DisplayUtil.putString(context, "rooms", roomId, value);
    }
}
