package com.fenterel.nen.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.fenterel.cloud.CloudSession;
import com.fenterel.base.utils.LogUtils;
import com.fenterel.base.utils.MainThreadUtils;
import com.fenterel.card.model.CardInfo;
import com.fenterel.card.reader.CardReaderAvailability;
import com.fenterel.nen.NenResources;
import com.fenterel.nen.activity.PayActivity;
import com.fenterel.nen.api.callback.OnCheckCompleteListener;
import com.fenterel.nen.api.callback.OnPayCompleteListener;
import com.fenterel.nen.api.model.CheckResult;
import com.fenterel.nen.api.model.CustomParams;
import com.fenterel.nen.api.model.Order;
import com.fenterel.nen.api.model.PaymentType;
import com.fenterel.nen.api.view.PaySuccessCustomView;
import com.fenterel.nen.net.NenClient;
import com.fenterel.nen.payment.BusManager;
import com.fenterel.nen.payment.PayStateHolder;
import com.fenterel.nen.payment.PendingPayRegistry;
import com.fenterel.nen.processor.PayProcessorScheduler;
import com.fenterel.nen.util.AppInfo;
import com.fenterel.nen.util.ResourceHelper;

/**
 * Static entry point for the SDK. The params from customize() are applied on every later check()
 * or pay() call, through init().
 */
public class Fenterel {
    private static CustomParams customParams;

