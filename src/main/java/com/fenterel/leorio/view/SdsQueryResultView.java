package com.fenterel.leorio.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.fenterel.common.qrcode.QrCodeEncoder;
import com.fenterel.base.utils.CollectionUtils;
import com.fenterel.card.model.CardInfo;
import com.fenterel.card.model.CardTradeType;
import com.fenterel.card.model.TradeRecord;
import com.fenterel.leorio.PartnerPrefs;
import com.fenterel.leorio.R;
import com.fenterel.leorio.util.QrCodeGenerator;
import com.fenterel.nen.api.view.QueryResultCustomView;

/**
 * Shows a card query result: balance, name, number, points, trade records and, for unbound cards,
 * a QR code.
 */
public class SdsQueryResultView extends ScrollView implements QueryResultCustomView {
    private CardInfo queryResult;
    private TextView balanceText, cardNameText, cardNumberText;
    private TextView pointsText;

    private View qrCodeContainer;

    private LinearLayout orderListContainer;

    private ImageView qrCodeImage;

    public SdsQueryResultView(Context context) {
        super(context);
        initViews();
    }

    public SdsQueryResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_custom_sds_query_result, this, true);
        balanceText = (TextView) findViewById(R.id.result_balance);
        pointsText = (TextView) findViewById(R.id.result_points);
        cardNameText = (TextView) findViewById(R.id.result_card_name);
        cardNumberText = (TextView) findViewById(R.id.result_card_number);

        orderListContainer = (LinearLayout) findViewById(R.id.payment_order_list);

        qrCodeImage = (ImageView) findViewById(R.id.qr_code);
        qrCodeContainer = findViewById(R.id.qr_code_container);
        // The QR container is sized from the display height, not from this view's own height.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int residueHeight = wm.getDefaultDisplay().getHeight();

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) qrCodeContainer.getLayoutParams();
        // Takes 35% of the display height, e.g. 1920 px gives 672 px.
        params.height = (int) (residueHeight * 0.35);
        qrCodeContainer.setLayoutParams(params);
    }

    @Override
    public void bind(CardInfo cardInfo) {
        // Hidden first, so a previous card's QR code is not left showing; only bind(boolean) with
        // false makes it visible again.
        qrCodeContainer.setVisibility(View.GONE);
        queryResult = cardInfo;
        balanceText.setText(formatBalance(cardInfo.getBalance()) + " " + getContext().getString(R.string.sds_query_result_unit));
        cardNameText.setText(cardInfo.getName());
        if (cardInfo.getLogicalNumber() != null) {
            // Shows only the part of the logical number after its first six characters.
            cardNumberText.setText(cardInfo.getLogicalNumber().substring(6));
        }

        // Cleared before refilling, so binding again does not duplicate rows. Null records are
        // skipped.
        orderListContainer.removeAllViews();
        if (!CollectionUtils.isEmpty(cardInfo.getRecords())) {
            for (TradeRecord record : cardInfo.getRecords()) {
                if (record != null) {
                    addOrderItem(record);
                }
            }
        }
    }

    private String formatBalance(String balance) {
        String formatedBalance = "";
        if (!TextUtils.isEmpty(balance)) {
            int valuelen = balance.length();
            formatedBalance = balance.substring(0, valuelen - 2) + balance.substring(valuelen - 2);
        }
        return formatedBalance;
    }

    @Override
    public void bind(String points) {
        pointsText.setText(points);
    }

    @Override
    public void bind(boolean cardBound) {
        // A bound card gets no QR code; the container stays as bind(CardInfo) left it, hidden.
        if (cardBound) {
            return;
        }
        // Does nothing until a card has been bound.
        if (queryResult != null) {
            try {
                Bitmap qrCode = QrCodeGenerator.createQrCode(getResources(), QrCodeEncoder.encode(queryResult.getLogicalNumber(),
                        queryResult.getPublisher().getCode(), Long.parseLong(PartnerPrefs.getPartnerId())));
                qrCodeImage.setImageBitmap(qrCode);
                qrCodeContainer.setVisibility(View.VISIBLE);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
    }

    private void addOrderItem(TradeRecord record) {
        // Inflated without attaching, so the container's layout params apply, then added
        // explicitly below.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.sds_query_result_order_item, orderListContainer, false);
        ((TextView) view.findViewById(R.id.order_time)).setText(record.getTime());
        ((TextView) view.findViewById(R.id.order_money)).setText(record.getAmount());
        ((TextView) view.findViewById(R.id.order_trade_type)).setText(record.getTradeType() == CardTradeType.CHARGE ? getContext().getString(R.string.sds_query_result_order_action_charge) : getContext().getString(R.string.sds_query_result_order_action_pay));

        ((TextView) view.findViewById(R.id.order_terminal_number)).setText(getContext().getString(R.string.sds_query_result_order_terminal_number));

        orderListContainer.addView(view);

        // Every record, including the last, is followed by a divider.
        view = LayoutInflater.from(getContext()).inflate(R.layout.sds_light_gray_divider, orderListContainer, false);
        orderListContainer.addView(view);
    }

}
