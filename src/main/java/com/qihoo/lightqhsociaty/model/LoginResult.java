/*
 * Wraps the account from a sign-in in one public final field. UCActivity builds one and passes it
 * to onFinish.
 */
package com.qihoo.lightqhsociaty.model;

import com.qihoo360.accounts.QihooAccount;

/**
 * What a sign-in gave.
 */
public class LoginResult {

    public final QihooAccount account;

    public LoginResult(QihooAccount account) {
        this.account = account;
    }
}
