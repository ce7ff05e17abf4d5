package com.fenterel.leorio.http.model;

import java.io.Serializable;
import java.util.List;

/**
 * Money still under check, with the daily reports not yet withdrawable.
 */
public class OnCheckingIncomeDetailsModel implements Serializable {

    // 核对中无法提现的金额
    public long unavailableCashAmount;
    // 核对中的日报列表
    public List<DailyIncomeOverviewsModel> partnerIncomeReportModels;
}
