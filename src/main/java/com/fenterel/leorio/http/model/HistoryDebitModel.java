package com.fenterel.leorio.http.model;

import java.io.Serializable;

/**
 * One daily report in the withdrawable list, with that day's income and withdrawals.
 */
public class HistoryDebitModel implements Serializable{

    /*
    *
    * 此日报发生的时间
    * */
    public long dailyReportStartTime;
    /*
    * 合作商当日收入 0.01元
    * */
    public long partnerIncomeAmount;
    /*
    *
    * 合作商当日提现的总金额
    * */
    public long withdrawAmount;
    /*
    *
    *　订单是否全部核对
    * */
    public boolean incomeChecking;
}