    public static void check(final Activity activity, String partnerId, final OnCheckCompleteListener listener) {
        // Only the listener is checked here. An empty partner id is stored as given.
        if (listener == null)
            throw new IllegalArgumentException("listener must NOT be null!");
        AppInfo.init(activity.getApplicationContext());
        AppInfo.setPartnerId(partnerId);
        BusManager.getInstance();
        init(activity);
        final CheckResult result = localCheck(activity);
        // If the local check fails, the listener gets the local result right away. The server
        // status check still runs, but its result is dropped.
        if (!result.isNfcEnabled()) {
            MainThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCheckComplete(result);
                }
            });
            new Thread(new Runnable() {
                @Override
                public void run() {
                    NenClient.checkStatus();
                }
            }).start();
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // This shadows the local result, so when the local check passes the listener
                    // only ever sees the server's result.
                    final CheckResult result = NenClient.checkStatus();
                    MainThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onCheckComplete(result);
                        }
                    });
                }
            }).start();
        }
    }

    public static void pay(final Activity activity, final Order order, final OnPayCompleteListener listener) {
        pay(activity, order, listener, null);
    }

    public static void pay(final Activity activity, final Order order, final OnPayCompleteListener listener, PaymentType paymentMethod) {
        pay(activity, order, listener, paymentMethod, null, null, null);
    }

    public static void pay(final Activity activity,
                           final Order order,
                           final OnPayCompleteListener listener,
                           PaymentType paymentMethod,
                           Order prePayOrder,
                           OnPrePayCallback onPrePayCallback,
                           OnCustomPaySuccessViewCallback onPaySuccessViewCallback) {
        // Registration must happen before PayActivity starts, so the order and listener are in
        // place when it runs.
        doInitPay(activity, order, listener, onPrePayCallback, prePayOrder, onPaySuccessViewCallback);

        Intent intent = new Intent(activity, PayActivity.class);
        // Only the order id goes into the intent. The Order and listener are registered under that
        // id in doInitPay.
        intent.putExtra("order_id_extra", order.getOrderId());
        if (paymentMethod != null)
            intent.putExtra("payMethod", paymentMethod);
        activity.startActivity(intent);
    }

    private static void doInitPay(final Activity activity, final Order order, final OnPayCompleteListener listener, OnPrePayCallback onPrePayCallback, Order prePayOrder, OnCustomPaySuccessViewCallback onPaySuccessViewCallback) {
        AppInfo.init(activity.getApplicationContext());
        AppInfo.setPartnerId(order.getPartnerId());
        // This drops state from any earlier pay() call, so only this order's listener stays
        // registered. The pre-pay callback is set after this because clearCache also clears the
        // scheduler listeners.
        clearCache();
        init(activity);
        PendingPayRegistry.getInstance().register(order.getOrderId(), order, listener);
        PayProcessorScheduler.getInstance().setPrePayCallback(onPrePayCallback);
        // The shorter pay() overloads pass null here, which overwrites any earlier pre-pay order
        // and success-view callback.
        PayStateHolder.getInstance().setOrder(prePayOrder);
        PayStateHolder.getInstance().setPayCallback(onPaySuccessViewCallback);
    }

    private static void clearCache() {
        PayStateHolder.getInstance().reset();
        PendingPayRegistry.getInstance().clear();
        PayProcessorScheduler.getInstance().clearListeners();
    }

    /**
     * This takes effect on the next check() or pay(). Passing null stops further overrides but
     * does not undo values already pushed into ResourceHelper.
     */
    public static void customize(CustomParams params) {
        customParams = params;
    }

    public static void enableDebugMode() {
        AppInfo.setDebugMode(true);
        LogUtils.setDebug(true);
    }


    private static void init(Activity activity) {
        ResourceHelper.init(activity.getApplicationContext());
        // The cloud session is set up once per process. Later calls skip it.
        if (!CloudSession.isInitialized()) {
            CloudSession.initialize();
        }
        if (customParams != null) {
            ResourceHelper.setPackageName(customParams.getPackageName());
            ResourceHelper.setResources(customParams.getResources());
        }
    }

    /**
     * The checks run in order (declared activity, then permissions, then NFC reader), and the
     * first failure picks the reason. The status code is always 200 for this local result.
     */
    private static CheckResult localCheck(Context context) {
        final boolean enabled;
        final String reason;
        if (!hasDeclaredActivity(context)) {
            enabled = false;
            reason = context.getString(NenResources.String.sds_check_result_no_activity);
        } else if (!hasDeclaredPermission(context)) {
            enabled = false;
            reason = context.getString(NenResources.String.sds_check_result_no_permission);
        } else {
            enabled = CardReaderAvailability.isReaderAvailable(context);
            // The reason is null exactly when NFC is enabled.
            reason = enabled ? null : context.getString(NenResources.String.sds_check_result_no_nfc_module);
        }
        return new CheckResult() {
            @Override
            public boolean isNfcEnabled() {
                return enabled;
            }

            @Override
            public String getDisabledReason() {
                return reason;
            }

            @Override
            public int getStatusCode() {
                return 200;
            }
        };
    }

    private static boolean hasDeclaredActivity(Context context) {
        try {
            return context.getPackageManager().resolveActivity(new Intent(context, PayActivity.class), 0) != null;
        } catch (NoClassDefFoundError e) {
            if (LogUtils.isDebug()) {
                e.printStackTrace();
            }
            return false;
        }
    }

    private static boolean hasDeclaredPermission(Context context) {
        int hasNfcPermission = context.getPackageManager().checkPermission(
                android.Manifest.permission.NFC, context.getPackageName());
        int hasInternetPermission = context.getPackageManager().checkPermission(
                android.Manifest.permission.INTERNET, context.getPackageName());
        int hasNetworkStatePermission = context.getPackageManager().checkPermission(
                android.Manifest.permission.ACCESS_NETWORK_STATE, context.getPackageName());
        // All three permissions must be granted. Any single one missing fails the check.
        return (hasNfcPermission == PackageManager.PERMISSION_GRANTED)
                && (hasInternetPermission == PackageManager.PERMISSION_GRANTED)
                && (hasNetworkStatePermission == PackageManager.PERMISSION_GRANTED);
    }

    public interface OnPrePayCallback {
        void onPrePay(CardInfo cardInfo, PayProcessorScheduler.PrePayListener listener);
    }

    public interface OnCustomPaySuccessViewCallback{
        PaySuccessCustomView onBindPaySuccessView(Context context);
    }
}
