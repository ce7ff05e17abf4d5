package com.fenterel.leorio.http.model;

import java.io.Serializable;

/**
 * One abnormal amount of a daily report, added into getTotalRevenue.
 */
public class AbnormalMoneyModel  implements Serializable {

    // 0.01元 计算
    public long amount;
    // 其他金额异常描述
    public String abnormalDesc;
}
