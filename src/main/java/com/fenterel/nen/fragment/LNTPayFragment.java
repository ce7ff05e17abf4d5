package com.fenterel.nen.fragment;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.fenterel.base.concurrent.ThreadPool;
import com.fenterel.base.utils.LogUtils;
import com.fenterel.base.utils.NetUtils;
import com.fenterel.card.reader.CardReaderAvailability;
import com.fenterel.nen.NenResources;
import com.fenterel.nen.api.model.Order;
import com.fenterel.nen.net.CouponApi;
import com.fenterel.nen.net.NenClient;
import com.fenterel.nen.net.model.Coupon;
import com.fenterel.nen.net.model.OrderResult;
import com.fenterel.nen.net.model.enums.PayChannelId;
import com.fenterel.nen.net.model.enums.PaymentType;
import com.fenterel.nen.overlay.FlimsyLiesDialog;
import com.fenterel.nen.overlay.FlimsyLiesDialog.DismissCallback;
import com.fenterel.nen.payment.PendingPayRegistry;
import com.fenterel.nen.processor.PayProcessorScheduler;
import com.fenterel.nen.util.AppInfo;
import com.fenterel.nen.view.CouponInputView;
import com.fenterel.nen.view.PayView;
import com.fenterel.nen.view.TitleView;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import org.apache.http.HttpException;

/**
 * Bus-pass pay screen. It shows a pending order and creates the server order in the background
 * once the card reader is usable.
 */
public class LNTPayFragment extends BaseFragment {

    private PayView payView;
    private String orderId;
    private FutureTask<OrderResult> orderFuture;
    private FlimsyLiesDialog loadingDialog;
    private TitleView titleView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        payView = (PayView) inflater.inflate(NenResources.Layout.sds_fragment_pay, null);
        titleView = (TitleView) payView.findViewById(NenResources.Id.sds_title_view);
        // With arguments, the id comes from "order_id_bundle" and the change-card view is added.
        // Without arguments, the first id in registry iteration order is used.
        if (getArguments() != null) {
            orderId = getArguments().getString("order_id_bundle");
            /** 添加换卡view */
            addChangeCardView();
        } else {
            // Only the first id is taken. An empty registry leaves orderId null.
            for (String order_id : PendingPayRegistry.getInstance().getOrderIds()) {
                orderId = order_id;
                break;
            }
        }
        // With no id or no registered order the host activity is finished. A view is still
        // returned because onCreateView must return one.
        if (orderId == null) {
            getActivity().finish();
            return payView;
        }
        Order order = PendingPayRegistry.getInstance().getOrder(orderId);
        if (order == null) {
            getActivity().finish();
            return payView;
        }
        payView.showOrder(order);
        payView.setOnCouponClickedListener(new PayListener(this));

