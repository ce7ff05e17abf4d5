package com.fenterel.leorio.http.model;

import java.io.Serializable;

/**
 * Registration form data for a new partner.
 */
public class PartnerRegisterInfo implements Serializable {
    //经纪人
    public Long salerId;

    // 合作商名称
    public String partnerName;

    // 营业执照图
    public String businessLicenseImage = "";

    // 门店图
    public String storeImage;

    // 身份证正面图片
    public String ownerIdCardFrontImage;


    // 合作商类型 从 category/init 接口获取
    public String category;

    // 客户联系人
    public String contactName;

    // 客户联系方式 数字
    public String contactPhone;

    // 转账账户
    public TransferAccount transferAccount;

    // 地址信息
    public String address;

    public static class TransferAccount implements Serializable {
        //转账账户拥有者
        public String owner;

        // 转账账户
        public String name;

        public String type;
    }
}
