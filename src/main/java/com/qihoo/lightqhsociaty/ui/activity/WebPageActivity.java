/*
 * Inflates activity_webpage, then reads both extras from the launching intent. The layout must
 * contain the activity_webpage_title and webpage_webview ids used here.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.gl.lightqhsociaty_13584.R;
import com.qihoo.lightqhsociaty.ui.widget.CustomTitle;

/**
 * A page with a title bar showing the "title" extra and a WebView loading the "webUrl" extra.
 */
public class WebPageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webpage);
        CustomTitle title = (CustomTitle) findViewById(R.id.activity_webpage_title);
        title.setText(getIntent().getStringExtra("title"));
        WebView webView = (WebView) findViewById(R.id.webpage_webview);
        // loadUrl is the only setup done here; no client or settings are changed, so the WebView
        // runs with its defaults.
        webView.loadUrl(getIntent().getStringExtra("webUrl"));
    }
}
