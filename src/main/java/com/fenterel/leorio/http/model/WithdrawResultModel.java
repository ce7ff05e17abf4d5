package com.fenterel.leorio.http.model;

import java.io.Serializable;

/**
 * Withdrawal record plus the balance, result flag and description.
 */
public class WithdrawResultModel extends WithdrawRecordModel implements Serializable {

    public long availableCashBalance;

    public  boolean withdrawResult;

    public String desc;
}
