package com.fenterel.card.reader;

import android.content.Context;

import cc.lotuscard.LotusCardManager;

import com.fenterel.base.utils.DeviceUtils;

public class CardReaderAvailability {

    /**
     * 通过此方法判断是否有 NFC 功能（或通过莲花读卡器)
     */
    public static boolean isReaderAvailable(Context context) {
        // Built-in NFC or an attached Lotus reader each count as available.
        return DeviceUtils.hasNfcFeature(context) || LotusCardManager.getLotusNfcReader(context) != null;
    }

    /**
     * 通过此方法判断 NFC 功能是否已打开（或通过莲花读卡器）
     */
    public static boolean isReaderUsable(Context context) {
        // A Lotus reader counts as usable whatever the phone's NFC switch says.
        return isReaderAvailable(context) && (DeviceUtils.isNfcEnabled(context) || LotusCardManager.getLotusNfcReader(context) != null);
    }
}
