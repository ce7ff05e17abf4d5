package com.ellato.lnt.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.NfcA;
import android.os.Handler;
import android.os.Message;

import cc.lotuscard.LotusCardIntent;
import cc.lotuscard.LotusCardManager;

import com.ellato.lnt.pay.enums.ErrorEnums;
import com.ellato.lnt.pay.nfc.CardResponseException;
import com.ellato.lnt.pay.nfc.TagIsoService;
import com.ellato.lnt.pay.nfc.TagMifareService;
import com.ellato.lnt.pay.nfc.iso.CardStatusInfo;
import com.ellato.lnt.pay.nfc.iso.PbocInfo;
import com.ellato.lnt.pay.nfc.iso.PhysicalCard;
import com.ellato.lnt.pay.nfc.iso.PublicInfo;
import com.ellato.lnt.pay.nfc.mifare.IssueArea;
import com.ellato.lnt.pay.nfc.mifare.PublicArea;
import com.ellato.lnt.pay.nfc.mifare.WalletArea;
import com.ellato.lnt.trans.protocol.ParseException;
import com.ellato.util.HttpTookit;
import com.ellato.util.MsgUtil;
import com.ellato.util.SdkLog;
import com.ellato.util.StringUtil;

import java.io.IOException;

public abstract class LNT {

	private static final String TAG = "LNT";
	/**
	 * Values for Message.what: PAY_RESPROND carries a final result, PAY_PROCESS a progress notice.
	 */
	protected static final int PAY_RESPROND = 0;
	protected static final int PAY_PROCESS = 1;

    private static final String SDK_VERSION_NUMBER = "2.0";

    private static boolean readWithPhone = true;

    protected Activity mActivity;
    protected Intent mIntent;
    protected Tag tag;
    protected TagIsoService isoService;
    protected TagMifareService m1Service;
    protected Handler mHandler;
    
    //1.黑名单
    public String blackList;
    /**
     * Wallet types: "00" is an M1 wallet on a CPU card, "01" a CPU wallet, "02" a legacy M1 card
     * without ISO 14443-4.
     */
    public String walletType;
    public String platTrans;
    public String terminalNo;
    public boolean param1 = true;
    public boolean param2 = true;
    public boolean param3 = true;
    public byte[] extraId;
    //2.物理卡信息
    public PhysicalCard physicalCard;
    public PublicInfo publicInfo;
    public CardStatusInfo cardStatusInfo;
    public PbocInfo pbocInfo;
    /**
     * Balance in hundredths of a yuan, as successCallback divides it by 100.
     */
    public int cpuPreBalance;
    //3.钱包区
    public WalletArea walletArea;
    public PublicArea publicArea;
    public IssueArea issueArea;
    public byte[] WalletKeyA;
    public byte[] PublicKeyA;
    public byte[] IssueKeyA;
    
    public LNT(Activity mActivity, Handler mHandler) {
        this.mActivity = mActivity;
        this.mHandler  = mHandler;
    }

    public static boolean isReadWithPhone() {
        return readWithPhone;
    }

    public static void setReadWithPhone(boolean readWithPhone) {
        LNT.readWithPhone = readWithPhone;
    }

    /**
     *
     * 返回sdk版本号
     *
     */
    public String getSdkVersion(){
        return SDK_VERSION_NUMBER;
    }

    //开启log
    public void setLog(boolean flag) {
    	SdkLog.enableLogging(flag);
    }
    
    protected Context getContext(){
        return mActivity.getApplicationContext();
    }

    /**
     * step0: onNewIntent(Intent intent)
     * 重写onNewIntent(Intent intent)
     */
    protected void onNewIntent(Intent intent){
        // Must run before checkIntent, which reads mIntent.
        if(intent == null){
            throw new NullPointerException("Intent 不能这空！");
        }
        this.mIntent = intent;
        if(mActivity == null){
        	throw new NullPointerException("Activity 不能这空！");
        }
        // A LotusCardIntent means an external LotusCard reader; any other intent means the phone's
        // own NFC. The flag is static, so every LNT instance shares it.
        setReadWithPhone(!(intent instanceof LotusCardIntent));
    }

