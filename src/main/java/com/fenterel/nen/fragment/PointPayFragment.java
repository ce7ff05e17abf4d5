package com.fenterel.nen.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenterel.base.concurrent.ThreadPool;
import com.fenterel.card.reader.CardReaderAvailability;
import com.fenterel.nen.NenResources;
import com.fenterel.nen.api.model.Order;
import com.fenterel.nen.net.NenClient;
import com.fenterel.nen.net.model.OrderResult;
import com.fenterel.nen.net.model.enums.PaymentType;
import com.fenterel.nen.overlay.FlimsyLiesDialog;
import com.fenterel.nen.payment.PendingPayRegistry;
import com.fenterel.nen.processor.PayProcessorScheduler;
import com.fenterel.nen.util.AppInfo;
import com.fenterel.nen.view.HelpCenterTextView;
import com.fenterel.nen.view.PointPayView;
import com.fenterel.nen.view.TitleView;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import org.apache.http.HttpException;

/**
 * 积分支付
 */
public class PointPayFragment extends BaseFragment {

    private PointPayView payView;
    private TitleView titleView;
    private FutureTask<OrderResult> orderFuture;
    private String orderId;
    private FlimsyLiesDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        payView = (PointPayView) inflater.inflate(NenResources.Layout.sds_fragment_point_pay, null);
        titleView = (TitleView) payView.findViewById(NenResources.Id.title_view);
        addHelpCenterView(inflater);
        // An explicit "order_id_bundle" argument takes precedence. Without arguments, the first id
        // yielded by PendingPayRegistry.getOrderIds is used.
        if (getArguments() != null) {
            orderId = getArguments().getString("order_id_bundle");
        } else {
            for (String id : PendingPayRegistry.getInstance().getOrderIds()) {
                orderId = id;
                break;
            }
        }
        // With no order id, or no pending order for it, the activity is finished and the view is
        // returned unpopulated.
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
        payView.findViewById(NenResources.Id.pay_footer_logo).setOnLongClickListener(new PointPayLogoLongClickListener(this));
        return payView;
    }

    private void addHelpCenterView(LayoutInflater inflater) {
        HelpCenterTextView helpCenterView = (HelpCenterTextView) inflater.inflate(NenResources.Layout.sds_help_center_text_view, null);
        titleView.addRightView(helpCenterView);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (CardReaderAvailability.isReaderUsable(getActivity())) {
            // orderFuture is created once, so later resumes never create a second order. If the
            // reader is unusable at this resume, creation waits for a later one.
            if (orderFuture == null) {
                orderFuture = new FutureTask<>(new CreateOrderTask());
                ThreadPool.execute(orderFuture);
                // The scheduler is given the same future that the pool runs.
                PayProcessorScheduler.getInstance().startScheduling(orderFuture);
                payView.restartGuide();
            }
        }
    }


    /**
     * Runs on ThreadPool. A null result from createOrder is turned into an ExecutionException
     * wrapping an HttpException, so waiters on the future see a failure instead of null.
     */
    class CreateOrderTask implements Callable<OrderResult> {
        @Override
        public OrderResult call() throws ExecutionException {
            Order order = PendingPayRegistry.getInstance().getOrder(orderId);
            OrderResult result = NenClient.createOrder(order, PaymentType.SDS_POINT);
            if (result == null) {
                throw new ExecutionException("create order failed", new HttpException());
            }
            return result;
        }
    }

    public void showLoading() {
        // Skipped when the fragment is detached, which leaves loadingDialog unset.
        if (getActivity() != null) {
            loadingDialog = new FlimsyLiesDialog.Builder(getActivity())
                    .setText(NenResources.String.sds_pay_paying_tips)
                    .setLoadingText(NenResources.String.sds_pay_paying_loading).build();
            loadingDialog.show();
        }
    }

    /**
     * Requires a prior showLoading with an attached activity, because loadingDialog is otherwise
     * null.
     */
    public void setLoadingResult(boolean success, FlimsyLiesDialog.DismissCallback callback) {
        loadingDialog.finishLoading(success, callback);
    }

    final void showUdidDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(NenResources.Layout.sds_view_magic_box, null);
        TextView message = (TextView) view.findViewById(NenResources.Id.message);
        message.setText(AppInfo.getDeviceModel() + "\n\n" + AppInfo.getSdkVersion());
        FlimsyLiesDialog dialog = new FlimsyLiesDialog.Builder(getActivity()).setFullView(view).build();
        // Copy is offered only from HONEYCOMB on, matching PointPayCopyUdidListener's API level.
        // Older devices get the dialog without the copy button.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            view.findViewById(NenResources.Id.copy_button).setOnClickListener(new PointPayCopyUdidListener(this, dialog, message));
        } else {
            view.findViewById(NenResources.Id.copy_button).setVisibility(View.GONE);
        }
        dialog.show();
    }
}
