package com.fenterel.nen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Plain list row with the three standard constructors, adding no behavior to RelativeLayout.
 */
public class QueryResultOrderItem extends RelativeLayout {

    public QueryResultOrderItem(Context context) {
        super(context);
    }

    public QueryResultOrderItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QueryResultOrderItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
