package com.ellato.lnt.pay;

import android.content.Context;
import android.os.AsyncTask;

import com.ellato.lnt.pay.enums.ErrorEnums;
import com.ellato.lnt.pay.nfc.TagMifareService;
import com.ellato.lnt.pay.nfc.mifare.HistoryArea;
import com.ellato.lnt.pay.nfc.mifare.PublicArea;
import com.ellato.lnt.pay.nfc.mifare.Wallet;
import com.ellato.lnt.pay.nfc.mifare.WalletArea;
import com.ellato.lnt.pay.struct.OrderStruct;
import com.ellato.util.SdkLog;
import com.ellato.util.StringUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;

/**
 * Runs one Mifare purchase off the UI thread. params must be, in order, the TagMifareService, the
 * OrderStruct and the amount as an Integer. The result goes to consumeValid or consumeInvalid.
 */
public class TaskM1Consume extends AsyncTask<Object, Integer, Boolean> {

	private static final String TAG = "TaskM1Consume";

	static SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMddHHmmss");

	private LNTPay lntPay;
	private Context mContext;

	private ErrorEnums errorEnums;

	public TaskM1Consume(LNTPay lntPay) {
		this.lntPay = lntPay;
		this.mContext = lntPay.getContext();
	}

	TagMifareService m1Service;
	private OrderStruct orderStruct;

	private int transAmount;
	private String balanceHex; // new balance
	private String preBalanceHex; // pre balance

	private WalletArea walletArea;
	private PublicArea publicArea;// 防止后面重复读取操作
	
	private int Flag; // 代表钱区和备份区的最小单元的对比结果

