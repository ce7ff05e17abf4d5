package com.fenterel.nen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenterel.nen.NenResources;
import com.fenterel.nen.api.model.Order;

/**
 * Point payment screen. There is no three-argument constructor.
 */
public class PointPayView extends LinearLayout {

    private TextView productNameText;
    private TextView pointText;
    private MainGuideView mainGuideView;
    private View chargeView;

    public PointPayView(Context context) {
        super(context);
    }

    public PointPayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mainGuideView = (MainGuideView) findViewById(NenResources.Id.main_guide);
        productNameText = (TextView) findViewById(NenResources.Id.product_name);
        pointText = (TextView) findViewById(NenResources.Id.pay_point);
        chargeView = findViewById(NenResources.Id.charge);
    }

    public void showOrder(Order order) {
        chargeView.setVisibility(VISIBLE);
        productNameText.setText(order.getProductName());
        // money is a point count here, shown unformatted.
        pointText.setText(order.getMoney());
    }

    public void restartGuide() {
        mainGuideView.restart();
    }
}
