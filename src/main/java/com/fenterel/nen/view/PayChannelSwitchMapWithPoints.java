package com.fenterel.nen.view;

import com.fenterel.nen.net.model.enums.PayChannelId;

/**
 * Maps ordinals with a numbering that differs from PayChannelSwitchMap: KA_KA_LIAN 1, SDS_POINT 2,
 * LING_NAN_TONG 3.
 */
class PayChannelSwitchMapWithPoints {

    static final int[] $SwitchMap$com$fenterel$nen$net$model$enums$PayChannelId = new int[PayChannelId.values().length];

    static {
        // A constant missing at run time leaves its slot 0, and the remaining entries are still
        // filled.
        try {
            $SwitchMap$com$fenterel$nen$net$model$enums$PayChannelId[PayChannelId.KA_KA_LIAN.ordinal()] = 1;
        } catch (NoSuchFieldError ignore) {
            /* empty */
        }
        try {
            $SwitchMap$com$fenterel$nen$net$model$enums$PayChannelId[PayChannelId.SDS_POINT.ordinal()] = 2;
        } catch (NoSuchFieldError ignore) {
            /* empty */
        }
        try {
            $SwitchMap$com$fenterel$nen$net$model$enums$PayChannelId[PayChannelId.LING_NAN_TONG.ordinal()] = 3;
        } catch (NoSuchFieldError ignore) {
            /* empty */
        }
    }
}
