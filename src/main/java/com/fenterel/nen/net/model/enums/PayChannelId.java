package com.fenterel.nen.net.model.enums;

/**
 * Payment channels keyed by the explicit id from getPayChannelId, not by ordinal.
 */
public enum PayChannelId {
    LING_NAN_TONG(10000001),
    TAI_ZHOU_TONG(10000002),
    KA_KA_LIAN(20000001),
    SDS_POINT(30000001);

    private final int payChannelId;
    PayChannelId(int value) {
        this.payChannelId = value;
    }
    public int getPayChannelId() {
        return payChannelId;
    }
}
