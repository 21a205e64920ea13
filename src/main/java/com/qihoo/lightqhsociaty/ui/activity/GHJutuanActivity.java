package com.qihoo.lightqhsociaty.ui.activity;

import android.app.Activity;

/**
 * The union's screen, opened when no room chat can be found.
 */
public class GHJutuanActivity extends Activity {
}
