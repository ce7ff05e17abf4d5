package com.fenterel.leorio.http.model;

import java.io.Serializable;

/**
 * Paying customer, identified by card serial number and card publisher.
 */
public class Customer implements Serializable{

    //顾客id
    public int id;
    // 卡序列号
    public String cardNumber;
    // 卡发行方
    public String publisher;
}
