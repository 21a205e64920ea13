/*
 * Stores an account's name and user id as strings in the "account" preferences file and rebuilds
 * the account from them. getInstance takes a snapshot of the stored user id.
 */
package com.qihoo.lightqhsociaty.uc;

import android.content.Context;

import com.qihoo.lightqhsociaty.util.DisplayUtil;
import com.qihoo360.accounts.QihooAccount;

/**
 * Keeps the signed-in account.
 */
public class AccountHelper {

    /**
     * The signed-in account's numeric user id; null when no account is signed in.
     */
    public final String userId;

    private AccountHelper(QihooAccount account) {
        userId = account == null ? null : String.valueOf(account.getUserId());
    }

    public static AccountHelper getInstance(Context context) {
        // Each call builds a new object from the preferences as they stand, so userId does not
        // follow later saves.
        return new AccountHelper(getAccount(context));
    }

    /**
     * The signed-in account, or null.
     */
    public static QihooAccount getAccount(Context context) {
        String name = DisplayUtil.getString(context, "account", "name");
        String userId = DisplayUtil.getString(context, "account", "userId");
        // Only name decides whether an account exists. The stored userId is parsed as a long, so
        // "42" gives 42.
        return name == null ? null : new QihooAccount(name, Long.parseLong(userId));
    }

    public static void saveAccount(Context context, QihooAccount account) {
        DisplayUtil.putString(context, "account", "name", account.getName());
        // The id is written as decimal text so that getAccount can read it back with
        // Long.parseLong.
        DisplayUtil.putString(context, "account", "userId", String.valueOf(account.getUserId()));
    }
}
