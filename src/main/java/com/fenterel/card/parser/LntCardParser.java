package com.fenterel.card.parser;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.text.TextUtils;

import com.ellato.lnt.pay.Constant;
import com.ellato.lnt.pay.LNTPay;
import com.ellato.lnt.pay.enums.ErrorEnums;
import com.ellato.lnt.pay.nfc.CardResponseException;
import com.ellato.lnt.pay.nfc.TagIsoService;
import com.ellato.lnt.pay.nfc.TagMifareService;
import com.ellato.lnt.pay.nfc.mifare.IssueArea;
import com.ellato.lnt.pay.nfc.mifare.WalletArea;
import com.ellato.lnt.trans.protocol.IssueKeyRequest;
import com.ellato.lnt.trans.protocol.IssueKeyResponse;
import com.ellato.lnt.trans.protocol.ParseException;
import com.ellato.lnt.trans.protocol.WalletKeyRequest;
import com.ellato.lnt.trans.protocol.WalletKeyResponse;
import com.ellato.util.HttpTookit;
import com.ellato.util.StringUtil;
import com.fenterel.base.concurrent.ThreadPool;
import com.fenterel.base.utils.LogUtils;
import com.fenterel.card.callback.Callback;
import com.fenterel.card.filter.CardInfoFilter;
import com.fenterel.card.model.CardInfo;
import com.fenterel.card.model.CardPublisherCode;
import com.fenterel.card.model.CardReadMethod;
import com.fenterel.card.model.CardTradeType;
import com.fenterel.card.model.CardType;
import com.fenterel.card.model.TradeRecord;
import com.fenterel.card.model.response.CardResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class LntCardParser extends CardParser {

    /**
     * Callers weigh these fields differently. For card type a set error wins. For card info a set
     * data wins. detectCardType can return both, as CARD_01 with _3024.
     */
    public class ParseResult<T> {
        public T data;
        public ErrorEnums error;
    }

    /**
     * Shared by all instances. It counts readCard calls in the process and is sent with each query
     * report.
     */
    static int queryCount = 0;

    /**
     * Set at the start of each readCard; reportQuery measures the duration from it.
     */
    private long startTime;
    /**
     * Set once a logical number is read. It keeps an earlier read's value if a later read fails
     * before that point, and ReportQueryTask sends whatever it holds.
     */
    String logicalCardNumber;

    public LntCardParser(Intent intent, Set<CardInfoFilter.Filter> cardInfoFilters) {
        super(null, intent, cardInfoFilters);
    }

    public LntCardParser(Activity activity, Intent intent, Set<CardInfoFilter.Filter> cardInfoFilters) {
        super(activity, intent, cardInfoFilters);
    }

    static enum LNTCardType {
        CARD_00, CARD_01
    }

    /**
     * Returns at once. The read runs on ThreadPool and its result reaches the callback through
     * postResult.
     */
    public void readCard(Callback<ParseResult<CardInfo>> callback) {
        startTime = System.currentTimeMillis();
        queryCount++;
        ThreadPool.execute(new ReadCardTask(this, callback));
    }

    /**
     * Called only after a read succeeds, before the result is posted.
     */
    void setCardTypeInfo(CardInfo cardInfo) {
        cardInfo.setType(CardType.LING_NAN_TONG);
        cardInfo.setName(CardType.LING_NAN_TONG.getName());
        cardInfo.setPublisher(CardPublisherCode.LING_NAN_TONG);
        cardInfo.setReadMethod(readMethod);
    }

    /**
     * Every failure path ends here, which posts the error and also sends a failure report. The
     * success path in ReadCardTask sends no report.
     */
    void reportError(Callback<ParseResult<CardInfo>> callback, ErrorEnums error) {
        ParseResult<CardInfo> parseResult = new ParseResult<>();
        parseResult.error = error;
        postResult(callback, parseResult);
        reportQuery(false, parseResult.error.getDesc());
    }

    /**
     * Returns null below 10 characters, otherwise the last 10. Example: "123456789012" gives
     * "3456789012".
     */
    public static String lastTenDigits(String cardNumber) {
        if (TextUtils.isEmpty(cardNumber) || cardNumber.length() < 10) {
            return null;
        } else if (cardNumber.length() > 10) {
            return cardNumber.substring(cardNumber.length() - 10, cardNumber.length());
        } else {
            return cardNumber;
        }
    }

    /**
     * 判断卡的类型：能选中ADF1则按mifare卡读取，否则按ISO卡读取
     */
    ParseResult<LNTCardType> detectCardType(TagIsoService isoService, TagMifareService mifareService) {
        // The result starts as CARD_01 with no error. Only a completed connect plus DDF1 and ADF1
        // selection (and, for PHONE, a Mifare tag) upgrades it to CARD_00. A failing connect or
        // select is swallowed, so the card falls back to the ISO path.
        ParseResult<LNTCardType> result = new ParseResult<>();
        // For PHONE the ISO tag must exist; LOTUS reads skip both tag checks.
        if (readMethod == CardReadMethod.PHONE && isoService.getIsoTag() == null) {
            result.error = ErrorEnums._3023;
            return result;
        }

        result.data = LNTCardType.CARD_01;
        try {
            // This connection stays open. readIsoCard relies on it and closes it, and ReadCardTask
            // closes it before taking the Mifare path.
            isoService.tagConnect();
            isoService.selectByName(Constant.DDF1);
            isoService.selectByName(Constant.ADF1);
            // Returns CARD_01 together with _3024; ReadCardTask reports the error because it
            // checks error first.
            if (readMethod == CardReadMethod.PHONE && mifareService.getNfcTag() == null) {
                result.error = ErrorEnums._3024;
                return result;
            }
            result.data = LNTCardType.CARD_00;
        } catch (IOException | CardResponseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 读取ISO卡信息
     */
    ParseResult<CardInfo> readIsoCard(TagIsoService isoService) {
        // Expects the ISO connection opened in detectCardType and always closes it. Any exception
        // leaves data null and sets _3045.
        ParseResult<CardInfo> parseResult = new ParseResult<>();
        CardInfo cardInfo = new CardInfo();
        try {
            isoService.selectByName(Constant.DDF1);// 读取公共区域
            cardInfo.setLogicalNumber(isoService.getPublicInfo().applicationNo);
            logicalCardNumber = cardInfo.getLogicalNumber();
            if (cardInfoFilters.contains(CardInfoFilter.Filter.BALANCE) || cardInfoFilters.contains(CardInfoFilter.Filter.PAYMENT_HISTORY)) {
                // ADF3 is selected only when balance or history is wanted; the logical number
                // alone needs only DDF1.
                isoService.selectByName(Constant.ADF3);
                if (cardInfoFilters.contains(CardInfoFilter.Filter.BALANCE)) {
                    String balanceHex = isoService.getBalanceHex();
                    // The balance is hex in hundredths. Example: "0003E8" is 1000, stored as
                    // "10.0". A non-hex value throws and ends in _3045.
                    int balance = Integer.parseInt(balanceHex, 16);
                    cardInfo.setBalance(String.valueOf(Float.valueOf(balance / 100f)));
                }
                if (cardInfoFilters.contains(CardInfoFilter.Filter.PAYMENT_HISTORY)) {
                    List<String> strRecord = isoService.getRecord();
                    StringBuilder builder = new StringBuilder();
                    // Wraps the records in the CardResponse format so its parser can be reused.
                    // Example: records "AB" and "CD" give responseMsg "AB,CD,". The trailing comma
                    // yields no extra record in parseRecords.
                    builder.append("responseCode=9000&responseMsg=");
                    for (int i = 0; i < strRecord.size(); i++) {
                        builder.append(strRecord.get(i)).append(",");
                    }
                    CardResponse cardResponse = CardResponse.parse(builder.toString());
                    // parse returns null only for empty input, and this builder is never empty, so
                    // this check always passes.
                    if (cardResponse != null) {
                        cardInfo.setRawRecords(cardResponse.getResponseMsg());
                        cardInfo.setRecords(parseRecords(cardInfo.getRawRecords()));
                    }
                }
            }
            parseResult.data = cardInfo;
        } catch (IOException | CardResponseException e) {
            e.printStackTrace();
            parseResult.error = ErrorEnums._3045;
        } catch (Exception e) {
            e.printStackTrace();
            parseResult.error = ErrorEnums._3045;
        } finally {
            isoService.tagClose();
        }
        return parseResult;
    }

    /**
     * Shared by all instances for the life of the process. It is fetched from the server only when
     * null. It is reset to null when a Mifare read with it throws IOException, so the next read
     * fetches a fresh one.
     */
    private static byte[] issueKey;

    ParseResult<CardInfo> readMifareCard(TagMifareService mifareService) {
        ParseResult<CardInfo> parseResult = new ParseResult<>();
        CardInfo cardInfo = new CardInfo();

        // Each listed failure type maps to its own error code; anything else falls through to
        // _3045. tagClose in finally runs on every path, including the early returns.
        try {
            mifareService.tagConnect();
            // Only respCode "00" lets the key be used and cached. "50" maps to _3016 and any other
            // code to _3013.
            if (issueKey == null) {
                IssueKeyResponse issueKeyResponse = requestIssueKey();
                if (!"00".equals(issueKeyResponse.respCode)) {
                    mifareService.tagClose();
                    if ("50".equals(issueKeyResponse.respCode)) {
                        parseResult.error = ErrorEnums._3016;
                        return parseResult;
                    }
                    parseResult.error = ErrorEnums._3013;
                    return parseResult;
                }
                issueKey = issueKeyResponse.key;
            }

            IssueArea issueArea = null;
            try {
                // An IOException here drops the cached key, and the read fails with _3021.
                issueArea = mifareService.getIssueArea(issueKey);
            } catch (IOException e) {
                e.printStackTrace();
                issueKey = null;
            }
            if (issueArea == null) {
                parseResult.error = ErrorEnums._3021;
                return parseResult;
            }
            // The logical number is the plain concatenation of cityCode, industryCode and
            // logicCard; requestWalletKey builds logicCard the same way.
            cardInfo.setLogicalNumber(issueArea.cityCode + issueArea.industryCode + issueArea.logicCard);
            logicalCardNumber = cardInfo.getLogicalNumber();

            if (cardInfoFilters.contains(CardInfoFilter.Filter.PAYMENT_HISTORY)) {
                List<String> strRecord = new ArrayList<String>();
                List<byte[]> record = null;
                try {
                    record = mifareService.readRecord(issueKey);
                } catch (IOException e) {
                    e.printStackTrace();
                    issueKey = null;
                }
                if (record == null) {
                    parseResult.error = ErrorEnums._3021;
                    return parseResult;
                }
                for (int i = 0; i < record.size(); i++) {
                    strRecord.add(StringUtil.bytes2HexString(record.get(i)));
                }
                StringBuilder builder = new StringBuilder();
                builder.append("responseCode=9000&responseMsg=");
                for (int i = 0; i < strRecord.size(); i++) {
                    builder.append(strRecord.get(i)).append(",");
                }
                CardResponse cardResponse = CardResponse.parse(builder.toString());
                // No null check is needed, because the builder always starts with the responseCode
                // prefix and parse therefore never returns null.
                cardInfo.setRawRecords(cardResponse.getResponseMsg());
                cardInfo.setRecords(parseRecords(cardResponse.getResponseMsg()));
            }

            if (cardInfoFilters.contains(CardInfoFilter.Filter.BALANCE)) {
                // Needs the physical ID from EXTRA_ID and the issue area read above, so it must
                // come after getIssueArea. The request is made only when BALANCE is wanted.
                WalletKeyResponse walletKeyResponse = requestWalletKey(intent.getByteArrayExtra(NfcAdapter.EXTRA_ID), issueArea);
                if (!"00".equals(walletKeyResponse.respCode)) {
                    if ("50".equals(walletKeyResponse.respCode)) {
                        parseResult.error = ErrorEnums._3016;
                        return parseResult;
                    }
                    parseResult.error = ErrorEnums._3013;
                    return parseResult;
                }

                // 公共区校验
                if (!isPublicAreaValid(mifareService, walletKeyResponse.publicKey)) {
                    parseResult.error = ErrorEnums._3043;
                    return parseResult;
                }
                // 钱包区校验
                if (!isWalletAreaValid(mifareService, walletKeyResponse.walletKey)) {
                    parseResult.error = ErrorEnums._3150;
                    return parseResult;
                }

                // The balance must stay within limitAmount, which is hex in whole units and scaled
                // by 100 to match the balance. Example: limit "01F4" is 500, so a balance above
                // 50000 fails with _3155.
                String balanceHex = mifareService.getBalanceHex(walletKeyResponse.walletKey);
                WalletArea walletArea = mifareService.getWalletArea(walletKeyResponse.walletKey);
                int balance = Integer.parseInt(balanceHex, 16);
                if (balance > Integer.parseInt(walletArea.limitAmount, 16) * 100) {
                    parseResult.error = ErrorEnums._3155;
                    return parseResult;
                }
                cardInfo.setBalance(String.valueOf(Float.valueOf(balance / 100f)));
            }

            parseResult.data = cardInfo;
        } catch (IOException e) {
            e.printStackTrace();
            parseResult.error = ErrorEnums._3045;
        } catch (ParseException e) {
            e.printStackTrace();
            parseResult.error = ErrorEnums._3015;
        } catch (HttpTookit.HttpException e) {
            e.printStackTrace();
            parseResult.error = ErrorEnums._3011;
        } catch (HttpTookit.HttpStatusException e) {
            e.printStackTrace();
            parseResult.error = ErrorEnums._3012;
        } catch (HttpTookit.HttpTimeoutException e) {
            e.printStackTrace();
            parseResult.error = ErrorEnums._3014;
        } catch (Exception e) {
            e.printStackTrace();
            parseResult.error = ErrorEnums._3045;
        } finally {
            mifareService.tagClose();
        }
        return parseResult;
    }

    /**
     * Turns comma-separated hex records into TradeRecords. Only lengths 32 and 50 are understood.
     * Other lengths, zero amounts and non-hex amounts are dropped silently.
     */
    private static List<TradeRecord> parseRecords(String desc) {
        List<TradeRecord> records = new ArrayList<TradeRecord>();
        String[] recordArray = desc.split(",");
        for (String record : recordArray) {
            String date = "";
            String amount = "";
            String place = "";
            CardTradeType type = CardTradeType.PAY;
            int len = record.length();

            // 32位记录格式
            if (len == 32) {
                // 32-character layout: type code at 4-6, hex amount at 6-12, place at 12-20, and
                // yyMMddHHmmss at 20-32, with the year given a "20" prefix.
                date = "20" + record.substring(20, 22) + "-" + record.substring(22, 24) + "-" + record.substring(24, 26)
                        + " " + record.substring(26, 28) + ":" + record.substring(28, 30) + ":" + record.substring(30, 32);
                if (TextUtils.equals("14", record.substring(4, 6))) {
                    type = CardTradeType.CHARGE;
                }
                try {
                    // Example: "0001F4" is 500, which formats as "5 元".
                    int amt = Integer.valueOf(record.substring(6, 12), 16);
                    if (amt == 0) {
                        continue;
                    }
                    amount = formatAmount(String.valueOf(amt));
                } catch (NumberFormatException e) {
                    LogUtils.logStackTrace(e);
                    continue;
                }
                place = record.substring(12, 20);
            }
            // 50位记录格式
            else if (len == 50) {
                // The 50-character layout carries no year: MMddHHmmss at 36-46 becomes "MM-dd
                // HH:mm:ss". The amount is hex at 10-18, the type code at 18-20 and the place at
                // 20-32.
                date = record.substring(36, 38) + "-" + record.substring(38, 40) + " " + record.substring(40, 42) + ":"
                        + record.substring(42, 44) + ":" + record.substring(44, 46);
                if (TextUtils.equals("02", record.substring(18, 20))) {
                    type = CardTradeType.CHARGE;
                }
                try {
                    int amt = Integer.valueOf(record.substring(10, 18), 16);
                    if (amt == 0) {
                        continue;
                    }
                    amount = formatAmount(String.valueOf(amt));
                } catch (NumberFormatException e) {
                    LogUtils.logStackTrace(e);
                    continue;
                }
                place = record.substring(20, 32);
            } else {
                continue;
            }

            records.add(new TradeRecord(date, amount, type, place));
        }
        return records;
    }

    /**
     * Input is a decimal count of hundredths. A value ending in "00" drops those two digits, so
     * "1500" gives "15 元". Any other value prints with two decimals, so "1234" shows 12.34. Empty
     * or non-numeric input gives "".
     */
    public static String formatAmount(String money) {
        if (TextUtils.isEmpty(money)) {
            return "";
        } else {
            try {
                if (money.endsWith("00")) {
                    return money.substring(0, money.length() - 2) + " 元";
                } else {
                    return String.format("%.02f ", Float.valueOf(money) / 100) + " 元";
                }
            } catch (NumberFormatException e) {
                LogUtils.logStackTrace(e);
            }
        }
        return "";
    }

    /**
     * Gets the physical card number through readTagId, so the report goes out only after that
     * result is posted. The duration runs from readCard's start to the failure.
     */
    private void reportQuery(boolean validCard, String message) {
        long duration = System.currentTimeMillis() - startTime;
        readTagId(new QueryReportCallback(this, validCard, message, duration));
    }

    /**
     * Builds a fresh LNTPay per call. If the reply is not an IssueKeyResponse, the cast throws,
     * and readMifareCard turns that into _3045.
     */
    protected static IssueKeyResponse requestIssueKey() throws ParseException {
        LNTPay pay = new LNTPay(null, null, null);
        IssueKeyRequest req = new IssueKeyRequest();
        return (IssueKeyResponse) pay.accessServer(req.getBytes());
    }

    protected static WalletKeyResponse requestWalletKey(byte[] id, IssueArea issueArea) throws ParseException {
        LNTPay pay = new LNTPay(null, null, null);
        WalletKeyRequest req = new WalletKeyRequest();
        req.physicalCard = StringUtil.byteArrayToHexString(id);
        req.physicalCard = StringUtil.appendRight0(StringUtil.byteArrayToHexString(id), 16);
        req.logicCard = issueArea.cityCode + issueArea.industryCode + issueArea.logicCard;
        req.authCode = issueArea.authCode;
        return (WalletKeyResponse) pay.accessServer(req.getBytes());
    }

    /**
     * Passes only when byte 0 of the wallet area data read with keyA is 0.
     */
    protected static boolean isWalletAreaValid(TagMifareService mifareService, byte[] keyA) {
        byte[] walletData = mifareService.getWalletAreaData(keyA);
        return walletData[0] == 0;
    }

    /**
     * Passes only when byte 6 of the public area data is 0, so the array must hold at least 7
     * bytes.
     */
    protected static boolean isPublicAreaValid(TagMifareService mifareService, byte[] publicKey) {
        byte[] publicData = mifareService.getPublicAreaData(publicKey, false);
        return publicData[6] == 0;
    }
}
