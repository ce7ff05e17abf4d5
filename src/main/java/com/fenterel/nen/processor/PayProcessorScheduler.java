package com.fenterel.nen.processor;

import android.content.Intent;

import com.fenterel.base.utils.MainThreadUtils;
import com.fenterel.card.model.CardInfo;
import com.fenterel.nen.api.Fenterel;
import com.fenterel.nen.api.model.PrePayOrderCustom;
import com.fenterel.nen.net.model.OrderResult;
import com.fenterel.nen.net.model.enums.PayChannelId;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.FutureTask;

/**
 * 支付调度器
 */
public class PayProcessorScheduler {
    /**
     * Empty arrays used only as monitors: completeLock guards listeners and stateLock guards
     * state.
     */
    private final static byte[] completeLock = new byte[0];
    private final static byte[] stateLock = new byte[0];
    private static PayProcessorScheduler instance = null;
    PayProcessor processor;

    private Set<PayCompleteListener> listeners = new HashSet<>();

    public interface PayCompleteListener {
        void onPayComplete(OrderResult orderResult, PayProcessor.PayParams payParams, PayChannelId payChannelId);
    }

    public interface PrePayListener {
        void onPrePay(PrePayOrderCustom order);
    }

    private Fenterel.OnPrePayCallback prePayCallback;

    /**
     * NONE, then PENDING after schedule, then SCHEDULING after startScheduling, ending in COMPLETE
     * or CANCEL.
     */
    private ScheduleState state = ScheduleState.NONE;

    private enum ScheduleState {
        NONE, PENDING, SCHEDULING, CANCEL, COMPLETE
    }

    private PayProcessorScheduler() {
    }

    /**
     * Lazy singleton, synchronized so that concurrent first calls create a single instance.
     */
    public static synchronized PayProcessorScheduler getInstance() {
        if (instance == null) {
            instance = new PayProcessorScheduler();
        }
        return instance;
    }

    /**
     * One processor at a time. Scheduling while PENDING or SCHEDULING throws until
     * notifyPayComplete or cancel ends the run.
     */
    public synchronized void schedule(PayProcessor processor) {
        if (isScheduling()) {
            throw new IllegalStateException("PayProcessorScheduler is scheduling ! please call notifyPayComplete()/cancel() to complete/cancel schedule !");
        }

        this.processor = processor;
        setState(ScheduleState.PENDING);
    }

    public boolean isProcessorReady() {
        return processor != null && processor.isReady();
    }

    public void forwardActivityResult(int requestCode, int resultCode, Intent data) {
        if (processor != null) {
            processor.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void startScheduling(FutureTask<OrderResult> orderTask) {
        setState(ScheduleState.SCHEDULING);
        // The order task is handed over on the main thread.
        MainThreadUtils.post(new ThreadTaskRunnable(this, orderTask));
    }

    public void notifyPrePay(CardInfo cardInfo, PrePayListener callback) {
        // Does nothing unless both the app-level pre-pay callback and a listener are present.
        if (prePayCallback != null && callback != null) {
            prePayCallback.onPrePay(cardInfo, callback);
        }
    }

    public void forwardByIntent(Intent intent) {
        MainThreadUtils.post(new IntentResultRunnable(this, intent));
    }

    public void notifyPayComplete(OrderResult orderResult, PayProcessor.PayParams params, PayChannelId payChannelId) {
        // State becomes COMPLETE first, so schedule() is already allowed when the posted listeners
        // run.
        setState(ScheduleState.COMPLETE);
        synchronized (completeLock) {
            // With no listeners the result is dropped, but the processor is still released.
            if (listeners.size() <= 0) {
                processor = null;
                return;
            }

            Iterator<PayCompleteListener> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                PayCompleteListener listener = iterator.next();
                if (listener == null) {
                    iterator.remove();
                } else {
                    // Each listener gets its own main-thread post and runs after this method
                    // returns.
                    MainThreadUtils.post(new PayResultRunnable(this, listener, orderResult, params, payChannelId));
                }
            }
        }
        processor = null;
    }

    public void addCompleteListener(PayCompleteListener listener) {
        // Null listeners are ignored. The set keeps a listener only once, however often it is
        // added.
        if (listener == null) return;

        synchronized (completeLock) {
            listeners.add(listener);
        }
    }


    public void setPrePayCallback(Fenterel.OnPrePayCallback callback) {
        this.prePayCallback = callback;
    }

    public boolean hasPrePayCallback() {
        return this.prePayCallback != null;
    }

    /**
     * Releases the processor and allows a later schedule().
     */
    public void cancel() {
        setState(ScheduleState.CANCEL);
        processor = null;
    }

    public boolean isScheduling() {
        synchronized (stateLock) {
            boolean is = (state == ScheduleState.PENDING || state == ScheduleState.SCHEDULING);
            return is;
        }
    }

    public void clearListeners() {
        synchronized (completeLock) {
            listeners.clear();
        }
    }

    private void setState(ScheduleState state) {
        synchronized (stateLock) {
            this.state = state;
        }
    }
}