        payView.findViewById(NenResources.Id.pay_footer_logo).setOnLongClickListener(new PayLogoLongClickListener(this));
        return payView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check creates the server order at most once per fragment instance across
        // repeated resumes. If the reader is unusable, orderFuture stays null and CreateOrderTask
        // gives up.
        if (CardReaderAvailability.isReaderUsable(getActivity()) && orderFuture == null) {
            orderFuture = new FutureTask<>(new CreateOrderCallable());
            // The same future goes to the pool and to the scheduler. A FutureTask runs its
            // callable at most once.
            ThreadPool.execute(orderFuture);
            PayProcessorScheduler.getInstance().startScheduling(orderFuture);
            payView.restartGuide();
        }
    }

    /**
     * Each call builds a new dialog and replaces loadingDialog, so showPayResult acts on the
     * latest one.
     */
    public void showPayingDialog() {
        loadingDialog = new FlimsyLiesDialog.Builder(getActivity())
                .setText(NenResources.String.sds_pay_paying_tips)
                .setLoadingText(NenResources.String.sds_pay_paying_loading).build();
        loadingDialog.show();
    }

    /**
     * Requires showPayingDialog to have run first, or loadingDialog is null.
     */
    public void showPayResult(boolean success, DismissCallback callback) {
        loadingDialog.finishLoading(success, callback);
    }

    final void showCopyDialog() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(NenResources.Layout.sds_view_magic_box, null);
        TextView message = (TextView) view.findViewById(NenResources.Id.message);
        message.setText(AppInfo.getDeviceModel() + "\n\n" + AppInfo.getSdkVersion());
        FlimsyLiesDialog dialog = new FlimsyLiesDialog.Builder(getActivity())
                .setFullView(view)
                .build();
        // The copy button is offered only from Honeycomb (API 11) on and is hidden below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            view.findViewById(NenResources.Id.copy_button).setOnClickListener(new LNTCopyUdidListener(this, dialog, message));
        } else {
            view.findViewById(NenResources.Id.copy_button).setVisibility(View.GONE);
        }
        dialog.show();
    }

    private void addChangeCardView() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(NenResources.Layout.sds_change_card_view, null);
        view.setOnClickListener(new ChangeCardClickListener(this));
        titleView.addRightView(view);
    }

    final void showCouponInput() {
        CouponInputView couponInputView = (CouponInputView) LayoutInflater.from(getActivity()).inflate(
                NenResources.Layout.sds_view_coupon_input, null);
        FlimsyLiesDialog dialog = new FlimsyLiesDialog.Builder(getActivity()).setFullView(couponInputView).build();
        couponInputView.setOnOkClickListener(new CouponInputListener(this, dialog));
        dialog.show();
    }

    class CouponCheckTask extends AsyncTask<Void, Void, Coupon> {

        private String couponCode;
        private boolean noNetwork; // 查询没有得到服务器的回应

        public CouponCheckTask(final String couponCode) {
            this.couponCode = couponCode;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Coupon doInBackground(Void... params) {
            return fetchCoupon();
        }

        /**
         * Returns null on any HTTP failure. noNetwork records whether the status was -1, so the
         * toast can tell "no network" from "wrong code".
         */
        protected Coupon fetchCoupon() {
            try {
                return CouponApi.queryCoupon(couponCode);
            } catch (NetUtils.HttpException e) {
                LogUtils.logStackTrace(e);
                noNetwork = e.getStatusCode() == -1;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Coupon result) {
            handleCoupon(result);
        }

        /**
         * Runs on the main thread. An unusable coupon stops here with a toast; a usable one is
         * attached to the order.
         */
        protected void handleCoupon(Coupon coupon) {
            if (coupon == null) {
                Toast.makeText(AppInfo.getContext(), noNetwork ? NenResources.String.sds_base_no_network_message
                        : NenResources.String.sds_coupon_wrong_key, Toast.LENGTH_SHORT).show();
            } else {
                if (!coupon.isUsable()) {
                    Toast.makeText(AppInfo.getContext(), NenResources.String.sds_coupon_already_used, Toast.LENGTH_SHORT).show();
                    return;
                }
                new CreateOrderTask(coupon).execute();
            }
        }
    }

    class CreateOrderTask extends AsyncTask<Void, Void, OrderResult> {

        private Coupon coupon;

        public CreateOrderTask(final Coupon coupon) {
            this.coupon = coupon;
        }

        @Override
        protected OrderResult doInBackground(Void... params) {
            return submitOrder();
        }

        protected OrderResult submitOrder() {
            if (orderFuture == null) {
                // 读卡器不可用时 onResume 没有创建订单
                return null;
            }
            try {
                // get() blocks this background thread until the order from onResume exists. If
                // creating it failed, get() throws ExecutionException.
                return CouponApi.addCouponToOrder(orderFuture.get().getId(), coupon.getId(),
                        PayChannelId.LING_NAN_TONG);
            } catch (NetUtils.HttpException e) {
                LogUtils.logStackTrace(e);
            } catch (InterruptedException | ExecutionException e) {
                e.printStackTrace();
                if (e instanceof InterruptedException) {
                    // Restores the interrupt flag that catching InterruptedException cleared.
                    Thread.currentThread().interrupt();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(OrderResult result) {
            handleOrderResult(result);
        }

        protected void handleOrderResult(OrderResult orderResult) {
            if (orderResult != null) {
                // run() executes the callable on the main thread, so the future is already done
                // when the scheduler receives it.
                FutureTask<OrderResult> task = new FutureTask<>(new OrderResultCallable(this, orderResult));
                task.run();
                PayProcessorScheduler.getInstance().startScheduling(task);
                payView.showOrderWithCoupon(PendingPayRegistry.getInstance().getOrder(orderId), coupon);
            } else {
                Toast.makeText(AppInfo.getContext(), NenResources.String.sds_pay_failed_reason_order_created_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    class CreateOrderCallable implements Callable<OrderResult> {

        @Override
        public OrderResult call() throws Exception {
            return createOrder();
        }

        /**
         * A null result is turned into an exception. Because this runs inside a FutureTask, get()
         * reports it as an ExecutionException whose cause is this one.
         */
        public OrderResult createOrder() throws Exception {
            OrderResult result = NenClient.createOrder(
                    PendingPayRegistry.getInstance().getOrder(orderId), PaymentType.BUS_PASS);
            if (result == null) {
                throw new ExecutionException("create order failed", new HttpException());
            }
            return result;
        }
    }
}
