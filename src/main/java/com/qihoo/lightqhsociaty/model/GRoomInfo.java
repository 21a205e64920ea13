/*
 * An immutable value of six room fields, set once in the constructor and exposed by getters.
 */
package com.qihoo.lightqhsociaty.model;

/**
 * A room chat, with the types of the chat service's room fields.
 */
public class GRoomInfo {

    private final String roomId;
    private final String roomName;
    private final int type;
    /**
     * RoomActivity receives status as a string extra and parses it to an int before building this
     * object.
     */
    private final int status;
    private final String appId;
    private final String accessToken;

    /**
     * There is no validation, so roomId, appId and accessToken may each be null. RoomActivity
     * builds instances directly from intent extras.
     */
    public GRoomInfo(String roomId, String roomName, int type, int status, String appId, String accessToken) {
        this.roomId = roomId;
        this.roomName = roomName;
        this.type = type;
        this.status = status;
        this.appId = appId;
        this.accessToken = accessToken;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getAppId() {
        return appId;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
