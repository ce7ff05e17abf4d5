package com.fenterel.leorio.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.markmao.pulltorefresh.widget.base.HeaderFooterRecyclerView;
import com.fenterel.leorio.PartnerPrefs;
import com.fenterel.leorio.R;
import com.fenterel.leorio.http.PartnerApi;
import com.fenterel.leorio.http.model.CanWithdrawIncomeDetailsModel;
import com.fenterel.leorio.view.HistoryDebitHeaderView;
import com.fenterel.leorio.view.ItemTitleView;
import com.fenterel.leorio.view.LeorioTitleView;
import com.fenterel.leorio.view.adapter.TitledAdapter;
import com.fenterel.leorio.view.item.HistoryDebitItemView;
import com.fenterel.ui.fragment.NetworkReloadFragment;

/**
 * Shows the withdrawable balance header and one row per daily report.
 */
public class HistoryDebitFragment extends NetworkReloadFragment<Void, CanWithdrawIncomeDetailsModel> {
    HeaderFooterRecyclerView recyclerView;

    private CanWithdrawIncomeDetailsModel details;
    private HistoryDebitHeaderView headerView;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_history_debit, null);
        // The header and title are inflated against root so they get its layout params, but they
        // are not attached. The cast below needs those params to be CoordinatorLayout params.
        headerView = (HistoryDebitHeaderView) inflater.inflate(R.layout.view_history_debit_header, root, false);
        ItemTitleView titleView = (ItemTitleView) inflater.inflate(R.layout.view_title_item, root, false);
        titleView.setItemTitle(R.string.daily_detail);

        recyclerView = (HeaderFooterRecyclerView) root.findViewById(R.id.recycler_view);
        // Header order is fixed: balance first, then the "daily detail" title.
        recyclerView.addHeaderView(headerView);
        recyclerView.addHeaderView(titleView);
        LeorioTitleView title = (LeorioTitleView) root.findViewById(R.id.title_bar);
        title.setTitle(getString(R.string.my_account_title));
        title.setSubTitle(getString(R.string.history_debit_sub_title));

        Drawable divider = getResources().getDrawable(R.drawable.divider_herizontal_black);
        int marginLeft = getResources().getDimensionPixelSize(R.dimen.revenue_detail_divider_margin_left);
        // The divider is inset by the same left margin that is given to the title.
        DividerDecoration decoration = new DividerDecoration(this, divider,
                LinearLayoutManager.VERTICAL, marginLeft);
        ((CoordinatorLayout.LayoutParams) titleView.getLayoutParams()).setMargins(marginLeft, 0, 0, 0);
        recyclerView.addItemDecoration(decoration);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        startLoading();
    }

    @Override
    protected void onReloadClicked() {
        startLoading();
    }

    @Override
    protected View getContentView() {
        return recyclerView;
    }

    @Override
    protected CanWithdrawIncomeDetailsModel loadData(Void... params) {
        return PartnerApi.getCanWithdrawIncomeDetails(Long.parseLong(PartnerPrefs.getPartnerId()));
    }

    @Override
    protected void onDataLoaded(CanWithdrawIncomeDetailsModel result) {
        if (result == null) {
            showReloadView();
        } else {
            // details must be set before the adapter is created, because the adapter reads it for
            // every count and bind. Each load installs a new adapter.
            details = result;
            headerView.setAvailableBalance(details.availableCashBalance);
            recyclerView.setAdapter(new HistoryDebitAdapter());
        }
    }

    class HistoryDebitAdapter extends RecyclerView.Adapter<HistoryDebitViewHolder> {
        HistoryDebitItemView itemView;
        /**
         * One selection listener is shared by all rows.
         */
        HistoryDebitItemView.DetailSelectionListener detailSelectionListener = new ItemDetailSelectionListener(this);

        private HistoryDebitAdapter() {}

        @Override
        public HistoryDebitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(HistoryDebitViewHolder holder, int position) {
            bindItemHolder(holder, position);
        }

        public HistoryDebitViewHolder createItemHolder(ViewGroup parent, int viewType) {
            HistoryDebitItemView v = (HistoryDebitItemView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_item_history_debit, parent, false);
            // The title listener is created per row because it needs that row's view.
            v.setTitleOnClickListener(new TitleClickListener(this, v));
            v.setDetailSelectionListener(detailSelectionListener);
            return new HistoryDebitViewHolder(v);
        }

        public void bindItemHolder(HistoryDebitViewHolder holder, int position) {
            holder.getItemView().bind(details.partnerDailyReportModels.get(position));
            // A reused row may still be expanded from its previous day. It is reset after binding
            // so the new day does not appear opened.
            if (holder.getItemView().isExpanded()) {
                holder.getItemView().reset();
            }
        }

        @Override
        public int getItemCount() {
            // details is never null here, because an adapter is only set after details is
            // assigned.
            return details.partnerDailyReportModels.size();
        }
    }

    /**
     * The view passed in is a HistoryDebitItemView; getItemView casts back to it.
     */
    private class HistoryDebitViewHolder extends TitledAdapter.TitledViewHolder {
        public HistoryDebitViewHolder(LinearLayout v) {
            super(v);
        }

        public HistoryDebitItemView getItemView() {
            return (HistoryDebitItemView) itemView;
        }
    }
}
