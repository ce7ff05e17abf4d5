package com.ellato.lnt.pay;

import android.content.Context;
import android.os.AsyncTask;

import com.ellato.lnt.pay.enums.ErrorEnums;
import com.ellato.lnt.pay.struct.OrderStruct;
import com.ellato.lnt.trans.protocol.ParseException;
import com.ellato.lnt.trans.protocol.PaymentRequest;
import com.ellato.lnt.trans.protocol.PaymentResponse;
import com.ellato.util.AppUtil;
import com.ellato.util.HttpTookit;
import com.ellato.util.SdkLog;
import com.ellato.util.SharedTookit;
import com.ellato.util.StringUtil;

/**
 * Asks the server whether this app, card and order may pay. On success it stores terminal and key
 * data on LNTPay for later steps, then reports on the main thread.
 */
public class TaskPayAuth extends AsyncTask<Object, Integer, Boolean> {

    private static final String TAG = "TaskPayAuth";

    private LNTPay lntPay;

    private Context mContext;    
    
    public TaskPayAuth(LNTPay lntPay){
        this.lntPay = lntPay;
        this.mContext = lntPay.getContext();
    }
   
    private ErrorEnums errorEnums;
    private OrderStruct orderStruct;
    
    private int clientStatus;
    private int orderStatus;
    

    @Override
    protected Boolean doInBackground(Object... params) {
        
        // params must be [0] OrderStruct and [1] the merchant code String, or the casts fail.
        this.orderStruct = (OrderStruct)params[0];
        String merchantCode = (String)params[1];
        
        // Mointor Package
        String packageName = this.mContext.getPackageName();
        // The package name and the MD5 of the app signature go into the request.
        String signature = AppUtil.MD5(AppUtil.getAppSignature(this.mContext));
          
        try {           
            PaymentRequest request = new PaymentRequest();
            request.packageName = packageName;
            request.signature   = signature;           
            
            request.merchantCode = merchantCode;
            request.orderId   = this.orderStruct.orderId;
            request.transAmount   = this.orderStruct.txnAmt;     
            request.currencyId   = this.orderStruct.currencyId; 
            request.transTime   = this.orderStruct.transTime;     

            request.txnType   = this.orderStruct.txnType;
            request.version   = this.orderStruct.version;
            request.pageUrl   = this.orderStruct.pageUrl;
            request.bgUrl   = this.orderStruct.bgUrl;

            request.productName   = this.orderStruct.productName;       
            request.productNum   = this.orderStruct.productNum;   
            request.productDesc   = this.orderStruct.productDesc;
            request.reserved   = this.orderStruct.reserved; 
 
            request.signMsg  = this.orderStruct.signMsg;
 
            request.physicalNo   = this.lntPay.physicalCard.physicalNo;
            request.logicalNo   = this.lntPay.publicInfo.applicationNo;
            request.walletType   = this.lntPay.walletType;
 
            //同步请求
            SdkLog.d(TAG, "",  request);            
            byte[] sendData = request.getBytes();
            SdkLog.d(TAG, "----step1:", sendData);
            // Blocking call; it runs on the AsyncTask worker thread.
            PaymentResponse response = (PaymentResponse)this.lntPay.accessServer(sendData);
            
            // Only "00" is success; "50" maps to _3016 and any other code to _3013.
            if (!"00".equals(response.respCode)) {
                if ("50".equals(response.respCode)) {
                    this.errorEnums = ErrorEnums._3016;
                } else {
                    this.errorEnums = ErrorEnums._3013;
                }
                return false;
            }
            
            // clientStatus must parse as a decimal integer; 1 and 2 both map to _3101, any other
            // non-zero value to _3102.
            this.clientStatus = Integer.parseInt(response.clientStatus);
            if (this.clientStatus != 0x00) {
                if( this.clientStatus == 0x01) {
                    this.errorEnums = ErrorEnums._3101;
                } else if( this.clientStatus == 0x02) {
                    this.errorEnums = ErrorEnums._3101;
                } else {
                    this.errorEnums = ErrorEnums._3102;
                }
                
                return false;
            }
            
            // orderStatus is only assigned here, and any non-zero value ends the task with false.
            this.orderStatus = Integer.parseInt(response.orderStatus);
            if (this.orderStatus != 0x00) {
                if( this.orderStatus  == 0x01) {
                    this.errorEnums = ErrorEnums._3103;
                } else if( this.orderStatus  == 0x02) {
                    this.errorEnums = ErrorEnums._3105;
                } else if( this.orderStatus  == 0x03) {
                    this.errorEnums = ErrorEnums._3107;
                }                
                
                return false;
            }
            
            // Reached only after all three checks pass; TaskPrePay reads terminalNo, platTrans and
            // IssueKeyA.
            this.lntPay.terminalNo = response.terminalNo;
            this.lntPay.blackList = response.blackList;           
            this.lntPay.platTrans = response.platTrans;
            // issueKey arrives as hex, two characters per byte.
            this.lntPay.IssueKeyA = StringUtil.hexStringToByteArray(response.issueKey);

            // The server switches decide whether the selected wallet type may go on.
            return systemParam(response); // 系统动态控制开关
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
            this.lntPay.payAuthValid();
        } else {
            // orderStatus stays 0 unless the order check rejected the order, so this only
            // overrides errorEnums in that case.
            if (1 == orderStatus) {
                errorEnums = ErrorEnums._3103;
            } else if (2 == orderStatus) {
                errorEnums = ErrorEnums._3105;
            } else if (3 == orderStatus) {
                errorEnums = ErrorEnums._3107;
            } 
            this.lntPay.payAuthInvalid(this.errorEnums);
        }
    }

    /**
     * A switch is on only for "00"; any other value, null included, turns it off. Each result is
     * stored on lntPay and passed to SharedTookit under "sys_param_N".
     */
    private boolean systemParam(PaymentResponse response) {
        boolean flag = false;
        
        if ("00".equals(response.param1)) {
            lntPay.param1 = true;
            SharedTookit.findValue(mContext, "sys_param_1", true);
        } else {
            lntPay.param1 = false;           
            SharedTookit.findValue(mContext, "sys_param_1", false);
        }
        
        if ("00".equals(response.param2)) {
            lntPay.param2 = true;
            SharedTookit.findValue(mContext, "sys_param_2", true);
        } else {
            lntPay.param2 = false;
            SharedTookit.findValue(mContext, "sys_param_2", false);
        }    
        if ("00".equals(response.param3)) {
            lntPay.param3 = true;
            SharedTookit.findValue(mContext, "sys_param_3", true);
        } else {
            lntPay.param3 = false;
            SharedTookit.findValue(mContext, "sys_param_3", false);
        }            

        // Wallet "00" needs param2, "01" needs param1, and any other type, null included, needs
        // param3.
        if ("00".equals(this.lntPay.walletType)) {
        	if (!lntPay.param2) {
        		this.errorEnums = ErrorEnums._3032;
                return flag;
        	} 
        } else if ("01".equals(this.lntPay.walletType)) {
        	if (!lntPay.param1) {
        		this.errorEnums = ErrorEnums._3031;
                return flag;
        	}
        } else {
        	if (!lntPay.param3) {
        		this.errorEnums = ErrorEnums._3033;
                return flag;
        	}
        }
        
        return true;
    } 
}
