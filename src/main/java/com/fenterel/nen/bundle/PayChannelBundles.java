package com.fenterel.nen.bundle;

import android.os.Bundle;

import com.fenterel.nen.model.PayChannelOrderImpl;
import com.fenterel.nen.net.model.enums.PayChannelId;

public class PayChannelBundles {
    /**
     * These keys must match the getters below. The order and channel id are stored as Serializable
     * values.
     */
    public static Bundle createArguments(PayChannelOrderImpl payChannelOrder, String balance, PayChannelId payChannelId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("payChannelOrder", payChannelOrder);
        bundle.putString("balance", balance);
        bundle.putSerializable("payChannelId", payChannelId);
        return bundle;
    }

    public static String getBalance(Bundle bundle){
        // Each getter returns null for a null bundle or a missing key.
        return bundle==null ? null : bundle.getString("balance");
    }

    public static PayChannelOrderImpl getPayChannelOrder(Bundle bundle){
        // The cast throws ClassCastException if the key holds a value of another type.
        return bundle==null? null : (PayChannelOrderImpl) bundle.getSerializable("payChannelOrder");
    }

    public static PayChannelId getPayChannelId(Bundle bundle){
        return bundle==null? null : (PayChannelId) bundle.getSerializable("payChannelId");

    }
}
