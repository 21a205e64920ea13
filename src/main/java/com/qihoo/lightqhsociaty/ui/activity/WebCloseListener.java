/*
 * Keeps the FWContainerActivity it was built with and calls finish on it for every click, ignoring
 * which view was clicked.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.view.View;

/**
 * Finishes the floating web page.
 */
class WebCloseListener implements View.OnClickListener {

    final FWContainerActivity activity;

    WebCloseListener(FWContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
