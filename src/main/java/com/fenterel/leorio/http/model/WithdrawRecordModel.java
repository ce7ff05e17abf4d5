package com.fenterel.leorio.http.model;

import java.io.Serializable;

/**
 * One withdrawal record; also the base type of WithdrawResultModel.
 */
public class WithdrawRecordModel implements Serializable {

    /*
    *
    * 提现账号
    * */
    public String account;

    /*
    *
    * 提现的发起时间
    * */
    public long withdrawPostTime;
    /*
    * 提现金额 0.01
    * */
    public long amount;
    /*
    *
    *提现时间  返回假值，为0的时候，前台显示 --
    * */
    public long withdrawTime;
}
