package com.fenterel.nen.processor;

import android.content.Intent;

import com.fenterel.card.callback.Callback;
import com.fenterel.card.model.CardInfo;
import com.fenterel.card.parser.LntCardParser;
import com.fenterel.nen.NenResources;

/**
 * Handles the card read that comes before payment. A usable result goes on to the scheduler's
 * pre-pay step, and anything else ends the payment.
 */
class CardReadCallback implements Callback<LntCardParser.ParseResult<CardInfo>>
{
    final LntPayProcessor processor;
    final Intent intent;

    CardReadCallback(LntPayProcessor processor, Intent intent)
    {
        this.processor = processor;
        this.intent = intent;
    }

    @Override
    public void onResult(LntCardParser.ParseResult<CardInfo> parseResult)
    {
        // A null result, a parser error or missing card data all end the payment with -11 and
        // empty balance and card numbers.
        if (parseResult == null || parseResult.error != null || parseResult.data == null)
        {
            processor.onPayFinished(
                    -11,
                    processor.activity.getString(
                            NenResources.String.sds_pay_failed_reason_prepay_read_card_failed
                    ),
                    "",
                    "",
                    ""
            );
        }
        else
        {
            PayProcessorScheduler.getInstance().notifyPrePay(parseResult.data, new PrePayCallback(this));
        }
    }
}
