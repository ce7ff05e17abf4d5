package com.ellato.lnt.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cc.lotuscard.LotusCardManager;

import com.ellato.lnt.log.LogHelper;
import com.ellato.lnt.pay.enums.ErrorEnums;
import com.ellato.lnt.pay.nfc.CardResponseException;
import com.ellato.lnt.pay.nfc.iso.DebitForPurchase;
import com.ellato.lnt.pay.nfc.iso.InitializeForPurchase;
import com.ellato.lnt.pay.nfc.mifare.HistoryArea;
import com.ellato.lnt.pay.struct.OrderStruct;
import com.ellato.lnt.trans.protocol.ParseException;
import com.ellato.util.SdkLog;
import com.ellato.util.StringUtil;
import com.fenterel.base.utils.NumberUtils;

import java.io.IOException;

import org.json.JSONObject;

public class LNTPay extends LNT {

	private static final String TAG = "LNTPay";
	private String orderInfo;
	private String merchantCode;
	private OrderStruct orderStruct;

	public String m1TransCount;
	public HistoryArea m1Last;
	public String excePlatTrans;
	public InitializeForPurchase forPurchase;
	public DebitForPurchase debitPurchase;
	public int exceptionTrans = 0;

	private int transAmount;
	private String transAmountHex;
	private int balance;
	private long beginTime;

	public LNTPay(Activity mActivity, Handler mHandler, String orderInfo) {
		super(mActivity, mHandler);
		this.orderInfo = orderInfo;
	}

	/**
	 * onNewIntent检测
	 */
	@Override
	public void onNewIntent(Intent intent) {
		// Timed from here, so the duration logged in payResultValid covers the whole payment.
		beginTime = System.currentTimeMillis();

		super.onNewIntent(intent);

		// The processing notice goes out before the order is parsed, so a _3106 failure still
		// follows it.
		processingCallBack();

		if(orderInfo == null){
			throw new NullPointerException("订单信息不能这空！");
		}
		SdkLog.d(TAG, "", orderInfo);

		try {
			orderStruct = OrderStruct.parseFrom(orderInfo);
			merchantCode = orderStruct.mchntid;
			// txnAmt is a decimal count of hundredths, sent on as 4-byte big-endian hex, e.g. 1000
			// becomes 00 00 03 E8. Any parse error gives _3106 and stops the flow.
			transAmount = Integer.parseInt(orderStruct.txnAmt);
			transAmountHex = StringUtil.bytes2HexString(StringUtil
					.get4BytesBigEndian(transAmount));
		} catch (Exception e) {
			e.printStackTrace();
			//异常返回
			failureCallback(ErrorEnums._3106);
			return;
		}

		if(super.checkIntent()){
			if(super.checkCardType()){
				//身份认证
	    		TaskPayAuth taskPayAuth = new TaskPayAuth(this);
	    		taskPayAuth.execute(orderStruct,merchantCode,physicalCard,publicInfo);
			}
		}
	}

	public void setHandler(Handler mHandler){
		this.mHandler = mHandler;
	}

	/**
	 * 身份认证无效回调
	 */
	protected void payAuthInvalid(ErrorEnums errorEnums) {
		SdkLog.d(TAG, "-------payAuthInvalid-------", errorEnums);
		failureCallback(errorEnums);
	}

	/**
	 * 黑名单校验有效回调
	 */
	@Override
	protected void backListQueryValid() {
	}
	
	/**
	 * 身份认证有效回调
	 */
	protected void payAuthValid() {
		SdkLog.d(TAG, "-------payAuthValid--------");
		// A blackList of "40" blocks the card instead of paying. A card whose userListMark is
		// already not "00" is refused with _3043.
		if("40".equals(blackList)){
			if("00".equals(cardStatusInfo.userListMark)){
				SdkLog.d(TAG, "-------payAuthValid-----置黑---");
				TaskBlackList taskBlackList = new TaskBlackList(this);
				taskBlackList.execute(isoService, m1Service, "40");
			}else{
				failureCallback(ErrorEnums._3043);
			}
		}else{
			handleIsoTag();
		}
	}
	
