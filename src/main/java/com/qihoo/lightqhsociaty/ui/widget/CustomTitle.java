/*
 * A TextView subclass that adds nothing of its own. The two-argument constructor is what lets a
 * layout inflate it from XML.
 */
package com.qihoo.lightqhsociaty.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The title bar of a web page.
 */
public class CustomTitle extends TextView {

    public CustomTitle(Context context) {
        super(context);
    }

    public CustomTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
