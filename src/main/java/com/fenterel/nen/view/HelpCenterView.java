package com.fenterel.nen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Has only XML constructors, so it must be inflated from a layout.
 */
public class HelpCenterView extends RelativeLayout {
    public HelpCenterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HelpCenterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
