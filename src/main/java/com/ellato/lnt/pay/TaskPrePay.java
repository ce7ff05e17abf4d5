package com.ellato.lnt.pay;

import android.content.Context;
import android.os.AsyncTask;

import com.ellato.lnt.pay.enums.ErrorEnums;
import com.ellato.lnt.pay.nfc.CardResponseException;
import com.ellato.lnt.pay.nfc.TagIsoService;
import com.ellato.lnt.pay.nfc.TagMifareService;
import com.ellato.lnt.pay.nfc.iso.DebitForPurchase;
import com.ellato.lnt.pay.nfc.iso.InitializeForPurchase;
import com.ellato.lnt.pay.nfc.iso.TransRecord;
import com.ellato.lnt.pay.nfc.iso.TransSeq;
import com.ellato.lnt.pay.struct.OrderStruct;
import com.ellato.lnt.trans.protocol.ParseException;
import com.ellato.lnt.trans.protocol.PretreatmentRequest;
import com.ellato.lnt.trans.protocol.PretreatmentResponse;
import com.ellato.util.HttpTookit;
import com.ellato.util.SdkLog;
import com.ellato.util.StringUtil;

import java.io.IOException;

/**
 * @info     任务2(获取终端交易流水号，获取MAC1，刷卡)
 */

public class TaskPrePay extends AsyncTask<Object,Integer,Boolean> {

	private static final String TAG="TaskPrePay";
	private TagIsoService   isoService;
	private TagMifareService m1Service;
	private LNTPay          lntPay;
	private Context         mContext;
	private OrderStruct     orderStruct;
	private String          transAmountTxt;
	private TransRecord     lastRecord;
	private TransSeq        transSeq;
	private ErrorEnums      errorEnums;
	private String          debitData;
	
	public TaskPrePay(LNTPay lntPay){
		this.lntPay   = lntPay;
		this.mContext = lntPay.getContext();
	}
	