    /**
     * Step1: checkIntent()
     */
    protected boolean checkIntent() {
        boolean flag = false;
        // With an external reader the NFC action check is skipped, and tag and extraId keep
        // whatever they held before.
        if(!isReadWithPhone()){
            flag = true;
            return flag;
        }

        //1.手机读卡时，判断是否为NFC TECH_DISCOVERED事件
        if(NfcAdapter.ACTION_TECH_DISCOVERED.equals(mIntent.getAction())){
            flag = true;
            // extraId is the tag ID used later as the physical number for "02" wallets.
            extraId = mIntent.getByteArrayExtra(NfcAdapter.EXTRA_ID);
            tag = mIntent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            return flag;
        }else {
        	failureCallback(ErrorEnums._3021);
            return flag;
        }
    }

    /**
     * 检查卡片类型并读取卡片信息
     */
    protected boolean checkCardType() {
        boolean flag = true;
        NfcA a       = null;
        
        // a is only set when reading with the phone; every later use of a or bytes sits behind the
        // same check.
        if (isReadWithPhone()) {
            a = NfcA.get(tag);
            if (a == null) {
            	failureCallback(ErrorEnums._3022);
            	return false;
            } 
        }
        
        String bytes = null;
        if (isReadWithPhone()) {
            short sak = a.getSak();
            bytes = Integer.toBinaryString(sak);
            SdkLog.d(TAG, "-------checkTag-------sak:" + sak + ":" + bytes);
        }
        
        // SAK bit 0x20 is the sixth binary digit from the right and marks ISO 14443-4 support. SAK
        // 0x28 gives "101000", whose sixth digit from the right is '1', so it passes. SAK 0x08
        // gives "1000", which is too short, so it fails with _3042. bytes is only read when
        // reading with the phone, where it is never null.
        if (isReadWithPhone() && (bytes.length()<6  || '1' != bytes.charAt(bytes.length() - 6))) {
        	failureCallback(ErrorEnums._3042);
        	return false;
        }

        // The service is built even without a phone tag; the null check below applies only to
        // phone reading.
        isoService = new TagIsoService(tag);
        if (isReadWithPhone() && isoService.getIsoTag() == null) {
        	failureCallback(ErrorEnums._3023);
        	return false;
        } 

        // Default is the CPU wallet "01"; it becomes "00" only if ADF1 selects and a Mifare
        // service is available below.
        walletType = "01";
        try {
            isoService.tagConnect();

            try {
                //2.1 读取物理卡信息
                byte[] physicalNo = isoService.getPhysicalNumber();
                physicalCard = PhysicalCard.parseFrom(StringUtil.byteArrayToHexString(physicalNo));

                /** -----------------------在ISO14443A 标准中，各区或各文件之间的转换dai应使用总控文件，在本系统中就是在PSE 区----------------------- */
                isoService.selectByName(Constant.DDF1);
            } catch (Exception e) {
                // Any failure reading the physical number or selecting DDF1 ends with _3041,
                // whatever its type.
                isoService.tagClose();
                failureCallback(ErrorEnums._3041);
                return false;
            }
            //2.2 读取public Info(公共信息文件)
            publicInfo = isoService.getPublicInfo();
            //2.3 获取物理卡状态信息
            cardStatusInfo = isoService.getCardStatusInfo();
            //2.4 黑名单(附属卡)
            if (!"00".equals(cardStatusInfo.userListMark)) {
            	failureCallback(ErrorEnums._3043);
            	isoService.tagClose();
            	return false;
            }

            //2.5 切换到PBOC,并获取pboc信息
            isoService.selectByName(Constant.ADF3);
            //2.6 PBOC状态（启用/停用）
            pbocInfo = isoService.getPbocInfo();
            if (!"00".equals(pbocInfo.enabledFlag)) {
            	failureCallback(ErrorEnums._3150);
            	isoService.tagClose();
            	return false;
            }
            //3.7 读取电子钱包余额
            try {
                String balance = isoService.getBalanceHex();
                // Balance and amountLimit are hex, e.g. "000003E8" is 1000. Any parse error here
                // is also reported as _3155, the over-limit code.
                cpuPreBalance = Integer.parseInt(balance, 16);
                //判断余额是否超过余额限制
                if (cpuPreBalance > Integer.parseInt(pbocInfo.amountLimit, 16)) {
                	failureCallback(ErrorEnums._3155);
                	isoService.tagClose();
                	return false;
                }
            } catch (Exception e) {
            	failureCallback(ErrorEnums._3155);
            	isoService.tagClose();
            	return false;
            }

            // 3.8 判断参数一
            if (!param1) {
            	failureCallback(ErrorEnums._3031);
            	isoService.tagClose();
            	return false;
            }

            try {
                //4 判断是否为m1卡
                isoService.selectByName(Constant.ADF1);
                m1Service = new TagMifareService(tag);
                if (isReadWithPhone() && m1Service.getNfcTag() == null) {
                	failureCallback(ErrorEnums._3024);
                	isoService.tagClose();
                	return false;
                }
                //m1卡钱包
                walletType = "00";
            } catch (CardResponseException e) {
                //非m1卡，按cpu卡钱包处理
            } catch (IOException e) {
                //非m1卡，按cpu卡钱包处理
            }
            // 判断参数二
            if (!param2) {
            	failureCallback(ErrorEnums._3032);
            	isoService.tagClose();
            	return false;
            }

            //关闭iso连接
            isoService.tagClose();
            return flag;
        } catch (CardResponseException e) {
            e.printStackTrace();
            failureCallback(ErrorEnums._3045);
            isoService.tagClose();
        } catch (IOException e) {
            e.printStackTrace();
            failureCallback(ErrorEnums._3045);
            isoService.tagClose();
        }
        flag = false;
        return flag;
    }

