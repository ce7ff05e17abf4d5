package com.fenterel.leorio.http.model;

import java.io.Serializable;

/**
 * One partner order with amounts, subsidy details, monthly-card order and customer.
 */
public class OrderInfo implements Serializable {

    // 订单id  每家合作商从 1 开始累加, 即 1,2,3, ....
    public long id;
    // 合作商 id
    public long partnerId;
    // 支付时间    计算 之  model 返回  ep 1
    public long successTime = -1;
    // 支付金额 *100  计算 之  0.01 元 *100000 计算 之 元(1)
    public long money;
    //支持用来记录充时信息。。。
    public String description;
    // 顾客补贴 *100 计算 之  0.01 元
    public long customerSubsidy;
    // 平台补贴 *100   计算 之  0.01 元
    public long partnerSubsidy;
    // 补贴描述(及补贴说明)
    public SubsidyDetail subsidyDetails;
    // 月卡信息
    public VipOrderInfo memberOrder;
    // 客户信息
    public Customer customer;
}
