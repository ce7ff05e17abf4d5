package com.fenterel.leorio.http.model;

import java.io.Serializable;
import java.util.List;

/**
 * One day's withdrawals: the day's total and each withdrawal record.
 */
public class DailyWithdrawModel implements Serializable{

    /*
   *
   *  当日提现的总金额    计算 之  0.01 元
   *
   * */
    public long withdrawAmount;
    /*
    *合作商当日提现的record
    * */
    public List<WithdrawRecordModel> partnerWithdrawRecordModels;

}
