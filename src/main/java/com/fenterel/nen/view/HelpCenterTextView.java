package com.fenterel.nen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The title's help link: opens the help center.
 */
public class HelpCenterTextView extends TextView {
    public HelpCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new HelpCenterClickListener(this));
    }
}
