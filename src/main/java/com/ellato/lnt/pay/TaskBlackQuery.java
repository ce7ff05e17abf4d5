package com.ellato.lnt.pay;

import android.content.Context;
import android.os.AsyncTask;

import com.ellato.lnt.pay.enums.ErrorEnums;
import com.ellato.lnt.trans.protocol.BlackListQueryRequest;
import com.ellato.lnt.trans.protocol.BlackListQueryResponse;
import com.ellato.lnt.trans.protocol.ParseException;
import com.ellato.util.HttpTookit;
import com.ellato.util.StringUtil;

public class TaskBlackQuery extends AsyncTask<Object, Integer, Boolean> {

	private static final String TAG = "TaskBlackQuery";

	private LNT lnt;
	private Context mContext;
	private ErrorEnums errorEnums;
	
	public TaskBlackQuery(LNT lnt){
		this.lnt = lnt;
		this.mContext = lnt.getContext();
	}
	
	@Override
	protected Boolean doInBackground(Object... params) {
		Boolean result = false;
		try {
			BlackListQueryRequest blReq = new BlackListQueryRequest();
			blReq.walletType = lnt.walletType;

            // Wallet type "02" sends no logical number; its physical number is the tag ID from
            // extraId, right-padded by appendRight0 to 16.
            if ("00".equals(lnt.walletType)) {
                blReq.physicalNo = lnt.physicalCard.physicalNo;
                blReq.logicalNo  = lnt.publicInfo.applicationNo;

            } else if("02".equals(lnt.walletType)){
                blReq.physicalNo = StringUtil.appendRight0(StringUtil.byteArrayToHexString(lnt.extraId), 16);

            } else {//cpu卡钱包
                blReq.physicalNo = lnt.physicalCard.physicalNo;
                blReq.logicalNo  = lnt.publicInfo.applicationNo;
            }

			byte[] bytes = blReq.getBytes();
			
			BlackListQueryResponse bizResp = (BlackListQueryResponse)lnt.accessServer(bytes);
			
			if("00".equals(bizResp.respCode)){
				// blackList is stored before the wallet type is checked against the params.
				lnt.blackList = bizResp.blackList;
				result = systemParam(bizResp);
			}else{
				// respCode "50" maps to _3016; any other non-"00" code maps to _3013.
				if("50".equals(bizResp.respCode)){
					errorEnums = ErrorEnums._3016;
				}else{
					errorEnums = ErrorEnums._3013;
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
			errorEnums = ErrorEnums._3015;
		} catch (HttpTookit.HttpTimeoutException e) {
			e.printStackTrace();
			errorEnums = ErrorEnums._3014;
		} catch (HttpTookit.HttpStatusException e) {
			e.printStackTrace();
			errorEnums = ErrorEnums._3012;
		} catch (HttpTookit.HttpException e) {
			e.printStackTrace();
			errorEnums = ErrorEnums._3011;
		}
		return result;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// Runs on the main thread; errorEnums is set whenever result is false.
		if(result){
			//黑名单校验有效回调
			lnt.backListQueryValid();
		}else{
			//黑名单校验无效回调
			lnt.backListQueryInvalid(errorEnums);
		}
	}
	
	/**
	 * 根据系统参数判断当前钱包类型是否可用
	 * @param resp 黑名单查询响应
	 */
	private boolean systemParam(BlackListQueryResponse resp) {
		// Each param is true only for exactly "00"; null or any other value disables it.
		if ("00".equals(resp.param1)) {
			lnt.param1 = true;
		} else {
			lnt.param1 = false;
		}
		if ("00".equals(resp.param2)) {
			lnt.param2 = true;
		} else {
			lnt.param2 = false;
		}
		if ("00".equals(resp.param3)) {
			lnt.param3 = true;
		} else {
			lnt.param3 = false;
		}
		// param2 gates "00", param1 gates "01", and param3 gates every other wallet type.
		if ("00".equals(lnt.walletType)) {
			if (!lnt.param2) {
				errorEnums = ErrorEnums._3032;
				return false;
			}
		} else if ("01".equals(lnt.walletType)) {
			if (!lnt.param1) {
				errorEnums = ErrorEnums._3031;
				return false;
			}
		} else {
			if (!lnt.param3) {
				errorEnums = ErrorEnums._3033;
				return false;
			}
		}
		return true;
	}
}