    /**
     * Variant of checkCardType: a card without the ISO 14443-4 SAK bit becomes a legacy M1 wallet
     * "02" instead of failing. The balance is not compared with amountLimit, and param1 and param2
     * are not checked.
     */
    protected boolean checkCardType2() {
        boolean flag = true;

        NfcA a = NfcA.get(tag);
        if (a == null) {
            flag = false;
            failureCallback(ErrorEnums._3022);
            return flag;
        }

        short sak = a.getSak();
        String bytes = Integer.toBinaryString(sak);
        SdkLog.d(TAG, "-------checkTag-------sak:" + sak + ":" + bytes);

        if (bytes.length() >= 6 && '1' == bytes.charAt(bytes.length() - 6)) {
            isoService = new TagIsoService(tag);
            if (isReadWithPhone() && isoService.getIsoTag() == null) {
                flag = false;
                failureCallback(ErrorEnums._3023);
                return flag;
            }

            walletType = "01";
            try {
                isoService.tagConnect();

                try {
                    //2.1 读取物理卡信息
                    byte[] physicalNo = isoService.getPhysicalNumber();
                    physicalCard = PhysicalCard.parseFrom(StringUtil.byteArrayToHexString(physicalNo));

                    /** -----------------------在ISO14443A 标准中，各区或各文件之间的转换dai应使用总控文件，在本系统中就是在PSE 区----------------------- */
                    isoService.selectByName(Constant.DDF1);
                } catch (Exception e) {
                    isoService.tagClose();
                    flag = false;
                    failureCallback(ErrorEnums._3041);
                    return flag;
                }
                //2.2 读取public Info(公共信息文件)
                publicInfo = isoService.getPublicInfo();
                //2.3 获取物理卡状态信息
                cardStatusInfo = isoService.getCardStatusInfo();
                //2.4 黑名单(附属卡)
                if (!"00".equals(cardStatusInfo.userListMark)) {
                    flag = false;
                    failureCallback(ErrorEnums._3043);
                    isoService.tagClose();
                    return flag;
                }

                //2.5 切换到PBOC,并获取pboc信息
                isoService.selectByName(Constant.ADF3);
                //2.6 PBOC状态（启用/停用）
                pbocInfo = isoService.getPbocInfo();
                if (!"00".equals(pbocInfo.enabledFlag)) {
                    flag = false;
                    failureCallback(ErrorEnums._3150);
                    isoService.tagClose();
                    return flag;
                }
                //3.7 读取电子钱包余额
                try {
                    String balance = isoService.getBalanceHex();
                    cpuPreBalance = Integer.parseInt(balance, 16);
                } catch (Exception e) {
                    flag = false;
                    failureCallback(ErrorEnums._3155);
                    isoService.tagClose();
                    return flag;
                }

                try {
                    //4 判断是否为m1卡
                    isoService.selectByName(Constant.ADF1);
                    m1Service = new TagMifareService(tag);
                    if (isReadWithPhone() && m1Service.getNfcTag() == null) {
                        flag = false;
                        failureCallback(ErrorEnums._3024);
                        isoService.tagClose();
                        return flag;
                    }

                    //m1卡钱包
                    walletType = "00";
                } catch (CardResponseException e) {
                    //非m1卡，按cpu卡钱包处理
                } catch (IOException e) {
                    e.printStackTrace();
                    //非m1卡，按cpu卡钱包处理
                }

                //关闭iso连接
                isoService.tagClose();
            } catch (CardResponseException e) {
                e.printStackTrace();
                // After a card or IO error the method falls through and returns false.
                flag = false;
                failureCallback(ErrorEnums._3045);
                isoService.tagClose();
            } catch (IOException e) {
                e.printStackTrace();
                flag = false;
                failureCallback(ErrorEnums._3045);
                isoService.tagClose();
            }
        } else {
            //非cpu卡，按老m1卡钱包处理
            walletType = "02";
            // No ISO connection is opened for "02"; only the Mifare service is created.
            m1Service = new TagMifareService(tag);
            if (m1Service.getNfcTag() == null) {
                failureCallback(ErrorEnums._3024);
                flag = false;
                return flag;
            }
        }
        return flag;
    }
    
