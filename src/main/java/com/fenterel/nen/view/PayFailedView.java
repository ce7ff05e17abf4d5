package com.fenterel.nen.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenterel.nen.NenResources;
import com.fenterel.nen.net.model.enums.PayChannelId;

public class PayFailedView extends RelativeLayout {

    private TextView payFailedText;
    private TextView failedReasonView;
    private TextView balancePointView;
    private View balancePointContainer;

    public PayFailedView(Context context) {
        super(context);
    }

    public PayFailedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PayFailedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        payFailedText = (TextView) findViewById(NenResources.Id.pay_failed_text);
        balancePointView = (TextView) findViewById(NenResources.Id.balance_point);
        failedReasonView = (TextView) findViewById(NenResources.Id.failed_reason);
        balancePointContainer = findViewById(NenResources.Id.balance_point_container);
    }

    /**
     * A null or empty rejectReason falls back to the default text.
     */
    public void showFailure(PayChannelId payChannelId, String rejectReason,String bonusPoint) {
        // show default reason if reason is empty
        rejectReason = TextUtils.isEmpty(rejectReason) ? getContext()
                .getString(NenResources.String.sds_pay_failed_reason_default) : rejectReason;
        failedReasonView.setText(rejectReason);
        // Only the point channel changes the title and may show the bonus balance.
        if (payChannelId == PayChannelId.SDS_POINT) {
            payFailedText.setText(getResources().getString(NenResources.String.sds_pay_failed_point_pay_result));
            // The bonus container is only ever made visible here, never hidden again.
            if(!TextUtils.isEmpty(bonusPoint)){
                balancePointContainer.setVisibility(VISIBLE);
                balancePointView.setText(bonusPoint);
            }
        }
    }
}
