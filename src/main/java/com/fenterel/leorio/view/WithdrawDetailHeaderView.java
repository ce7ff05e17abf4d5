package com.fenterel.leorio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenterel.leorio.R;
import com.fenterel.nen.util.PriceFormatUtils;

/**
 * Header of the withdrawal detail screen showing the withdrawn amount.
 */
public class WithdrawDetailHeaderView extends LinearLayout {

    private TextView withdrawMoneyText;

    public WithdrawDetailHeaderView(Context context) {
        super(context);
    }

    public WithdrawDetailHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        withdrawMoneyText = (TextView) findViewById(R.id.withdraw_money);

    }

    /**
     * Must be called after onFinishInflate, since withdrawMoneyText is only set there.
     */
    public void setMoney(long money) {
        withdrawMoneyText.setText(PriceFormatUtils.formatYuan(money));
    }


}