    /**
     * 黑名单查询
     */
    protected void backListQuery(){
		// The query runs in an AsyncTask; its result comes back through backListQueryValid or
		// backListQueryInvalid on the main thread.
		TaskBlackQuery taskMasterCard = new TaskBlackQuery(this);
		taskMasterCard.execute();
    }
    
    /**
     * 黑名单校验无效回调
     */
    protected void backListQueryInvalid(ErrorEnums errorEnums){
    	SdkLog.d(TAG, "-------backListQueryInvalid-------", errorEnums);
        failureCallback(errorEnums);
    }
    
    /**
     * 黑名单校验有效回调
     */
    protected abstract void backListQueryValid();
    
    /**
     * 设置为黑名单后回调
     */
    protected void afterBlackList(){
    	SdkLog.d(TAG, "-------afterBlackList--------");
        failureCallback(ErrorEnums._3043);
    }
    
    /**
     * callback(无效回调)
     */
    protected void failureCallback(ErrorEnums errorEnums){
    	// Failure messages use what PAY_RESPROND and a "responseCode=...&responseMsg=..." body.
    	// With an external reader the device also beeps with false.
    	Message msg = new Message();
        msg.what = PAY_RESPROND;
        msg.obj  = "responseCode=" + errorEnums.getCode() + "&responseMsg=" +  errorEnums.getDesc();//支付失败.
        mHandler.sendMessage(msg);
        if(!isReadWithPhone()){
            LotusCardManager.getInstance().beep(false);
        }
    }
    
	/**
	 * processingCallBack(正在支付)
	 */
	protected void processingCallBack() {
		Message msg = new Message();
		msg.what = PAY_PROCESS;
		msg.obj = "responseCode=1000&responseMsg=支付操作中";// 正在支付.
		mHandler.sendMessage(msg);
	}
    
    /**
     * 关闭连接
     */
    public void close(){
        // Services are nulled after closing, so a second close() does nothing.
        if (isoService != null) {
            isoService.tagClose();
            isoService = null;
        }
        if (m1Service != null) {
            m1Service.tagClose();
            m1Service = null;
        }
    }
    
    /**
	 * 连接服务器
	 */
	protected Object accessServer(byte[] requestBytes)
			throws ParseException {
		byte[] resultBytes;
		String resultHex;
		Object responseObj;
		// sendType 0 posts the raw bytes; any other value posts them as hex in the form field
		// "bizData". Both replies go through MsgUtil.toMsg, and callers cast the result to the
		// response type they expect.
		if (Constant.sendType == 0) {
			resultBytes = HttpTookit.sendBytesPost(Constant.urlBytes, requestBytes);
			responseObj = MsgUtil.toMsg(resultBytes);
		} else {
			resultHex = HttpTookit.sendParamPost(Constant.urlParam, "bizData", StringUtil.bytes2HexString(requestBytes));
			responseObj = MsgUtil.toMsg(resultHex);
		}
		return responseObj;
	}
}
