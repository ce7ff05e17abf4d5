package com.ellato.lnt.pay;

import android.content.Context;
import android.os.AsyncTask;

import com.ellato.lnt.log.LogHelper;
import com.ellato.lnt.pay.enums.ErrorEnums;
import com.ellato.lnt.pay.struct.OrderStruct;
import com.ellato.lnt.trans.protocol.ConsumerRequest;
import com.ellato.lnt.trans.protocol.ConsumerResponse;
import com.ellato.lnt.trans.protocol.ParseException;
import com.ellato.util.HttpTookit;
import com.ellato.util.SdkLog;
import com.fenterel.base.app.AppContextProvider;

import org.json.JSONObject;

/**
 * Reports a finished card debit to the server without card I/O. params are, in order, the
 * OrderStruct, the amount hex, the balance before and the balance after.
 */
public class TaskPayResult extends AsyncTask<Object, Integer, Boolean> {

    private static final String TAG = "TaskPayResult";

    private LNTPay lntPay;

    private Context mContext;    
    
    public TaskPayResult(LNTPay lntPay){
        this.lntPay = lntPay;
        this.mContext = AppContextProvider.getContext();
    }
    
    private ErrorEnums errorEnums;    
    private String transAmountHex;   
    
    private OrderStruct orderStruct;
    private String     preBalance;    // 扣款前余额 ，兼容IC卡/M1
    private String    balanceHex;    

    @Override
    protected Boolean doInBackground(Object[] params) 
    {  
        this.orderStruct = (OrderStruct)params[0];
        this.transAmountHex = (String)params[1];
        this.preBalance = (String)params[2];
        this.balanceHex = (String)params[3];
        
          try { // No card IO here
            SdkLog.enableLogging(true);
            
            ConsumerRequest request = new ConsumerRequest();
            request.platTrans = this.lntPay.platTrans;
            request.merchantCode = this.orderStruct.mchntid;
            request.orderId = this.orderStruct.orderId;
            
            request.terminalNo = this.lntPay.terminalNo;
            request.physicalNo = this.lntPay.physicalCard.physicalNo;
            request.logicalNo  = this.lntPay.publicInfo.applicationNo;
            request.walletType = this.lntPay.walletType;
            
            // "01" with excePlatTrans tells the server this result belongs to a debit resumed from
            // a saved exception record.
            if (this.lntPay.exceptionTrans == 0) {
                request.ecxeption = "00";
            }else {
                request.ecxeption = "01";
                request.excePlatTrans = this.lntPay.excePlatTrans;
            }
 
            request.transAmount = this.transAmountHex; 
            request.balance = this.balanceHex;
            
            request.tac  = this.lntPay.debitPurchase.tac;
            request.mac2 = this.lntPay.debitPurchase.mac2;
            // The last-record fields are sent only when m1Last has been set, as the Mifare consume
            // task does.
            if (this.lntPay.m1Last != null) {
                request.consumerCount = lntPay.m1TransCount;
                request.lastTerminalNo = this.lntPay.m1Last.terminalNumber;
                request.lastTransTime = this.lntPay.m1Last.tradingDate;
            }
            SdkLog.d(TAG, "",  request);            
            byte[] sendData = request.getBytes();
            SdkLog.d(TAG, "----step3:", sendData);            
            ConsumerResponse response = (ConsumerResponse)this.lntPay.accessServer(sendData);
            
            if ("00".equals(response.respCode)) { 
                // Success saves null as the exception record for this card and order, the same
                // record TaskM1Consume looks up before debiting.
                TransExceptionRecord.saveRecord(mContext, lntPay.physicalCard.physicalNo, orderStruct.orderId, null);
                return true;
            } else {
                // "50" gets its own error, while every other non-"00" code maps to one shared
                // error.
                if ("50".equals(response.respCode)) {
                    this.errorEnums = ErrorEnums._3016;
                } else {
                    this.errorEnums = ErrorEnums._3013;
                }
            }
            
        } catch (ParseException e) {
            e.printStackTrace();
            this.errorEnums = ErrorEnums._3015;
        } catch (HttpTookit.HttpTimeoutException e) {
            e.printStackTrace();
            this.errorEnums = ErrorEnums._3014;
        } catch (HttpTookit.HttpStatusException e) {
            e.printStackTrace();
            this.errorEnums = ErrorEnums._3012;
        } catch (HttpTookit.HttpException e) {
            e.printStackTrace();
            this.errorEnums = ErrorEnums._3011;
        }

        return false;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();        
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        if (aBoolean) {
            this.lntPay.payResultValid();
            sendSuccessLog();
        } else {
            this.lntPay.payResultInvalid(this.errorEnums);
            //发送错误日志到Leancloud;
            sendFailedLogAndRetry();
        }
    }
    
    private void sendSuccessLog() {
        // Success and failure logs carry the same four values taken from the task's params.
        JSONObject jsonLog = new JSONObject(LogHelper.buildLntSaveLog(orderStruct, lntPay, transAmountHex, preBalance, balanceHex));
        LogHelper.saveLeanCloudLntPaySuccessLog(jsonLog.toString());
    }
    
    private void sendFailedLogAndRetry() {
        //发送错误日志到Leancloud;
        JSONObject jsonLog = new JSONObject(LogHelper.buildLntSaveLog(orderStruct, lntPay, transAmountHex, preBalance, balanceHex));
        LogHelper.saveLeanCloudLntPayFailedLog(errorEnums, jsonLog.toString());
        
        // IsNotRetrySend is true when a handler exists and is not a LogHelper.LntHandler. Only
        // then, and only for errors in BLACK_ERROR_ENUMS, is the result uploaded again.
        if (IsNotRetrySend()) {
            retryToSendPayResult();
        }
    }
    
    private void retryToSendPayResult() {
        if (LogHelper.BLACK_ERROR_ENUMS.contains(errorEnums)) {
            LogHelper.uploadLNTPayLog(orderStruct, lntPay, transAmountHex, preBalance, balanceHex);
        }
    }
    
    private boolean IsNotRetrySend() {        
        return lntPay.mHandler != null && !(lntPay.mHandler instanceof LogHelper.LntHandler);
    }    
}