	private void handleIsoTag(){
		SdkLog.d(TAG, "-------handleIsoTag--------");
		try {
			"00".equals(cardStatusInfo.userListMark);
			// pbocInfo and cpuPreBalance come from checkCardType; a bad amountLimit hex falls to
			// the catch as _8000.
			if(!"00".equals(pbocInfo.enabledFlag)){
				failureCallback(ErrorEnums._3150);
			}else if(cpuPreBalance > Integer.parseInt(pbocInfo.amountLimit, 16)){
				failureCallback(ErrorEnums._3155);
			}else if(  "01".equals(walletType) && transAmount > cpuPreBalance ){
				failureCallback(ErrorEnums._3154);
			}else{
				//发起交易
				new TaskPrePay(this).execute(isoService,m1Service,orderStruct,transAmountHex);
			}
		} catch (Exception e) {
			e.printStackTrace();
			failureCallback(ErrorEnums._8000);
		}
	}
	
	/**
	 * 预消费无效回调
	 */
	protected void prePayInvalid(ErrorEnums errorEnums) {
		SdkLog.d(TAG, "-------prePayInvalid--------" + errorEnums);
		failureCallback(errorEnums);
	}
	
	
	/**
	 * 预消费有效回调
	 * M1或Cpu发起消费
	 */
	protected void prePayValid() {
		SdkLog.d(TAG, "-------prePayValid--------");
		if("00".equals(walletType)){
			new TaskM1Consume(this).execute(m1Service, orderStruct, transAmount);
		}else{
			// After the CPU purchase, the card is reselected through DDF1 then ADF3 to read the
			// new balance. forPurchase.balance is the balance before.
			try {
				isoService.tagConnect();
				isoService.selectByName(Constant.DDF1);
				isoService.selectByName(Constant.ADF3);
				String balanceHex = isoService.getBalanceHex();
				isoService.tagClose();
				consumeValid(forPurchase.balance, balanceHex);
			} catch (CardResponseException e) {
				// If the read fails, the balance is computed instead and flagged for consumeValid.
				isoService.tagClose();
				String balanceHex = checkBalanceExceptionAndCalculateBalanceHex(forPurchase.balance);
				consumeValid(forPurchase.balance, balanceHex);
				e.printStackTrace();
			} catch (IOException e) {
				isoService.tagClose();
				String balanceHex = checkBalanceExceptionAndCalculateBalanceHex(forPurchase.balance);
				consumeValid(forPurchase.balance, balanceHex);
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 消费无效回调
	 */
	protected void consumeInvalid(ErrorEnums errorEnums) {
		SdkLog.d(TAG, "-------consumeInvalid--------");
		failureCallback(errorEnums);
	}
	
	/**
	 * True only between checkBalanceExceptionAndCalculateBalanceHex and the next consumeValid,
	 * which clears it.
	 */
	boolean isCheckBalanceException = false;
	
	/**
	 * 消费有效回调
	 * @param preBalanceHex 消费前余额
	 * @param balanceHex 消费后余额
	 */
	protected void consumeValid(String preBalanceHex,String balanceHex) {
		SdkLog.d(TAG, "-------consumeValid--------");
		balance = Integer.parseInt( balanceHex, 16);

		saveConsumeValidLog(preBalanceHex, balanceHex);

		if (isCheckBalanceException) {
			isCheckBalanceException = false;
			saveCheckBalanceExceptionLog(preBalanceHex);
			successCallback(balance);
		} else {
			// If either hex string is not an integer, no result message is sent here; only
			// TaskPayResult runs.
			if (NumberUtils.isInteger(preBalanceHex, 16) && NumberUtils.isInteger(transAmountHex, 16)) {
				int preBalance = Integer.parseInt(preBalanceHex, 16);
				int transAmount = Integer.parseInt(transAmountHex, 16);
				// Example: pre-balance 0x3E8 (1000) minus amount 0x64 (100) must equal a card
				// balance of 900, or _3312 is reported.
				if (preBalance - transAmount != balance) {
					failureCallback(ErrorEnums._3312);//CPU消费校验失败
					LogHelper.saveLeanCloudConsumeErrorLog(String.valueOf(preBalance), String.valueOf(transAmount), String.valueOf(balance),
							publicInfo.applicationNo, orderStruct.orderId);
				} else {
					successCallback(balance);
				}
				SdkLog.d(TAG, "preBalance:" + preBalance + " transAmount:" + transAmount + " balance:" + balance);
			}
		}
		
		//支付结果通知
		TaskPayResult taskPayResult = new TaskPayResult(this);
		taskPayResult.execute(orderStruct,transAmountHex,preBalanceHex,balanceHex);
	}

	/**
	 * 读取余额失败时，用消费前余额减交易金额计算余额
	 */
	String checkBalanceExceptionAndCalculateBalanceHex(String preBalanceHex) {
		isCheckBalanceException = true;
		// Returns unpadded lowercase hex, e.g. "000003E8" minus 100 gives "384". A negative result
		// gives eight hex digits such as "ffffffff", which Integer.parseInt rejects in
		// consumeValid.
		return Integer.toHexString(Integer.parseInt(preBalanceHex, 16) - transAmount);
	}

	private void saveCheckBalanceExceptionLog(String preBalanceHex) {
		LogHelper.saveLeanCloudCheckBalanceExceptionLog(preBalanceHex, walletType, orderStruct.txnAmt, publicInfo.applicationNo,
				orderStruct.orderId);
	}

	private void saveConsumeValidLog(String preBalanceHex, String balanceHex) {
		JSONObject object = new JSONObject(LogHelper.buildLntSaveLog(orderStruct, this, transAmountHex, preBalanceHex, balanceHex));
		LogHelper.saveLeanCloudConsumeValidLog(object.toString());
	}
	
	/**
	 * 支付结果通知无效回调
	 */
	protected void payResultInvalid(ErrorEnums errorEnums) {
		SdkLog.d(TAG, "-------payResultInvalid--------");
        // Only an LntHandler hears about a failed notification, and handleMessage is called
        // directly on this thread.
        if (mHandler != null && mHandler instanceof LogHelper.LntHandler) {
            Message msg = new Message();
            msg.what = PAY_RESPROND;
            msg.obj  = "responseCode=" + errorEnums.getCode() + "&responseMsg=" +  errorEnums.getDesc();
            ((LogHelper.LntHandler)mHandler).handleMessage(msg, errorEnums);
        }
	}
	
	/**
	 * 支付结果通知有效回调
	 */
	protected void payResultValid() {
		SdkLog.d(TAG, "-------payResultValid--------");
		// With an LntHandler, success is sent again here after consumeValid has already sent it.
		if (mHandler != null && mHandler instanceof LogHelper.LntHandler) {
			successCallback(balance);
        }
		SdkLog.d(TAG, "--------Time-------", Double.valueOf(System.currentTimeMillis()-beginTime));
	}
	
	/**
	 * callback(支付成功回调)
	 */
	private void successCallback(int balance) {
		// 支付成功样例
		Message msg = new Message();
		msg.what = PAY_RESPROND;
		// Amounts are hundredths shown with two decimals, e.g. 1050 becomes "10.50 ".
		msg.obj = "responseCode=9000&responseMsg="
				+ "成功支付"
				+ String.format("%.02f ", Float.valueOf(transAmount) / 100)
				+ "元" + "余额"
				+ String.format("%.02f ", Float.valueOf(balance) / 100) + "元"
				+ "&logicalCardNumber=" + publicInfo.applicationNo
				+ "&physicalNumber=" + physicalCard.physicalNo;// 支付成功
		mHandler.sendMessage(msg);
		
		if(!isReadWithPhone()){
			LotusCardManager.getInstance().beep(true);
		}
	}

	/**
	 * 连接服务器
	 */
	@Override
	public Object accessServer(byte[] requestBytes) throws ParseException {
		return super.accessServer(requestBytes);
	}
}
