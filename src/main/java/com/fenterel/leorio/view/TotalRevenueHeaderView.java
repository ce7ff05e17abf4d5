package com.fenterel.leorio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenterel.base.utils.DateUtils;
import com.fenterel.leorio.R;
import com.fenterel.leorio.http.model.AbnormalMoneyModel;
import com.fenterel.leorio.http.model.DailyIncomeOverviewsModel;
import com.fenterel.leorio.view.item.RevenueConstructItemKeyValueLine;
import com.fenterel.nen.util.PriceFormatUtils;

import java.text.SimpleDateFormat;

/**
 * Header of the daily revenue list: totals, optional bonus rows and abnormal amounts.
 */
public class TotalRevenueHeaderView extends LinearLayout {
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    private TextView totalRevenueText;
    private TextView descriptionText;
    private TextView orderRevenueText;
    private TextView customerBonusText;
    private TextView partnerBonusText;
    private TextView taskBonusText;
    private TextView revenueDateText;
    private TextView titleText;
    private LinearLayout abnormalMoneyContainer;

    public TotalRevenueHeaderView(Context context) {
        super(context);
    }

    public TotalRevenueHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        // Children come from the inflated layout, so showIncome and setRevenueTime must not run
        // before this.
        totalRevenueText = (TextView) findViewById(R.id.total_revenue);
        descriptionText = (TextView) findViewById(R.id.total_revenue_description);
        titleText = (TextView) findViewById(R.id.total_revenue_title);
        orderRevenueText = (TextView) findViewById(R.id.order_revenue);
        customerBonusText = (TextView) findViewById(R.id.customer_bonus);
        partnerBonusText = (TextView) findViewById(R.id.partner_bonus);
        taskBonusText = (TextView) findViewById(R.id.task_bonus);
        revenueDateText = (TextView) findViewById(R.id.revenue_date);
        abnormalMoneyContainer = (LinearLayout) findViewById(R.id.abnormal_money_container);
    }

    public void showIncome(DailyIncomeOverviewsModel dailyIncome) {
        // A null model leaves the header as it was.
        if (dailyIncome != null) {
            totalRevenueText.setText(PriceFormatUtils.formatYuan(dailyIncome.getTotalRevenue()));
            descriptionText.setText(getContext().getString(R.string.total_revenue_description, dailyIncome.orderNum));
            orderRevenueText.setText(formatMoney(dailyIncome.orderAmountSum));

            // Each bonus row is hidden as a whole, through its parent, when the amount is zero or
            // less.
            if (dailyIncome.orderCustomerSubsidySum > 0) {
                ((View) customerBonusText.getParent()).setVisibility(View.VISIBLE);
                customerBonusText.setText(formatMoney(dailyIncome.orderCustomerSubsidySum));
            } else {
                ((View) customerBonusText.getParent()).setVisibility(View.GONE);
            }
            if (dailyIncome.orderPartnerSubsidySum > 0) {
                ((View) partnerBonusText.getParent()).setVisibility(View.VISIBLE);
                partnerBonusText.setText(formatMoney(dailyIncome.orderPartnerSubsidySum));
            } else {
                ((View) partnerBonusText.getParent()).setVisibility(View.GONE);
            }
            if (dailyIncome.taskBonus > 0) {
                ((View) taskBonusText.getParent()).setVisibility(View.VISIBLE);
                taskBonusText.setText(formatMoney(dailyIncome.taskBonus));
            } else {
                ((View) taskBonusText.getParent()).setVisibility(View.GONE);
            }
            // 显示异常金额
            abnormalMoneyContainer.removeAllViews();
            if (dailyIncome.abnormalMoneyModels != null && !dailyIncome.abnormalMoneyModels.isEmpty()) {
                for (AbnormalMoneyModel model : dailyIncome.abnormalMoneyModels) {
                    if (model != null) {
                        RevenueConstructItemKeyValueLine itemView = (RevenueConstructItemKeyValueLine) LayoutInflater.from(getContext()).inflate(R.layout.view_item_revenue_construct_key_value_line, null);
                        itemView.setKeyValue(model.abnormalDesc, formatMoney(model.amount));
                        abnormalMoneyContainer.addView(itemView);
                    }
                }
            }
        }
    }

    /**
     * Formats with a unit and 2 decimals.
     */
    private String formatMoney(long l) {
        return PriceFormatUtils.formatYuanWithUnitDecimals(getContext(), l, 2);
    }

    public void setRevenueTime(long startTime) {
        // For today the layout's own title stays and no date is shown. For another day the title
        // changes and the date is shown as yyyy-MM-dd.
        if (!DateUtils.isSameDay(startTime, System.currentTimeMillis())) {
            titleText.setText(R.string.total_revenue);
            revenueDateText.setText(DATE_FORMAT.format(startTime));
        }
    }
}
