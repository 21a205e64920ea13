/*
 * Holds the CrashActivity passed in and ends it with finish on every click, whatever view was
 * clicked.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.view.View;

/**
 * Finishes the crash screen; its onDestroy then restarts the service.
 */
class CrashRestartListener implements View.OnClickListener {

    final CrashActivity activity;

    CrashRestartListener(CrashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
