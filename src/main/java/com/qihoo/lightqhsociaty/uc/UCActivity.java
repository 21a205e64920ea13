/*
 * Inflates the form and, when uc_login is clicked, signs in with the trimmed account text and the
 * untrimmed password.
 */
package com.qihoo.lightqhsociaty.uc;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.gl.lightqhsociaty_13584.R;
import com.qihoo.lightqhsociaty.model.LoginResult;
import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo360.accounts.AccountLogin;
import com.qihoo360.accounts.QihooAccount;

/**
 * The sign-in form. A signed-in account is saved, then onFinish is called.
 */
public class UCActivity extends Activity implements View.OnClickListener {

    private EditText accountView;
    private EditText passwordView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uc);
        accountView = (EditText) findViewById(R.id.uc_account);
        passwordView = (EditText) findViewById(R.id.uc_password);
        // The activity is its own click listener, and only uc_login is registered, so onClick does
        // not check which view was clicked.
        findViewById(R.id.uc_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the account is trimmed; the password keeps any spaces. The call runs on the main
        // thread inside the click handler.
        QihooAccount account = AccountLogin.login(accountView.getText().toString().trim(),
                passwordView.getText().toString());
        // The sign-in refuses an empty account or password.
        if (account == null) {
            AppUtils.showToast(this, "请输入账号和密码");
            return;
        }
        // Saved before onFinish, so AccountHelper.getAccount already returns the new account when
        // onFinish runs.
        AccountHelper.saveAccount(this, account);
        onFinish(new LoginResult(account), account.getName());
    }

    /**
     * Public and overridable. Here it only closes the screen and ignores both arguments.
     */
    public void onFinish(LoginResult result, String account) {
        finish();
    }
}
