package com.fenterel.nen.api.view;

import android.content.Context;

import com.fenterel.nen.model.PayChannelOrderBase;
import com.fenterel.nen.net.model.enums.PayChannelId;

import java.lang.ref.WeakReference;

public interface PaySuccessCustomView{
    void bindData(PayChannelId payChannelId, PayChannelOrderBase payChannelOrder, String balance);

    /**
     * The context is held weakly, so this view does not keep the activity alive.
     */
    void setActivityContext(WeakReference<Context> weakReference);
}
