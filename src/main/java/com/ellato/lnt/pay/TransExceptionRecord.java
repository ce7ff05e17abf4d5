package com.ellato.lnt.pay;

import android.content.Context;

import com.ellato.util.SharedTookit;
import com.ellato.util.StringUtil;

public class TransExceptionRecord {

	public static String sequenceAddOne(String sequence){
		// Keeps only the low two bytes, e.g. "00FF" gives "0100" and "FFFF" wraps to "0000".
		int sequ = Integer.parseInt(sequence,16)+1;
		 return StringUtil.bytes2HexString(StringUtil.get2BytesBigEndian(sequ));
	}
	
	public static String findRecord(Context context,String physicalNo,String orderId){
		// One record per card and order: the key is physicalNo followed by orderId.
		return SharedTookit.findValue(context, ""+physicalNo+orderId, null);
	}
	
	public static void saveRecord(Context context,String physicalNo,String orderId,String data){
		SharedTookit.saveValue(context, ""+physicalNo+orderId, data);
	}
	
	public static String findRecordStatus(Context context,String physicalNo,String orderId){
		String data = findRecord(context, physicalNo, orderId);
		String status = null;
		// A null or empty record gives a null status.
		if(data != null && !"".equals(data)){
			String[] arrys = data.split(",");
			status         = arrys[0];
		}
		return status;
	}
}