	@Override
	protected Boolean doInBackground(Object... params) {
		m1Service = (TagMifareService) params[0];
		orderStruct = (OrderStruct) params[1];
		transAmount = (Integer) params[2];
		try {
			m1Service.tagConnect();

			// step 2
			if (!checkWalletMark()) {
				errorEnums = ErrorEnums._3150;
				return false;
			}

			if (!checkUserMark()) {
				errorEnums = ErrorEnums._3043;
				return false;
			}

			// 判断是否超过余额限额
			if(!checkBalanceLimit()){
				errorEnums = ErrorEnums._3155;
				return false;
			}
			
			// step 3
			// 钱区的同步验证和修复
			if (!repairWallet()) {
				errorEnums = ErrorEnums._3305;
				return false;
			}
			
			// 交易初始化,公共区验证和修复
			if (!checkPublicArea()) {
				errorEnums = ErrorEnums._3306;
				return false;
			}
			if (!repairPublicArea()) {
				errorEnums = ErrorEnums._3308;
				return false;
			}

			// 交易申请
			if (!checkBalance(transAmount)) {
				errorEnums = ErrorEnums._3154;
				return false;
			}
			
			String transeExceptionRecord = TransExceptionRecord.findRecord(mContext, lntPay.physicalCard.physicalNo, orderStruct.orderId);
			SdkLog.d(TAG, "-----M1 TransExceptionRecord-----=" + transeExceptionRecord);
			
			// A saved record splits on commas: field 0 is the state, field 2 the platform
			// transaction, field 3 the balance saved before the debit. "05" is saved just before a
			// decrement, "06" just after it is verified.
			if (transeExceptionRecord != null) {
				String[] array = transeExceptionRecord.split(",");
				lntPay.excePlatTrans = array[2];
				if ("05".equals(array[0])) {
					lntPay.exceptionTrans = 1;
					lntPay.excePlatTrans = array[2];
					// The debit already happened if the card now holds the saved balance minus the
					// amount. For example, saved 0x03E8 (1000), amount 200, card 0x0320 (800).
					// Success is then reported without a second decrement.
					if (Integer.parseInt(preBalanceHex, 16)  == Integer.parseInt(array[3],16) - transAmount) { // 卡片已经扣款
						// The card's current balance becomes the post balance and the saved one
						// the pre balance, so the callback gets the original pair.
						balanceHex = new String(preBalanceHex);
						preBalanceHex = array[3];
						lastRecordData(true);
						return true;
					} else {
						lntPay.exceptionTrans = 0;
					}
				} else if ("06".equals(array[0])) {
					lntPay.exceptionTrans = 1;
					lntPay.excePlatTrans = array[2];
					balanceHex = new String(preBalanceHex);
					preBalanceHex = array[3];

					lastRecordData(true);
					return true;
				}
			}
			
			// step 4
			// 交易记录&备份数据
			if (!updatePublicArea()) {
				errorEnums = ErrorEnums._3309;
				return false;
			}
			// 读取交易最后一条记录,保存
			lastRecordData(false);
			// ExceptionTrans 保存记录
			try {
				// Setting the second character to '5' and saving before the decrement lets a later
				// attempt for the same card and order detect a debit that finished before a crash.
				if (transeExceptionRecord != null ) {
					char[] updateRecords = transeExceptionRecord.toCharArray();
					updateRecords[1] = '5';
					transeExceptionRecord = new String(updateRecords);
				}
				TransExceptionRecord.saveRecord(mContext, lntPay.physicalCard.physicalNo, orderStruct.orderId, transeExceptionRecord + ","+ preBalanceHex);
				
				// 扣款
				m1Service.decrement(this.lntPay.WalletKeyA, transAmount); // 无返回值,需要自行验证
				// 验证扣款结果
				// 判断扣款是否成功
				boolean verifyingDecrement = true;
				// If the balance re-read fails, the result stays true and the balance comes from
				// lntPay, so the flow continues as a success.
				try {
					verifyingDecrement = verifyDecrement();
				} catch (IOException e) {
					e.printStackTrace();
					balanceHex = lntPay.checkBalanceExceptionAndCalculateBalanceHex(preBalanceHex);					
				}
				
				if (!verifyingDecrement) {
					errorEnums = ErrorEnums._3312;
					return false;
				}
				
				if (transeExceptionRecord != null) {
					char[] updateRecords = transeExceptionRecord.toCharArray();
					updateRecords[1] = '6';
					transeExceptionRecord = new String(updateRecords);
				}
				
				TransExceptionRecord.saveRecord(mContext, lntPay.physicalCard.physicalNo, orderStruct.orderId, transeExceptionRecord + ","+ preBalanceHex);
			} catch (Exception e) {
				e.printStackTrace();
				errorEnums = ErrorEnums._3203;
				return false;
			}

			// step 5
			// 交易写交易数据、写备份、写钱区备份
			try {// 但是不该抛出I/O异常
				// The debit is already on the card here, so an I/O failure in these writes is only
				// logged and the task still returns true.
				writeTransRecord();
				updatePublicArea02();
				// 更新原始数据和备份数据到统一
				m1Service.recoverPublicArea(this.lntPay.PublicKeyA, true);
				// M1需要全数据同步
				m1Service.coverWallet(true, this.lntPay.WalletKeyA);
			} catch (IOException e1) {
				e1.printStackTrace();
			}

		} catch (IOException e) {
			e.printStackTrace();
			errorEnums = ErrorEnums._3046;
			return false;
		} finally {
			m1Service.tagClose();
		}
		return true;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Boolean aBoolean) {
		if (aBoolean) {
			lntPay.consumeValid(preBalanceHex, balanceHex);
		} else {
			lntPay.consumeInvalid(errorEnums);
		}
	}

	// Step2 Start
	private boolean checkWalletMark() { // Flag验证不通过就异常了
		walletArea = m1Service.getWalletArea(this.lntPay.WalletKeyA);
		return "00".equals(walletArea.enableFlag);
	}
	
	/**
	 * The limit field counts in hundreds, so "0A" gives 1000. The balance must be strictly below
	 * it, and values that cannot be parsed fail the check.
	 */
	private boolean checkBalanceLimit() {
		walletArea = m1Service.getWalletArea(this.lntPay.WalletKeyA);
		int limitAmount = 0;
		try {
			limitAmount = Integer.parseInt(walletArea.limitAmount, 16) * 100;
		} catch (Exception e) {
			return false;
		}
		
		String balanceHex = m1Service.getBalanceHex(this.lntPay.WalletKeyA);
		int pre_balance;
		try {
			pre_balance = Integer.parseInt(balanceHex, 16);
		} catch (Exception e) {
			return false;
		}
		SdkLog.d(TAG, limitAmount + "=limit-----checkBalanceLimit-----balance=", pre_balance);		
		return limitAmount > pre_balance;
	}

