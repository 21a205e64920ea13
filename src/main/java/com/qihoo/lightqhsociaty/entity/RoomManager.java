/*
 * A process-wide singleton that holds one mutable reference to the current GRoomInfo.
 */
package com.qihoo.lightqhsociaty.entity;

import com.qihoo.lightqhsociaty.model.GRoomInfo;

/**
 * Holds the room chat the user is in.
 */
public class RoomManager {

    private static final RoomManager instance = new RoomManager();
    /**
     * Null until setCurrentRoom is first called, and set back to null if null is passed.
     */
    private GRoomInfo currentRoom;

    public static RoomManager getInstance() {
        return instance;
    }

    public GRoomInfo getCurrentRoom() {
        return currentRoom;
    }

    public void setCurrentRoom(GRoomInfo room) {
        currentRoom = room;
    }
}
