package com.fenterel.nen.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;

import cc.lotuscard.LotusCardIntent;
import cc.lotuscard.LotusCardManager;

import com.ellato.util.SdkLog;
import com.fenterel.autostart.AutoStartManager;
import com.fenterel.autostart.AutoStartTask;
import com.fenterel.base.concurrent.ThreadPool;
import com.fenterel.base.utils.LogUtils;
import com.fenterel.nen.api.model.PayResult;
import com.fenterel.nen.api.model.PaymentType;
import com.fenterel.nen.bundle.PayChannelBundles;
import com.fenterel.nen.fragment.BaseFragment;
import com.fenterel.nen.model.PayChannelOrderImpl;
import com.fenterel.nen.net.log.LogHelper;
import com.fenterel.nen.net.model.OrderResult;
import com.fenterel.nen.net.model.enums.PayChannelId;
import com.fenterel.nen.payment.PendingPayRegistry;
import com.fenterel.nen.processor.PayProcessor;
import com.fenterel.nen.processor.PayProcessorFactory;
import com.fenterel.nen.processor.PayProcessorScheduler;
import com.fenterel.nen.util.ResourceHelper;

/**
 * 支付主界面.
 *
 */
public class PayActivity extends NenBaseNfcActivity implements LotusCardManager.OnCardDetectListener, PayProcessorScheduler.PayCompleteListener {

    private PaymentType paymentType;

    String orderId;

    /**
     * Static, so every PayActivity registers the same task instance.
     */
    private static AutoStartTask autoStartListener = new AutoStartListener();

    private Resources customResources;

    private PayProcessor processor;

    @Override
    public void onCardDetect(LotusCardIntent intent) {
        // LotusCard detections take the same onNewIntent path as platform NFC intents, so the
        // handled flag and readiness gate apply to both.
        onNewIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the early finish checks, so it happens even when the screen closes at
        // once.
        AutoStartManager.getInstance().register(autoStartListener);
        // 1. 如果没有可用订单则关闭界面
        if (PendingPayRegistry.getInstance().size() <= 0) {
            finish();
            return;
        }

        // 2. 初始化数据
        if (getIntent() != null) {
            paymentType = (PaymentType) getIntent().getSerializableExtra("payMethod");
            orderId = getIntent().getStringExtra("order_id_extra");
        }
        // Without an order id no processor can be built.
        if (orderId == null) {
            finish();
            return;
        }
        if (paymentType == null) {
            // Bus pass is the default when the caller gave no method.
            paymentType = PaymentType.BUS_PASS;
        }

        // 3. 显示界面
        processor = PayProcessorFactory.create(orderId, paymentType);
        PayProcessorScheduler scheduler = PayProcessorScheduler.getInstance();
        // The scheduler is shared, so a processor left by an earlier screen is cancelled before
        // this one is scheduled.
        if (scheduler.isScheduling()) {
            scheduler.cancel();
        }
        scheduler.schedule(processor);
        scheduler.addCompleteListener(this);
        processor.showPayView(this, getContentViewId());

        LotusCardManager.getInstance().onCreate();
        // Card detection stays on until onDestroy.
        LotusCardManager.getInstance().startCardDetect(this, false);
    }

    @Override
    protected void onResume() {
        // Portrait is forced before super.onResume turns NFC dispatch on.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
    	super.onPause();
    	// Logs are sent on every pause, in addition to the periodic auto-start upload.
    	uploadPayLogs();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detection is stopped before the manager is released.
        LotusCardManager.getInstance().stopCardDetect();
        LotusCardManager.getInstance().onDestroy();
    }

    @Override
    public Resources getResources() {
        // Once ResourceHelper is ready, its assets and metrics replace the host's, combined with
        // this activity's configuration. Built once, then cached.
        if (ResourceHelper.isResourcesReady()) {
            Resources res = ResourceHelper.getResources();
            if (customResources == null) {
                customResources = new Resources(res.getAssets(), res.getDisplayMetrics(), super.getResources().getConfiguration());
            }
            return customResources;
        }
        return super.getResources();
    }

    @Override
    protected void handleNfcIntent(Intent intent) {
        // SdkLog logging is turned on only in debug builds, when a card is handled.
        if (LogUtils.isDebug()) {
            SdkLog.enableLogging(true);
        }
        // The scheduler passes the intent on to the scheduled processor.
        PayProcessorScheduler.getInstance().forwardByIntent(intent);
    }

    @Override
    public void onPayAction(BaseFragment.PayItem payItem, Bundle arguments, boolean addToBackStack) {
        PayProcessor nextProcessor = null;
        // The current processor is cancelled first, even for items that fall through to the
        // fragment path.
        PayProcessorScheduler.getInstance().cancel();
        // Pay channel items swap the processor; result and other items show a fragment through the
        // base class.
        switch (payItem) {
            case KKL_PAY:
                nextProcessor = PayProcessorFactory.create(orderId, PaymentType.BANK_CARD);
                break;
            case LNT_PAY:
                nextProcessor = PayProcessorFactory.create(orderId, PaymentType.BUS_PASS);
                break;
            case POINT_PAY:
                nextProcessor = PayProcessorFactory.create(orderId, PaymentType.SDS_POINT);
                break;
            default:
                break;
        }
        if (nextProcessor != null) {
            processor = nextProcessor;
            PayProcessorScheduler.getInstance().schedule(processor);
            processor.showPayView(this, getContentViewId());
        } else {
            super.onPayAction(payItem, arguments, addToBackStack);
        }
    }

    @Override
    protected boolean isNfcEnabled() {
        // Cards are accepted only while the scheduler reports a ready processor.
        return PayProcessorScheduler.getInstance().isProcessorReady();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of activities started by a processor go back to it through the scheduler.
        PayProcessorScheduler.getInstance().forwardActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPayComplete(OrderResult orderResult, PayProcessor.PayParams processResult, PayChannelId channelId) {
        PayResult payResult = processResult.result;

        Bundle arguments = PayChannelBundles.createArguments(
                PayChannelOrderImpl.buildPayChannelOrder(payResult, orderResult), processResult.balance, channelId);
        // Result screens are never added to the back stack.
        if (processResult.success) {
            onPayAction(BaseFragment.PayItem.PAY_SUCCESS, arguments, false);
        } else {
            onPayAction(BaseFragment.PayItem.PAY_FAILED, arguments, false);
        }

        // The caller is notified only when a listener for this order is registered, and on the UI
        // thread.
        if (PendingPayRegistry.getInstance().getListener(orderId) != null) {
            runOnUiThread(new PayResultRunnable(this, payResult));
        }
        // Reporting is network work, so it runs on ThreadPool.
        if (orderResult != null) {
            // 只有收到orderResult的结果，才能上报.
            ThreadPool.execute(new ReportPayRunnable(this, channelId, processResult, payResult, orderResult));
        }

        // 只有重置了此标志后，才能继续接受乐卡的onNewIntent，否则无法继续支付流程.
        resetIntentHandled();
    }

    /**
     * Static so the auto-start task can call it without an activity; triggers both the Nen and LNT
     * pay log uploads.
     */
    static void uploadPayLogs() {
        LogHelper.triggerSend(LogHelper.LogType.NEN_PAY_UPLOAD, false);
        com.ellato.lnt.log.LogHelper.logTriggerSend(com.ellato.lnt.log.LogHelper.LogType.LNT_PAY_UPLOAD, false);
    }
}
