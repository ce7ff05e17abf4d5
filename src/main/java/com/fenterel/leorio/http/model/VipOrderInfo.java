package com.fenterel.leorio.http.model;

import java.io.Serializable;

/**
 * Monthly-card order, attached as OrderInfo.memberOrder; money in 0.01 yuan.
 */
public class VipOrderInfo implements Serializable{

    // 订单id  每家合作商从 1 开始累加, 即 1,2,3, ....
    public long id;
    // 合作商 id
    public long partnerId;
    // 支付金额 *100  计算 之  0.01 元
    public long money;
    //支持用来记录充时信息。。。
    public String description;
}
