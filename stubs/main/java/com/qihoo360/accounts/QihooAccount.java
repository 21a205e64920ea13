/*
 * Stand-in for the sign-in SDK's account (the SDK is not to be had here): a name and a numeric
 * user id.
 */
package com.qihoo360.accounts;

public class QihooAccount {

    private final String name;
    private final long userId;

    public QihooAccount(String name, long userId) {
        this.name = name;
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public long getUserId() {
        return userId;
    }
}
