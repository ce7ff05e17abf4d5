package com.fenterel.leorio.http.model;

import java.io.Serializable;

/**
 * Holds only the partner's withdrawable balance, as a long.
 */
public class AccountDetailModel implements Serializable {
    /*
    *
    *合作商可提现的余额
    * */
    public long availableCashBalance;
}
