package com.fenterel.leorio.http.model;

import java.io.Serializable;

public class SubsidyDetail implements Serializable{

    // 订单编号
    public long orderId  ;
    // 金额区间-最小  计算 之  0.01元
    public long minPrice  ;
    // 金额区间-最大  计算 之  0.01元
    public long maxPrice  ;
    // 顾客补贴  计算 之  0.01元
    public long customerSubsidy  ;
    // 合作商补贴  计算 之  0.01元
    public long partnerSubsidy  ;
    // 补贴说明
    public String description;
}
