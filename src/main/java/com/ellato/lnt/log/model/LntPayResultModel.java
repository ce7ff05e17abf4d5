package com.ellato.lnt.log.model;

import com.ellato.lnt.pay.LNTPay;
import com.ellato.lnt.pay.struct.OrderStruct;

/**
 * Holds one payment's order, pay session and amounts as hex strings.
 */
public class LntPayResultModel {
    public OrderStruct orderStruct;
    public LNTPay lntPay;
    public String transAmountHex;
    public String preBalanceHex;
    public String balanceHex;
}
