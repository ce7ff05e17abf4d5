package com.fenterel.card.model;

import java.util.List;

/**
 * One read result; every field starts null except readMethod, which defaults to PHONE.
 */
public class CardInfo implements Cloneable {
    private String balance; // 余额
    private String name; // 卡名
    private String logicalNumber; // 逻辑卡号
    private List<TradeRecord> records; // 交易记录
    private CardType type; // 卡类型
    private CardPublisherCode publisher; // 发卡机构
    private String rawRecords;

    private CardReadMethod readMethod;

    public CardInfo() {
        readMethod = CardReadMethod.PHONE;
    }

    /**
     * Same as copyCard: a shallow copy.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copyCard();
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogicalNumber() {
        return logicalNumber;
    }

    public void setLogicalNumber(String logicalNumber) {
        this.logicalNumber = logicalNumber;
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

    public void setRawRecords(String rawRecords) {
        this.rawRecords = rawRecords;
    }

    public String getRawRecords() {
        return rawRecords;
    }

    /**
     * Object.clone copies field references, so the records list and its TradeRecord objects are
     * shared with the original; changing the list in one shows in the other.
     */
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
