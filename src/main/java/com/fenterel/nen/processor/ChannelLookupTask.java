package com.fenterel.nen.processor;

import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;

import com.fenterel.nen.net.model.BusPassList;
import com.fenterel.nen.net.model.enums.PayChannelId;
import com.fenterel.nen.payment.BusManager;

/**
 * Picks a pay channel off the main thread, then creates and shows the delegate processor on the
 * main thread.
 */
class ChannelLookupTask extends AsyncTask<Void, Void, PayChannelId> {
    final DelegatingPayProcessor processor;
    final FragmentActivity activity;
    final int requestCode;

    ChannelLookupTask(DelegatingPayProcessor processor, FragmentActivity activity, int requestCode) {
        this.processor = processor;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    protected PayChannelId doInBackground(Void... params) {
        return resolveChannel(params);
    }

    protected void onPostExecute(PayChannelId payChannelId) {
        dispatchChannel(payChannelId);
    }

    /**
     * Prefers the last used channel. Otherwise it uses the saved list index, reset to 0 when
     * negative or past the end; for example, index 5 with 3 passes becomes 0. A missing or empty
     * list falls back to LING_NAN_TONG.
     */
    protected PayChannelId resolveChannel(Void... params) {
        PayChannelId channelId = BusManager.getInstance().getLastUseBus();
        if (channelId == null) {
            BusPassList info = BusManager.getInstance().getBusList();
            if (info != null) {
                int index = info.index;
                if (index < 0) index = 0;
                else if (info.passes != null && index >= info.passes.size())
                    index = 0;
                final int size = info.passes != null ? info.passes.size() : 0;
                if (size == 0 || index > size) {
                    channelId = PayChannelId.LING_NAN_TONG;
                } else {
                    channelId = info.passes.get(index).getChannelId();
                }
            } else {
                channelId = PayChannelId.LING_NAN_TONG;
            }
        }

        return channelId;
    }

    protected void dispatchChannel(PayChannelId payChannelId) {
        switch (payChannelId) {
            case LING_NAN_TONG: {
                processor.delegate = new LntPayProcessor(processor.orderId);
                processor.delegate.showPayView(activity, requestCode);
            }
            break;
            // The delegate is left as it was, so DelegatingPayProcessor keeps its own base
            // behaviour.
            case TAI_ZHOU_TONG:
                // no processor is created for this channel
                break;
            // Any other channel is handled by the LNT processor.
            default: {
                processor.delegate = new LntPayProcessor(processor.orderId);
                processor.delegate.showPayView(activity, requestCode);
            }
            break;
        }
    }
}
