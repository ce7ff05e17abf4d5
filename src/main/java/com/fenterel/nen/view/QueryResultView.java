package com.fenterel.nen.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenterel.card.model.CardInfo;
import com.fenterel.card.model.CardTradeType;
import com.fenterel.card.model.TradeRecord;
import com.fenterel.nen.NenResources;
import com.fenterel.nen.api.view.QueryResultCustomView;

import java.util.List;

/**
 * 查询页面，余额、积分、卡号等，用户查询后显示的结果
 */
public class QueryResultView extends LinearLayout {

    private TextView balanceView; // 余额
    private TextView pointsView; // 积分
    private TextView cardNameView; // 卡标题
    private TextView cardNumberView; // 卡号
    private ListView orderListView; // 订单
    private TextView cardBindView; // 卡绑定状态

    private QueryResultCustomView customView;

    public QueryResultView(Context context) {
        super(context);
    }

    public QueryResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QueryResultView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Fields are bound only here, so the show methods need this view inflated from XML with these
     * ids.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        balanceView = (TextView) findViewById(NenResources.Id.result_balance);
        pointsView = (TextView) findViewById(NenResources.Id.result_points);
        cardNameView = (TextView) findViewById(NenResources.Id.result_card_name);
        cardNumberView = (TextView) findViewById(NenResources.Id.result_card_number);
        orderListView = (ListView) findViewById(NenResources.Id.payment_order_list);
        cardBindView = (TextView) findViewById(NenResources.Id.result_card_is_bind);
    }

    /**
     * 加入customView
     *
     * @param customView 自定义查询结果页面View,该View实现QueryResultCustomView接口 {@link QueryResultCustomView}
     */
    public void setCustomView(QueryResultCustomView customView) {
        this.customView = customView;
        // Replaces everything in the container. customView must also be a View, or this cast
        // throws ClassCastException.
        LinearLayout container = (LinearLayout) findViewById(NenResources.Id.query_result_container);
        container.removeAllViews();
        container.addView((View) this.customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void showCardInfo(CardInfo card) {
        // Once a custom view is set, each show method hands data only to it and leaves the
        // built-in views untouched.
        if (this.customView != null) {
            this.customView.bind(card);
            return;
        }
        // card must be non-null. An empty or null balance still shows the unit, with a leading
        // space.
        this.balanceView.setText(formatBalance(card.getBalance()) + " " + getContext().getString(NenResources.String.sds_query_result_unit));
        this.cardNameView.setText(card.getName());
        if (card.getLogicalNumber() != null) {
            // Drops the first six characters, so a number shorter than 6 throws. Example:
            // "1234567890" shows "7890".
            this.cardNumberView.setText(card.getLogicalNumber().substring(6));
        }
        // With no records, the previous adapter and list stay in place.
        if (card.getRecords() != null) {
            OrderAdapter adapter = new OrderAdapter(getContext(), card.getRecords());
            orderListView.setAdapter(adapter);
        }
    }

    public void showPoints(String points) {
        if (this.customView != null) {
            this.customView.bind(points);
        } else {
            this.pointsView.setText(points);
        }
    }

    public void showCardBind(boolean bind) {
        if (this.customView != null) {
            this.customView.bind(bind);
        } else {
            this.cardBindView.setText(getContext().getString(bind ? NenResources.String.sds_query_result_card_is_bind : NenResources.String.sds_query_result_card_not_bind));
        }
    }

    private String formatBalance(String balance) {
        // Null or empty input returns "" instead of throwing.
        if (TextUtils.isEmpty(balance)) {
            return "";
        }

        int length = balance.length();

        return balance.substring(0, length - 2) + balance.substring(length - 2);
    }

    class OrderAdapter extends ArrayAdapter<TradeRecord> {

        private String payLabel;
        private String chargeLabel;

        /**
         * Labels are read once here, not for every row.
         */
        public OrderAdapter(Context context, List<TradeRecord> recordList) {
            super(context, NenResources.Layout.sds_query_result_order_item, recordList);
            payLabel = context.getString(NenResources.String.sds_query_result_order_action_pay);
            chargeLabel = context.getString(NenResources.String.sds_query_result_order_action_charge);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OrderItemHolder holder = null;
            // A holder is created only for new rows. Recycled rows keep the one stored in their
            // tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(NenResources.Layout.sds_query_result_order_item, parent, false);
                holder = new OrderItemHolder();
                holder.timeView = (TextView) convertView.findViewById(NenResources.Id.order_time);
                holder.moneyView = (TextView) convertView.findViewById(NenResources.Id.order_money);
                holder.tradeTypeView = (TextView) convertView.findViewById(NenResources.Id.order_trade_type);
                holder.terminalNumberView = (TextView) convertView.findViewById(NenResources.Id.order_terminal_number);
                convertView.setTag(holder);
            }
            TradeRecord record = getItem(position);
            holder = (OrderItemHolder) convertView.getTag();
            holder.timeView.setText(record.getTime());
            holder.moneyView.setText(record.getAmount());
            // Any trade type other than CHARGE shows the pay label.
            holder.tradeTypeView.setText(record.getTradeType() == CardTradeType.CHARGE ? chargeLabel : payLabel);
            holder.terminalNumberView.setText(record.getPlace());
            return convertView;
        }

        private class OrderItemHolder {
            public TextView timeView;
            public TextView moneyView;
            public TextView tradeTypeView;
            public TextView terminalNumberView;
        }
    }
}
