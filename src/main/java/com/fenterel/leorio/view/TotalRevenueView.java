package com.fenterel.leorio.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.markmao.pulltorefresh.widget.XRecyclerView;
import com.fenterel.base.paging.PageLoader;
import com.fenterel.base.utils.DateUtils;
import com.fenterel.leorio.R;
import com.fenterel.leorio.http.model.DailyIncomeOverviewsModel;
import com.fenterel.leorio.http.model.OrderInfo;
import com.fenterel.leorio.view.adapter.TitledAdapter;
import com.fenterel.leorio.view.item.RevenueConstructItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * Daily revenue screen: the header plus an order list loaded page by page for one day.
 */
public class TotalRevenueView extends LinearLayout {
    private static final byte[] LOCK = new byte[0];

    PageLoader<OrderInfo> pageLoader;

    long startTime;
    long endTime;

    XRecyclerView recyclerView;
    private TotalRevenueHeaderView headerView;
    private List<OrderInfo> orders = new ArrayList<>();

    public TotalRevenueView(Context context) {
        super(context);
    }

    public TotalRevenueView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        recyclerView = (XRecyclerView) findViewById(R.id.order_list_view);
        // The header must exist before initRecyclerView, which adds it to the list.
        headerView = (TotalRevenueHeaderView) LayoutInflater.from(getContext()).inflate(R.layout.view_total_revenue_header, null);

        initRecyclerView();
        initPageLoader();
    }

    private void setStartTime(long startTime) {
        // The query range covers the whole day of startTime; the header gets the raw time.
        this.startTime = DateUtils.getDayStart(startTime);
        this.endTime = DateUtils.getDayEnd(startTime);
        headerView.setRevenueTime(startTime);
        recyclerView.t();
    }


    private void initPageLoader() {
        pageLoader = new PageLoader<>(new OrderInfoLoader(this), new OrderInfoLoadCallback(this), 15, 10);
    }

    final void refreshList() {
        recyclerView.s();
    }

    private void initRecyclerView() {
        recyclerView.addHeaderView(headerView);
        recyclerView.setPullRefreshEnable(false);
        recyclerView.setAutoLoadEnable(true);
        recyclerView.setPullLoadEnable(true);

        recyclerView.setXRecyclerViewListener(new RevenueRefreshListener(this));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new OrderAdapter(getContext()));
        Drawable divider = getContext().getResources().getDrawable(R.drawable.divider_herizontal_black);
        int leftPadding = getContext().getResources().getDimensionPixelSize(R.dimen.revenue_detail_divider_margin_left);
        RevenueItemDecoration itemDecoration = new RevenueItemDecoration(this, divider, LinearLayoutManager.VERTICAL, leftPadding);
        recyclerView.addItemDecoration(itemDecoration);
    }

    public void showRevenue(DailyIncomeOverviewsModel model, long startTime) {
        // A null model also skips the start time update.
        if (model != null) {
            headerView.showIncome(model);
            setStartTime(startTime);
        }
    }

    final void appendOrders(List<OrderInfo> orders) {
        // A null or empty page is ignored and endTime stays as it was.
        if (orders != null && orders.size() > 0) {
            synchronized (LOCK) {
                this.orders.addAll(orders);
            }
            // endTime moves to just before the last appended order, e.g. successTime 1000 gives
            // 999, so a range ending at endTime leaves that order out.
            this.endTime = (orders.get(orders.size() - 1).successTime - 1);
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    final void clearOrders() {
        synchronized (LOCK) {
            orders.clear();
        }
    }

    private class OrderItemViewHolder extends TitledAdapter.TitledViewHolder {
        public OrderItemViewHolder(LinearLayout itemView) {
            super(itemView);
        }

        public RevenueConstructItemView getItemView() {
            return (RevenueConstructItemView) itemView;
        }
    }

    private class OrderAdapter extends TitledAdapter<OrderItemViewHolder> {

        public OrderAdapter(Context context) {
            super(context);
        }

        @Override
        public String getTitle() {
            return getContext().getString(R.string.revenue_construct_item_title);
        }

        @Override
        public OrderItemViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
            RevenueConstructItemView liv = (RevenueConstructItemView) LayoutInflater.from(getContext()).inflate(R.layout.view_item_revenue_construct, parent, false);
            return new OrderItemViewHolder(liv);
        }

        @Override
        public void bindItem(OrderItemViewHolder holder, int position) {
            RevenueConstructItemView itemView = holder.getItemView();
            // position indexes orders directly, so getContentCount must stay equal to
            // orders.size().
            OrderInfo orderInfo = orders.get(position);
            itemView.bind(orderInfo);
        }

        @Override
        public int getContentCount() {
            return orders.size();
        }
    }
}