	/**
	 * Sets Flag for the public-area steps: 0 means both copies are equal, 1 means the backup was
	 * restored onto the wallet, 2 means the wallet was copied to the backup. It must run before
	 * checkPublicArea and repairPublicArea.
	 */
	private boolean repairWallet() throws IOException {
		Wallet wallet = m1Service.getWallet(this.lntPay.WalletKeyA, false);
		Wallet backupWallet = m1Service.getWallet(this.lntPay.WalletKeyA, true);

		if (wallet.equals(backupWallet)) {
			this.Flag = 0;
		} else if (wallet.checking()) {
			// Data transfer wallet to backupwallet
			m1Service.recoverWallet(true);
			this.Flag = 2;
		} else if (backupWallet.checking()) {
			// Data transfer backupwallet to wallet
			m1Service.recoverWallet(false);
			this.Flag = 1;
		} else {
			return false;
		}

		return true;
	}

	// Step2 End

	// Step3 Start
	private boolean checkUserMark() {
		// Keeps the primary public area for the later steps, which reuse it instead of reading
		// again. It must run before checkPublicArea.
		publicArea = m1Service.getPublicArea(this.lntPay.PublicKeyA, false);
		lntPay.m1TransCount = publicArea.transCount;

		return "00".equals(publicArea.listMark);
	}

	private boolean checkPublicArea() {
		PublicArea backuppublicArea = m1Service.getPublicArea(this.lntPay.PublicKeyA, true);
		if (this.publicArea.equals(backuppublicArea)) {
			
		} else if (this.publicArea.checking( Flag, backuppublicArea)) {
			publicArea.processMark = "02";
			byte[] backup = StringUtil.hexStringToByteArray(this.publicArea.toBlock());
			m1Service.writePublicArea(this.lntPay.PublicKeyA, backup);
			m1Service.recoverPublicArea(this.lntPay.PublicKeyA, true);
		} else if (backuppublicArea.checkFan()) { // 这种情况应该极少出现,恢复之
			m1Service.recoverPublicArea(this.lntPay.PublicKeyA, false);	
		} else {
			return false;
		}
		return true;
	}

	private boolean repairPublicArea() {

		PublicArea backUppublicArea = m1Service.getPublicArea(this.lntPay.PublicKeyA, true);

		if ("02".equals(this.publicArea.processMark)) {
		
		} else if (Flag == 0 || Flag == 1) {
			m1Service.recoverPublicArea(this.lntPay.PublicKeyA, false);
		} else {
			// Writes process mark 02 with its complement 0xFD to both the primary and the backup
			// block.
			publicArea.processMark = StringUtil.byteToHexString((byte) 0x02);
			publicArea.processMarkFan = StringUtil.byteToHexString((byte) (0x02 ^ 0xff));
			byte[] originArea = StringUtil.hexStringToByteArray(publicArea.toBlock());
			m1Service.writePublicArea(this.lntPay.PublicKeyA, originArea);
			backUppublicArea.processMark = StringUtil.byteToHexString((byte) 0x02);
			backUppublicArea.processMarkFan = StringUtil.byteToHexString((byte) (0x02 ^ 0xff));
			byte[] backupArea = StringUtil.hexStringToByteArray(backUppublicArea.toBlock());
			m1Service.writePublicAreaBackup(this.lntPay.PublicKeyA, backupArea);
		}

		return true;
	}

	private boolean checkBalance(int need) {
		preBalanceHex = m1Service.getBalanceHex(this.lntPay.WalletKeyA);
		return need <= Integer.parseInt(preBalanceHex, 16);
	}

