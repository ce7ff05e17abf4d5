package com.fenterel.card.model;

import java.util.List;

public class CardInfo implements Cloneable {
    private String number; // 卡号
    private String balance; // 余额
    private String serial; // 流水号
    private List<TradeRecord> records; // 交易记录
    private CardType type; // 卡类型
    private CardPublisherCode publisher; // 发卡机构
    private String desc;

    private CardReadMethod readMethod;

    public CardInfo() {
        readMethod = CardReadMethod.PHONE;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copyCard();
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public List<TradeRecord> getRecords() {
        return records;
    }

    public void setType(CardType type) {
        this.type = type;
    }
    
    public void setPublisher(CardPublisherCode publisher){
        this.publisher = publisher;
    }

    public CardPublisherCode getPublisher() {
        return publisher;
    }

    public void setRecords(List<TradeRecord> records) {
        this.records = records;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public CardInfo copyCard() throws CloneNotSupportedException {
        return (CardInfo) super.clone();
    }

	public void setReadMethod(CardReadMethod readMethod) {
		this.readMethod = readMethod;
	}

	public CardReadMethod getReadMethod() {
		return readMethod;
	}

	
}
