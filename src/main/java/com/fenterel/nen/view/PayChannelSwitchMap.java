package com.fenterel.nen.view;

import com.fenterel.nen.net.model.enums.PayChannelId;

/**
 * Maps PayChannelId ordinals to 1–3. Sized to values().length so every ordinal has a slot, and
 * unlisted constants stay 0.
 */
class PayChannelSwitchMap {

    static final int[] $SwitchMap$com$fenterel$nen$net$model$enums$PayChannelId = new int[PayChannelId.values().length];

    static {
        // Each entry has its own try block. A constant missing at run time is skipped, and the
        // other entries are still filled.
        try {
            $SwitchMap$com$fenterel$nen$net$model$enums$PayChannelId[PayChannelId.LING_NAN_TONG.ordinal()] = 1;
        } catch (NoSuchFieldError ignore) {
            /* empty */
        }
        try {
            $SwitchMap$com$fenterel$nen$net$model$enums$PayChannelId[PayChannelId.TAI_ZHOU_TONG.ordinal()] = 2;
        } catch (NoSuchFieldError ignore) {
            /* empty */
        }
        try {
            $SwitchMap$com$fenterel$nen$net$model$enums$PayChannelId[PayChannelId.KA_KA_LIAN.ordinal()] = 3;
        } catch (NoSuchFieldError ignore) {
            /* empty */
        }
    }
}
