package com.fenterel.nen.processor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenterel.base.utils.LogUtils;
import com.fenterel.nen.NenResources;
import com.fenterel.nen.model.LntPayResponse;

/**
 * Turns processor status messages into callbacks on the given looper. msg.obj carries a string.
 */
class PayHandler extends Handler
{
    final LntPayProcessor payProcessor;

    PayHandler(LntPayProcessor payProcessor, Looper looper)
    {
        super(looper);

        this.payProcessor = payProcessor;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            // A what of 1 is an in-progress update, passed on unchanged.
            case 1:
                LogUtils.logVerbose("LNTPayProcessor", "paying: " + msg.obj);
                payProcessor.onPaying((String) msg.obj);
                break;
            // A what of 0 carries the final response. Any other what value is ignored.
            case 0:
                LogUtils.logVerbose("LNTPayProcessor", "pay complete: " + msg.obj);
                LntPayResponse paymentResponse = LntPayResponse.parse((String) msg.obj);
                // A response that cannot be parsed ends the payment with -10 and the default
                // failure message.
                if (paymentResponse == null)
                {
                    payProcessor.onPayFinished(
                            -10,
                            payProcessor.activity.getString(NenResources.String.sds_pay_failed_reason_default),
                            "",
                            "",
                            ""
                    );
                    break;
                }
                payProcessor.onPayFinished(
                        paymentResponse.getResponseCode(),
                        paymentResponse.getResponseMsg(),
                        paymentResponse.getBalance(),
                        paymentResponse.getPhysicalNumber(),
                        paymentResponse.getLogicalCardNumber()
                );
                break;
        }
    }
}
