package com.fenterel.nen.processor;

import com.fenterel.base.utils.MainThreadUtils;
import com.fenterel.card.model.CardInfo;
import com.fenterel.nen.net.model.OrderResult;

import java.util.concurrent.ExecutionException;

/**
 * get() blocks until the order task finishes, so this runs off the main thread.
 */
class QueryOrderTask implements Runnable {
    final PointPayProcessor processor;
    final CardInfo cardInfo;

    QueryOrderTask(PointPayProcessor processor, CardInfo cardInfo) {
        this.processor = processor;
        this.cardInfo = cardInfo;
    }

    @Override
    public void run() {
        try {
            // The order result is stored before PayResultTask is posted, because that task reads
            // it. Any failure posts ErrorReturnTask instead.
            processor.orderResult = processor.orderTask.get();
            MainThreadUtils.post(new PayResultTask(this));
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
            MainThreadUtils.post(new ErrorReturnTask(this));
        }
    }
}
