package com.fenterel.nen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The shorter constructors chain down with null attrs and style 0.
 */
public class HelpCenterWebView extends RelativeLayout {
    public HelpCenterWebView(Context context) {
        this(context, null);
    }

    public HelpCenterWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HelpCenterWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
