/*
 * Holds the FWLoginActivity passed to its constructor and ends it with finish on every click,
 * whatever view was clicked.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.view.View;

/**
 * Finishes the floating sign-in screen.
 */
class LoginCloseListener implements View.OnClickListener {

    final FWLoginActivity activity;

    LoginCloseListener(FWLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
