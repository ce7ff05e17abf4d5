package com.fenterel.leorio.http.model;

import java.io.Serializable;

/**
 * Partner profile, as listed in the login result payload.
 */
public class PartnerInfo implements Serializable{

    // 合作商 id
    public long partnerId;
    // 合作商名称
    public String partnerName;
    // 地址(省市县区级汉字联合显示)
    public String address;
    // 客户联系人
    public String contactName;
    // 客户联系方式 数字
    public String contactPhone;
    //经纪人id
    public long salerId;
}
