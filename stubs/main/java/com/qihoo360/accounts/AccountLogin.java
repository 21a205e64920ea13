/*
 * Stand-in for the sign-in service (not rebuilt here): accepts any non-empty account and password
 * and gives the account a numeric user id derived from its name.
 */
package com.qihoo360.accounts;

public class AccountLogin {

    /**
     * Returns the signed-in account, or null when the account or password is empty.
     */
    public static QihooAccount login(String account, String password) {
        if (account == null || account.isEmpty() || password == null || password.isEmpty()) {
            return null;
        }
        return new QihooAccount(account, account.hashCode() & 0x7fffffffL);
    }
}
