package com.fenterel.nen.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenterel.base.utils.NumberUtils;
import com.fenterel.nen.NenResources;
import com.fenterel.nen.util.PriceFormatUtils;
import com.fenterel.nen.model.PayChannelOrderBase;
import com.fenterel.nen.net.model.enums.PayChannelId;

public class PaySuccessView extends RelativeLayout {

    private TextView partnerNameText;
    private TextView productNameText;
    private TextView orderIdText;
    private TextView moneyText;
    private TextView balanceAmountText;
    private TextView gainPointText;
    private TextView payResultText;
    private TextView pointMoneyText;
    private TextView pointBalanceText;
    private View balanceContainer;
    private View gainPointContainer;

    public PaySuccessView(Context context) {
        super(context);
    }

    public PaySuccessView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PaySuccessView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        balanceContainer = findViewById(NenResources.Id.balance_content);
        gainPointContainer = findViewById(NenResources.Id.gain_point_container);
        payResultText = (TextView) findViewById(NenResources.Id.pay_success_text);
        pointMoneyText = (TextView) findViewById(NenResources.Id.money_text);
        pointBalanceText = (TextView) findViewById(NenResources.Id.balance_text);
        partnerNameText = (TextView) findViewById(NenResources.Id.partner_name);
        productNameText = (TextView) findViewById(NenResources.Id.product_name);
        orderIdText = (TextView) findViewById(NenResources.Id.order_id);
        moneyText = (TextView) findViewById(NenResources.Id.money);
        balanceAmountText = (TextView) findViewById(NenResources.Id.balance);
        gainPointText = (TextView) findViewById(NenResources.Id.gain_sds_point);
    }

    /**
     * A null order leaves the view unchanged. With a non-null order, payChannelId must be non-null
     * because the switch in applyChannelStyle throws on null.
     */
    public void showSuccess(PayChannelId payChannelId, PayChannelOrderBase order, String balance) {
        if(order != null){
            applyChannelStyle(payChannelId);
            partnerNameText.setText(order.getPartnerName());
            productNameText.setText(order.getProductName());
            orderIdText.setText(order.getOrderId());
            // For point payments, money is a point count and is shown raw, not as a price.
            if(payChannelId==PayChannelId.SDS_POINT){
                //show point pay success info
                moneyText.setText(order.getMoney());
            }else {
                //show common pay success info
                if(payChannelId!= PayChannelId.KA_KA_LIAN&&NumberUtils.isLong(order.getMoney())){
                    //show obtained point info
                    long money = Long.valueOf(order.getMoney());
                    gainPointContainer.setVisibility(VISIBLE);
                    // Rounds money/10 up. Example: 25 gives 3, 30 gives 3, and 0 gives 0.
                    gainPointText.setText(String.valueOf((money+9)/10));
                }
                moneyText.setText(PriceFormatUtils.formatYuanWithUnit(getContext(),order.getMoney()));
                // Only non-point balances are formatted as a price. Point balances are shown as
                // given.
                balance = PriceFormatUtils.formatYuanWithUnit(getContext(),balance);
            }

            // KA_KA_LIAN never shows a balance, even when one is passed in.
            if (!TextUtils.isEmpty(balance)&&payChannelId!= PayChannelId.KA_KA_LIAN) {
                //show balance info
                balanceContainer.setVisibility(VISIBLE);
                balanceAmountText.setText(balance);
            } else {
                //hide balance info
                balanceContainer.setVisibility(GONE);
            }
        }

    }

    /**
     * Uses point labels for SDS_POINT and hides the balance for KA_KA_LIAN.
     */
    private void applyChannelStyle(PayChannelId payChannelId) {
        // Runs before the fields are filled. Channels other than SDS_POINT keep the layout's
        // default labels.
        switch (payChannelId){
            case SDS_POINT :
                payResultText.setText(getResources().getString(NenResources.String.sds_pay_success_point_pay_result));
                pointMoneyText.setText(getResources().getString(NenResources.String.sds_pay_success_point));
                pointBalanceText.setText(getResources().getString(NenResources.String.sds_pay_success_point_balance));
                break;
            case KA_KA_LIAN:
                balanceContainer.setVisibility(GONE);
            default:

        }
    }
}
