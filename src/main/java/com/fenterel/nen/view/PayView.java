package com.fenterel.nen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenterel.nen.NenResources;
import com.fenterel.nen.api.model.Order;
import com.fenterel.nen.util.PriceFormatUtils;
import com.fenterel.nen.net.model.Coupon;

public class PayView extends LinearLayout {

    private TextView productNameText;
    private TextView moneyText;
    private MainGuideView mainGuideView;
    private View chargeView;
    private View couponView;
    private View chargeWithCouponView;
    CouponClickListener couponClickListener;

    public PayView(Context context) {
        super(context);
    }

    public PayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mainGuideView = (MainGuideView) findViewById(NenResources.Id.main_guide);
        productNameText = (TextView) findViewById(NenResources.Id.product_name);
        moneyText = (TextView) findViewById(NenResources.Id.money);
        chargeView = findViewById(NenResources.Id.charge);
        couponView = findViewById(NenResources.Id.coupon);
        chargeWithCouponView = findViewById(NenResources.Id.charge_with_coupon);

        // The listener reads couponClickListener when clicked; it may still be null.
        couponView.setOnClickListener(new PayViewClickListener(this));
    }

    public void setOnCouponClickedListener(CouponClickListener onCouponClickedListener) {
        this.couponClickListener = onCouponClickedListener;
    }

    /**
     * Switches to the plain layout: the charge and coupon rows show and the coupon-applied row
     * hides.
     */
    public void showOrder(Order order) {
        chargeView.setVisibility(VISIBLE);
        couponView.setVisibility(VISIBLE);
        chargeWithCouponView.setVisibility(GONE);
        productNameText.setText(order.getProductName());
        moneyText.setText(PriceFormatUtils.formatYuanWithUnit(getContext(),order.getMoney()));
    }

    /**
     * Switches to the coupon-applied layout, the reverse of showOrder.
     */
    public void showOrderWithCoupon(Order order, Coupon coupon) {
        chargeView.setVisibility(GONE);
        couponView.setVisibility(GONE);
        chargeWithCouponView.setVisibility(VISIBLE);
        ((TextView)findViewById(NenResources.Id.product_name_with_coupon)).setText(order.getProductName());
        ((TextView)findViewById(NenResources.Id.origin_money)).setText(PriceFormatUtils.formatYuanWithUnit(getContext(),order.getMoney()));
        ((TextView)findViewById(NenResources.Id.coupon_amount)).setText(PriceFormatUtils.formatYuanWithUnit(getContext(),coupon.getAmount()));
        // Both values must parse as int or this throws NumberFormatException. The result is
        // clamped at zero. Example: 1000 - 300 = 700, and 500 - 800 becomes 0.
        int payAmount = Integer.valueOf(order.getMoney()) - Integer.valueOf(coupon.getAmount());
        if(payAmount<0)payAmount=0;
        ((TextView)findViewById(NenResources.Id.pay_amount)).setText(PriceFormatUtils.formatYuanWithUnit(getContext(),String.valueOf(payAmount)));
    }

    public void restartGuide() {
        mainGuideView.restart();
    }

    public static interface CouponClickListener{
        void onCouponClick();
    }
}
