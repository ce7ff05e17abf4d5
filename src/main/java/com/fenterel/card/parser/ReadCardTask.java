package com.fenterel.card.parser;

import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.NfcA;

import com.ellato.lnt.pay.LNT;
import com.ellato.lnt.pay.enums.ErrorEnums;
import com.ellato.lnt.pay.nfc.TagIsoService;
import com.ellato.lnt.pay.nfc.TagMifareService;
import com.fenterel.card.callback.Callback;
import com.fenterel.card.model.CardInfo;
import com.fenterel.card.model.CardReadMethod;

class ReadCardTask implements Runnable {

    final LntCardParser parser;
    final Callback callback;

    ReadCardTask(LntCardParser parser, Callback callback) {
        this.parser = parser;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Sets LNT's global read mode before the services are built. For LOTUS no tag is taken
        // from the intent, so both services get null.
        boolean readWithPhone = parser.readMethod == CardReadMethod.PHONE;
        LNT.setReadWithPhone(readWithPhone);
        Tag tag = null;
        if (readWithPhone) {
            tag = parser.intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        }
        TagIsoService isoService = new TagIsoService(tag);
        TagMifareService mifareService = new TagMifareService(tag);

        // PHONE reads must offer NfcA; a tag without it fails with _3022 before any connect.
        if (readWithPhone) {
            NfcA nfca = NfcA.get(tag);
            if (nfca == null) {
                parser.reportError(callback, ErrorEnums._3022);
                return;
            }
            // Example: SAK 0x28 is "101000", whose sixth bit from the right is 1, so it passes.
            // 0x08 is "1000", shorter than 6, so it fails.
            String sak = Integer.toBinaryString(nfca.getSak());
            // SAK 中 0x20 位未置位时判错
            if (sak.length() < 6 || '1' != sak.charAt(sak.length() - 6)) {
                parser.reportError(callback, ErrorEnums._3023);
                return;
            }
        }

        LntCardParser.ParseResult<LntCardParser.LNTCardType> cardType = parser.detectCardType(isoService, mifareService);

        if (cardType.error != null) {
            parser.reportError(callback, cardType.error);
            return;
        } else {
            LntCardParser.ParseResult<CardInfo> parseResult = null;
            switch (cardType.data) {
                case CARD_00:
                    // Closes the ISO connection left open by detectCardType before Mifare
                    // connects, because Android allows only one tag technology to be connected at
                    // a time.
                    isoService.tagClose();
                    parseResult = parser.readMifareCard(mifareService);
                    break;
                case CARD_01:
                    parseResult = parser.readIsoCard(isoService);
                    break;
            }
            // Data wins over error here; a result with neither set is reported as _8000.
            if (parseResult != null && parseResult.data != null) {
                parser.setCardTypeInfo(parseResult.data);
                parser.postResult(callback, parseResult);
            } else if (parseResult != null && parseResult.error != null) {
                parser.reportError(callback, parseResult.error);
            } else {
                parser.reportError(callback, ErrorEnums._8000);
            }
        }
    }
}
