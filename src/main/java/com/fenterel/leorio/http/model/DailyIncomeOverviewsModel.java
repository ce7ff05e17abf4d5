package com.fenterel.leorio.http.model;

import java.io.Serializable;
import java.util.List;

public class DailyIncomeOverviewsModel implements Serializable {
    //预计扣款异常的总金额
    public List<AbnormalMoneyModel> abnormalMoneyModels;
    // 当日日报开始时间
    public long orderLowerBoundTime;
    // 订单数
    public long orderNum;
    // 订单总额   计算 之  0.01 元
    public long orderAmountSum;
    // 优惠回扣-顾客补贴总额    计算 之  0.01 元
    public long orderCustomerSubsidySum;
    // 优惠回扣-平台优惠(15 折、 9 折等)    计算 之  0.01 元
    public long orderPartnerSubsidySum;
    // 赏金
    public long taskBonus;

    /**
     * Sum of the abnormal amounts, order total, both subsidy sums and task bonus; null list
     * entries are skipped. E.g. 100 + 5000 + 200 + 300 + 0 = 5600.
     */
    public long getTotalRevenue() {
        long totalAbnormalMoney = 0;
        if (abnormalMoneyModels != null && !abnormalMoneyModels.isEmpty()) {
            for (AbnormalMoneyModel model : abnormalMoneyModels) {
                if (model != null) {
                    totalAbnormalMoney += model.amount;
                }
            }
        }
        return totalAbnormalMoney + orderAmountSum + orderCustomerSubsidySum + orderPartnerSubsidySum + taskBonus;
    }
}
