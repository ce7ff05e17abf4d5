package com.fenterel.leorio.http.model;

import java.io.Serializable;
import java.util.List;

/**
 * Withdrawable balance together with the per-day income and withdrawal reports.
 */
public class CanWithdrawIncomeDetailsModel implements Serializable {

    // 合作商可提现的金额
    public long availableCashBalance;
    // 日报列表
    public List<HistoryDebitModel> partnerDailyReportModels;
}
