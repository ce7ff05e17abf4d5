package com.fenterel.leorio.http.model;

import java.io.Serializable;

/**
 * Partner profile plus its agent's id, name, phone and avatar.
 */
public class PartnerUserInfo implements Serializable{


    public long partnerId; // 合作商

    public String partnerName; // 合作商名称

    public String contactName; //合作商联系人

    public String contactPhone; //合作商联系方式

    public long salerId;//经纪人id

    public String salerName;//经纪人名称

    public String salerPhone;//经纪人电话

    public String salerAvatar;//经纪人头像
}
