package com.fenterel.nen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.fenterel.nen.NenResources;

/**
 * Coupon entry box whose OK button is handled by CouponSubmitListener.
 */
public class CouponInputView extends RelativeLayout {

    /**
     * Package-private so CouponSubmitListener can read the typed code.
     */
    EditText couponEditText;
    /**
     * Stays null until setOnOkClickListener is called.
     */
    OkClickListener okListener;

    public CouponInputView(Context context) {
        super(context);
    }

    public CouponInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CouponInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.couponEditText = (EditText) findViewById(NenResources.Id.coupon);
        findViewById(NenResources.Id.ok).setOnClickListener(new CouponSubmitListener(this));
    }

    public void setOnOkClickListener(OkClickListener listener) {
        this.okListener = listener;
    }

    public static interface OkClickListener {
        void onOk(String couponCode);
    }
}
