package com.fenterel.nen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenterel.nen.NenResources;

/**
 * Copy box; its copy button is handled by MagicBoxClickListener.
 */
public class MagicBoxView extends RelativeLayout {

    private TextView copyButton;
    /**
     * Package-private so MagicBoxClickListener can reach it; stays null until set.
     */
    MagicBoxListener okListener;
    private TextView messageView;

    public MagicBoxView(Context context) {
        super(context);
    }

    public MagicBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MagicBoxView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.messageView = (TextView) findViewById(NenResources.Id.message);
        copyButton = (TextView) findViewById(NenResources.Id.copy_button);
        copyButton.setOnClickListener(new MagicBoxClickListener(this));
    }

    public void setOnOkClickListener(MagicBoxListener listener) {
        this.okListener = listener;
    }

    /**
     * Declares no methods.
     */
    public static interface MagicBoxListener {
    }
}
