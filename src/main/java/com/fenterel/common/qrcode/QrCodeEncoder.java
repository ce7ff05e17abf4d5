package com.fenterel.common.qrcode;

import com.fenterel.base.utils.NetUtils;
import com.fenterel.base.utils.ParamsBuilder;
import com.fenterel.naruto.api.client.PayClient;

/**
 * The text of the QR code a customer scans to bind a card to a member account.
 */
public class QrCodeEncoder {

    public static String encode(String cardSerial, int publisherCode, long partnerId) {
        return NetUtils.appendQuery(PayClient.bindUrl, new ParamsBuilder().put("cardSerial", cardSerial)
                .put("publisherCode", String.valueOf(publisherCode))
                .put("partnerId", String.valueOf(partnerId)).toNameValuePairs());
    }
}