	/**
	 * params must be [0] TagIsoService, [1] TagMifareService, [2] OrderStruct, [3] the amount
	 * text.
	 */
	protected Boolean doInBackground(Object... params) {
		isoService     = (TagIsoService)   params[0];
		m1Service      = (TagMifareService)params[1];
		orderStruct    = (OrderStruct)     params[2];
		transAmountTxt = (String)          params[3];
		try {
			PretreatmentRequest request = new PretreatmentRequest();
			request.platTrans   = lntPay.platTrans;
			request.cardType    = lntPay.publicInfo.cardType;
			request.areaCode    = lntPay.publicInfo.areaCode;
			request.areaCardType= lntPay.publicInfo.areaCardType;
			request.merchantCode= orderStruct.mchntid;
			request.orderId     = orderStruct.orderId;
			request.physicalNo  = lntPay.physicalCard.physicalNo;
			request.logicalNo   = lntPay.publicInfo.applicationNo;
			request.walletType  = lntPay.walletType;
			request.terminalNo  = lntPay.terminalNo;
			request.transAmount = transAmountTxt;
			// The same amount text is sent as both amount and price.
			request.transPrice  = transAmountTxt;
			request.ecxeption   = "00";
			
			// Only wallet "00" reads the issue area, using IssueKeyA from TaskPayAuth. The finally
			// releases the Mifare tag even when the read fails.
			if("00".equals(lntPay.walletType)){//读取发行区授权码
				m1Service.tagConnect();
				try {
					lntPay.issueArea   = m1Service.getIssueArea(lntPay.IssueKeyA);
				} finally {
					m1Service.tagClose();
				}
				request.authCode   = lntPay.issueArea.authCode;
			}
			// DDF1 and then ADF3 are selected before any proof, record or purchase command.
			isoService.tagConnect();
			isoService.selectByName(Constant.DDF1);
			isoService.selectByName(Constant.ADF3);
			// Reset so an earlier run's exception state does not carry over.
			lntPay.exceptionTrans = 0;

			
			/*******************************获取异常扣款，取上一步交易流水******************************/
			String transExcRecord = TransExceptionRecord.findRecord(mContext, lntPay.physicalCard.physicalNo, orderStruct.orderId);
			SdkLog.d(TAG,"------TransExceptionRecord-----:"+transExcRecord);
			// A saved record means an earlier debit for this card and order may not have finished.
			// It has the form "status,sequence,platTrans". The proof is asked for the next
			// sequence, e.g. saved "0005" asks for "0006".
			if(null!=transExcRecord){
				String[] records      = transExcRecord.split(",");
				String oldSequece   = records[1];
				String excePlatTrans= records[2];
				String sequence     = TransExceptionRecord.sequenceAddOne(oldSequece);
				try {
					byte[] prove        = isoService.getTransactionProve(StringUtil.hexString2Bytes(sequence));
					
					// The card gave a proof, so the earlier debit is reported as an exception
					// trade. The proof stands in for a new debit and the task ends without
					// debiting again.
					lntPay.exceptionTrans = 1;
					request.ecxeption = "01";
					lntPay.excePlatTrans = excePlatTrans;
					lntPay.forPurchase   = new InitializeForPurchase();
					
					byte[] sendData = request.getBytes();
					SdkLog.d(TAG,"",request);
					PretreatmentResponse response = (PretreatmentResponse)lntPay.accessServer(sendData);
					if(!"00".equals(response.respCode)){
						isoService.tagClose();
						if("50".equals(response.respCode)){
							errorEnums = ErrorEnums._3016;
						}else{
							errorEnums = ErrorEnums._3013;
						}
						return false;
					}
					lntPay.PublicKeyA   = response.publicKey;
					lntPay.WalletKeyA   = response.walletKey;
					lntPay.debitPurchase= DebitForPurchase.parseFromProve(StringUtil.bytes2HexString(prove));
					isoService.tagClose();
					return true;
				} catch (CardResponseException e) {
					// 无法取得交易证明，按正常交易继续
				}
				// No proof: undo the exception state and run a normal purchase.
				lntPay.exceptionTrans = 0;
				request.ecxeption = "00";
				lntPay.excePlatTrans = null;
			}
			
			/*******************************正常交易，获取MAC1******************************/
			lastRecord    = isoService.lastRecord();
			transSeq      = isoService.getTransSeq();
			InitializeForPurchase initPurchase = null;
			// Command data is "01", then the amount in the same eight-character form as
			// "00000000", then the terminal number. Wallet "00" initializes with a zero amount.
			if(!("00".equals(lntPay.walletType))){
				initPurchase  = isoService.initForPurchase("01"+transAmountTxt+lntPay.terminalNo);
			}else{
				initPurchase  = isoService.initForPurchase("01"+"00000000"+lntPay.terminalNo);
			}
			lntPay.forPurchase = initPurchase;
			// getMac1Param reads lntPay.forPurchase, so it must be set first.
			getMac1Param(initPurchase,request);
			SdkLog.d(TAG, "", request);
				
			byte[] sendData = request.getBytes();
			SdkLog.d(TAG, "----step2:", sendData);
			PretreatmentResponse response = (PretreatmentResponse)lntPay.accessServer(sendData);
			if(!"00".equals(response.respCode)){
				isoService.tagClose();
				if("50".equals(response.respCode)){
					errorEnums = ErrorEnums._3016;
				}else{
					errorEnums = ErrorEnums._3013;
				}
				return false;
			}
			// Debit data is the terminal sequence, date, time and MAC1 from the server, joined in
			// this order.
			debitData = new StringBuilder()
			.append(response.terminalSeq)
			.append(response.transDate)
			.append(response.transTime)
			.append(response.mac1)
			.toString();
			
			lntPay.WalletKeyA   = response.walletKey;
			lntPay.PublicKeyA   = response.publicKey;
			
			try{
				// Status "01" is saved before the debit, so an interrupted debit leaves a record
				// for the next attempt. "02" is saved once the debit returns.
				TransExceptionRecord.saveRecord(mContext, lntPay.physicalCard.physicalNo, orderStruct.orderId, 
					"01"+","+lntPay.forPurchase.sequence+","+lntPay.platTrans);
				doCpuMac2();
				TransExceptionRecord.saveRecord(mContext, lntPay.physicalCard.physicalNo, orderStruct.orderId, 
					"02"+","+lntPay.forPurchase.sequence+","+lntPay.platTrans);
			}catch (Exception e) {
				e.printStackTrace();
				isoService.tagClose();
				errorEnums = ErrorEnums._3203;
				return false;
			}
			isoService.tagClose();
		} catch (HttpTookit.HttpTimeoutException e) {
			e.printStackTrace();
			errorEnums = ErrorEnums._3014;
			isoService.tagClose();
			return false;
		} catch (HttpTookit.HttpStatusException e) {
			e.printStackTrace();
			errorEnums = ErrorEnums._3012;
			isoService.tagClose();
			return false;
		} catch (HttpTookit.HttpException e) {
			e.printStackTrace();
			errorEnums = ErrorEnums._3011;
			isoService.tagClose();
			return false;
		} catch (ParseException e) {
			e.printStackTrace();
			errorEnums = ErrorEnums._3015;
			isoService.tagClose();
			return false;
		} catch (CardResponseException e) {
			e.printStackTrace();
			errorEnums = ErrorEnums._3045;
			isoService.tagClose();
			return false;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			errorEnums = ErrorEnums._3047;
			isoService.tagClose();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			errorEnums = ErrorEnums._3045;
			isoService.tagClose();
			return false;
		}
		return true;
	}
	
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected void onPostExecute(Boolean result) {
		if(result){
			lntPay.prePayValid();
		}else{
			lntPay.prePayInvalid(errorEnums);
		}
	}
	
	/**
	 * Values come from lntPay.forPurchase; the initPurchase argument is not read. With no last
	 * record, the last terminal and time fields stay unset.
	 */
	private void getMac1Param(InitializeForPurchase initPurchase,PretreatmentRequest request){
		request.preBalance      = lntPay.forPurchase.balance;
		request.sequence        = lntPay.forPurchase.sequence;
		request.limitOverdraft  = lntPay.forPurchase.limit;
		request.keyVersion      = lntPay.forPurchase.keyVersion;
		request.algorithm       = lntPay.forPurchase.algorithm;
		request.pseudoRandom    = lntPay.forPurchase.pseudoRandom;
		if(lastRecord!=null){
			request.lastTerminalNo = lastRecord.terminalNo;
			request.lastTransTime  = new StringBuilder().append(lastRecord.transDate).append(lastRecord.transTime).toString();
		}
		request.rechargeCount   = transSeq.onlineSeq;
		request.consumerCount   = lntPay.forPurchase.sequence;
	}
	
	/**
	 * Must run after debitData is built from the server response.
	 */
	private void doCpuMac2() throws CardResponseException, IOException{
		byte[] response = isoService.debitForPurchase(debitData);
		DebitForPurchase debitForPurchase = DebitForPurchase.parseFrom(StringUtil.byteArrayToHexString(response));
		lntPay.debitPurchase = debitForPurchase;
	}
}
