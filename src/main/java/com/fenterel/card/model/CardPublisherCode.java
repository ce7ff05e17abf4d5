package com.fenterel.card.model;

/**
 * Only the first two have their own code; the rest all give UNDEFINE_CODE, so getCode cannot tell
 * them apart.
 */
public enum CardPublisherCode {
    LING_NAN_TONG(10000001),
    BEIJING_YIKATONG(10000002),
    SHEN_ZHEN_TONG(0),
    DONG_GUAN_TONG(0),
    CHANG_AN_TONG(0),
    WU_HAN_TONG(0),
    SHANG_HAI(0),
    OCTOPUB_HK(0),
    QUICKPASS(0);
    
    public static final int UNDEFINE_CODE =0;
    private int code  = UNDEFINE_CODE;
    
    private CardPublisherCode(int code){
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