	private boolean updatePublicArea() {
		byte recordPointer = Byte.parseByte(this.publicArea.recordPointer, 16);
		HistoryArea lastOne = m1Service.readHisRecord(recordPointer, this.lntPay.IssueKeyA);
		lntPay.m1Last = lastOne; // store for Check
		// 记录指针在 0-11 之间循环
		int recordIndex;
		// The pointer wraps over 12 slots: 11 goes to 0 and 5 goes to 6. The record at the old
		// pointer is read before the move.
		if (recordPointer + 1 == 12) {
			recordIndex = 0;
		} else {
			recordIndex = recordPointer + 1;
		}

		// The count is written as 2 bytes big-endian alongside its complement. Process mark 01
		// (complement 0xFE) flags the transaction as in progress until step 5 writes 02.
		int udp_count = Integer.parseInt(this.publicArea.transCount, 16) + 1;

		this.publicArea.recordPointer = StringUtil.byteToHexString((byte)recordIndex);
		this.publicArea.transCount = StringUtil.byteArrayToHexString(StringUtil.get2BytesBigEndian(udp_count));
		this.publicArea.processMark = StringUtil.byteToHexString((byte) 0x01);
		this.publicArea.transCountFan = StringUtil.byteArrayToHexString(StringUtil.get2BytesBigEndian(~udp_count));
		this.publicArea.processMarkFan = StringUtil.byteToHexString((byte) (0x01 ^ 0xff));
		
		m1Service.writePublicArea(this.lntPay.PublicKeyA,
				StringUtil.hexStringToByteArray(this.publicArea.toBlock()));

		return true;
	}

	private boolean verifyDecrement() throws IOException {
		balanceHex = m1Service.getBalanceHex(this.lntPay.WalletKeyA);
		return Integer.parseInt(preBalanceHex, 16)  - transAmount == Integer.parseInt(balanceHex, 16) ;
	}

	private void writeTransRecord() throws IOException {
		// The amount is 3 bytes big-endian, so 200 becomes 0000C8. terminalNo needs at least 8
		// characters and platTrans at least 12, or substring throws.
		byte[] amount = StringUtil.get3BytesBigEndian(transAmount);
		String result = "0015" + "17" + StringUtil.bytes2HexString(amount);
		String terminalNo = this.lntPay.terminalNo;
		String platTrans = this.lntPay.platTrans;		
		result += terminalNo.substring(terminalNo.length() - 8);
		result += platTrans.substring(platTrans.length() - 12);
		SdkLog.d(TAG, "writeTransRecord========", result);
		// Uses the pointer already advanced by updatePublicArea, so the record goes into the new
		// slot.
		m1Service.writeRecord(Integer.parseInt(publicArea.recordPointer, 16),
				this.lntPay.IssueKeyA, StringUtil.hexStringToByteArray(result));
	}

	private void updatePublicArea02() { // No TransCount & TransCountFan
		this.publicArea.processMark = StringUtil.byteToHexString((byte) 0x02);
		this.publicArea.processMarkFan = StringUtil.byteToHexString((byte) (0x02 ^ 0xff));
		m1Service.writePublicArea(this.lntPay.PublicKeyA,
				StringUtil.hexStringToByteArray(this.publicArea.toBlock()));
	}
	
	private void lastRecordData(boolean pre) {

		byte recordPointer = Byte.parseByte(this.publicArea.recordPointer, 16);
		byte recordIndex = 0;
		// With pre false, this reads the slot before the pointer; with pre true, it reads one slot
		// further back. For pointer 0, false reads slot 11 and true reads slot 10.
		if (pre) {
			if (recordPointer == 0) {
				recordIndex = 11;
			} else {
				recordIndex = (byte) (recordPointer - 1);
			}
		} else {
			recordIndex = recordPointer;
		}
		// 取指针前一条记录
		if (recordIndex == 0) {
			recordIndex = 11;
		} else {
			recordIndex = (byte) (recordIndex - 1);
		}

		HistoryArea lastOne = m1Service.readHisRecord(recordIndex, this.lntPay.IssueKeyA);
		lntPay.m1Last = lastOne; // store for Check
	}

}
