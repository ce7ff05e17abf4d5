package com.ellato.lnt.pay.nfc;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcA;

import cc.lotuscard.LotusCardManager;

import com.ellato.lnt.pay.LNT;
import com.ellato.lnt.pay.nfc.iso.CardStatusInfo;
import com.ellato.lnt.pay.nfc.iso.InitializeForPurchase;
import com.ellato.lnt.pay.nfc.iso.PbocInfo;
import com.ellato.lnt.pay.nfc.iso.PublicInfo;
import com.ellato.lnt.pay.nfc.iso.TransRecord;
import com.ellato.lnt.pay.nfc.iso.TransSeq;
import com.ellato.util.SdkLog;
import com.ellato.util.StringUtil;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * ISO-DEP (ISO 14443-4) tags (like EMV or ICAO passports)
 * using ISO-DEP (ISO 14443-4) for communication。
 * Reference Specification：android.nfc.tech.IsoDep
 */
public class TagIsoService {

	public static final String TAG = "TagIsoService";

	private Tag tag;
	private IsoDep isoTag;

	public TagIsoService(Tag tag) {
		// tag and isoTag stay null unless this flag is set. The connect, close and transceive
		// methods check the same flag, so it must not change after construction.
		if (LNT.isReadWithPhone()) {
			this.tag = tag;
			this.isoTag = IsoDep.get(this.tag);
		}
	}

	public IsoDep getIsoTag() {
		return isoTag;
	}

	public void setIsoTag(IsoDep isoTag) {
		this.isoTag = isoTag;
	}

	/**
	 * open the connection
	 *
	 * @throws IOException
	 */
	public void tagConnect() throws IOException {
		if (LNT.isReadWithPhone()) {
			isoTag.connect();
		}
	}

	/**
	 * close the connection
	 */
	public void tagClose() {
		if (LNT.isReadWithPhone()) {
			try {
				// A failed close is ignored, so calling this on an already lost tag does not
				// throw.
				isoTag.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Get the historical bytes
	 *
	 * @return The historical bytes, or null when not reading with the phone.
	 */
	public byte[] getHistoricalBytes() {
		if (LNT.isReadWithPhone()) {
			return isoTag.getHistoricalBytes();
		} else {
			return null;
		}
	}

	/**
	 * Get SAK
	 *
	 * @return SAK, or -1 when not reading with the phone
	 */
	public short getSak() {
		if (LNT.isReadWithPhone()) {
			return NfcA.get(tag).getSak();
		} else {
			return -1;
		}
	}

	/**
	 * 发送透传报文
	 *
	 * @param command 透传的bytes报文。
	 * @return 通讯结果的bytes
	 * @throws CardResponseException      when the status word is not 9000
	 * @throws IOException                Thrown when a tag / service error occurs;
	 *                                    the tag is probably not in a field anymore.
	 */
	public byte[] transceive(byte[] command) throws CardResponseException, IOException {
		byte[] response = transceiveUnchecked(command);
		checkResponse(response);
		return response;
	}

	private byte[] transceiveUnchecked(byte[] command) throws IOException {
		byte[] response = null;
		if (LNT.isReadWithPhone()) {
			response = this.isoTag.transceive(command);
		} else {
			response = LotusCardManager.getInstance().transceive(command);
		}
		// VERIFY (INS 20) carries the PIN: only its header is logged
		SdkLog.d(TAG, "SEND APDU=" + StringUtil.byteArrayToHexString(command[1] == (byte) 0x20 ? Arrays.copyOf(command, 5) : command) +
				"\nRESPONSE=" + StringUtil.byteArrayToHexString(response));
		return response;
	}

	/**由SFI得到P1（最高位置1）*/
	public static byte sfi2p1(byte sfi){
		// Bit 8 set in P1 makes READ/UPDATE BINARY address the file by SFI. Example: 0x15 gives
		// 0x95, as in 00B09500. The SFI must fit in the low five bits, or it changes the offset
		// bits.
		return (byte) (0x80 | sfi);
	}
	/**
	 * 选择应用
	 *
	 * @param aid application ID
	 * @throws CardResponseException
	 * @throws IOException
	 */
	public byte[] selectByName(byte... aid) throws CardResponseException, IOException {
		// The AID must be 255 bytes or fewer, for the one-byte Lc. The buffer is the 5-byte header
		// plus the AID.
		ByteBuffer buf = ByteBuffer.allocate(aid.length + 5);
		buf.put((byte) 0x00).put((byte) 0xA4).put((byte) 0x04).put((byte) 0x00).put((byte) aid.length).put(aid);
		return this.transceive(buf.array());
	}

	/**
	 * <pre>
	 * 获取物理编号<br>
	 * APDU：C4FE000000
	 * </pre>
	 */
	public byte[] getPhysicalNumber() throws CardResponseException, IOException {
		ByteBuffer buf = ByteBuffer.allocate(5);
		buf.put((byte) 0xC4).put((byte) 0xFE).put((byte) 0x00).put((byte) 0x00).put((byte) 0x00);
		return this.transceive(buf.array());
	}

	/**
	 * 获取交易流水 APDU：C4FB000200
	 *
	 * @throws IOException
	 */
	public TransSeq getTransSeq() throws CardResponseException, IOException {
		ByteBuffer buf = ByteBuffer.allocate(5);
		buf.put((byte) 0xC4).put((byte) 0xFB).put((byte) 0x00).put((byte) 0x02).put((byte) 0x00);
		byte[] response = transceive(buf.array());
		String hex = StringUtil.byteArrayToHexString(response);
		TransSeq transSeq = TransSeq.parseFrom(hex);
		SdkLog.d(TAG, "getTransSeq=", transSeq);
		return transSeq;
	}

	/**
	 * Public information file (0x15): reads 0x58 (88) bytes
	 *
	 * @return file data followed by the status word
	 */
	public byte[] getPublic15() throws CardResponseException, IOException {
		byte[] initCmd = StringUtil.hexStringToByteArray("00B0950058");
		SdkLog.d(TAG, "getPublic15 APDU=", initCmd);
		return this.transceive(initCmd);
	}

	public PublicInfo getPublicInfo() throws CardResponseException, IOException {
		byte[] response = getPublic15();
		// The parser receives the full response as hex, including the trailing 9000.
		PublicInfo publicInfo = PublicInfo.parseFrom(StringUtil.byteArrayToHexString(response));
		SdkLog.d(TAG, "getPublicInfo=", publicInfo);
		return publicInfo;
	}

	/*
		Card status information file (0x11): reads 0x10 (16) bytes
	*/
	public byte[] getCardStatus11() throws CardResponseException, IOException {
		byte[] hex = StringUtil.hexStringToByteArray("00B0910010");
		hex = StringUtil.hexStringToByteArray("00B0910010");
		SdkLog.d(TAG, "getCardStatus11 APDU=", hex);
		return this.transceive(hex);
	}

	public CardStatusInfo getCardStatusInfo() throws CardResponseException, IOException {
		byte[] response = getCardStatus11();
		CardStatusInfo cardStatusInfo = CardStatusInfo.parseFrom(StringUtil.byteArrayToHexString(response));
		SdkLog.d(TAG, "getCardStatusInfo=", cardStatusInfo);
		return cardStatusInfo;
	}

	/**
	 * 获得支付参数文件33bytes
	 * 支付参数文件(0x15): 支付参数文件(33 byte)
	 *
	 * @return 33bytes的数据及状态字
	 */
	public byte[] getPboc15() throws CardResponseException, IOException {
		// This is the same SFI 0x15 as getPublic15, but it reads only the first 0x21 (33) bytes.
		byte[] initCmd = StringUtil.hexStringToByteArray("00B0950021");
		return this.transceive(initCmd);
	}

	public PbocInfo getPbocInfo() throws CardResponseException, IOException {
		byte[] response = getPboc15();
		PbocInfo pbocInfo = PbocInfo.parseFrom(StringUtil.byteArrayToHexString(response));
		SdkLog.d(TAG, "getPbocInfo=", pbocInfo);
		return pbocInfo;
	}

	public byte[] initializeForPurchase(String params) throws CardResponseException, IOException {
		// Lc 0B declares 11 bytes, which is 22 hex digits. Only shorter input is rejected.
		if (params.length() < 22) {
			throw new IllegalArgumentException("参数长度不正确！" + params);
		}
		String initCmd = "805001020B" + params;
		byte[] cmdBytes = StringUtil.hexStringToByteArray(initCmd);
		return this.transceive(cmdBytes);
	}

	public InitializeForPurchase initForPurchase(String params) throws CardResponseException, IOException {
		byte[] response = initializeForPurchase(params);
		InitializeForPurchase purchase = InitializeForPurchase.parseFrom(StringUtil.byteArrayToHexString(response));
		SdkLog.d(TAG, "initForPurchase=", purchase);
		return purchase;
	}

	public byte[] debitForPurchase(String params) throws CardResponseException, IOException {
		// Lc 0F declares 15 bytes, which is 30 hex digits.
		if (params.length() < 30) {
			throw new IllegalArgumentException("参数长度不正确！");
		}
		String initCmd = "805401000F" + params;
		byte[] cmdBytes = StringUtil.hexStringToByteArray(initCmd);
		return this.transceive(cmdBytes);
	}

	public TransRecord lastRecord() throws IOException {
		byte[] apdu = StringUtil.hexStringToByteArray("00B201C400");
		TransRecord record = null;
		try {
			// A status error is swallowed and null is returned. IOException still propagates.
			record = TransRecord.parseFrom(StringUtil.byteArrayToHexString(this.transceive(apdu)));
		} catch (CardResponseException e) {
			e.printStackTrace();
		}
		return record;
	}

	public List<String> getRecord() throws CardResponseException, IOException {
		List<String> listAll = new ArrayList<String>();
		// Reads records 1 to 10 at most. Each stored string keeps its trailing 9000.
		for (int i = 1; i < 11; i++) {
			// P2 C4 is SFI 0x18 shifted left by three, with low bits 100, so P1 is taken as the
			// record number. Example: i = 3 gives 00B203C400.
			String command = "00B2" + StringUtil.byteArrayToHexString(new byte[]{(byte) i}) + "C400";
			byte[] ret = this.transceiveUnchecked(StringUtil.hexStringToByteArray(command));
			// 6A83: record not found
			if (ret[ret.length - 2] == 0x6a && Integer.parseInt(StringUtil.byteToHexString(ret[ret.length - 1]), 16) == 131) {
				break;
			} else {
				checkResponse(ret);
				listAll.add(StringUtil.byteArrayToHexString(ret));
			}
		}
		return listAll;
	}

	/**
	 * 取随机数 ⇒ 4 byte
	 *
	 * @return 去掉状态字后的随机数
	 */
	public byte[] getChallenge() throws CardResponseException, IOException {
		byte[] resp = this.transceive(new byte[]{(byte) 0x00, (byte) 0x84, (byte) 0x00, (byte) 0x00, (byte) 0x04});
		// The two status bytes are stripped. checkResponse guarantees at least two, so the length
		// is never negative.
		byte[] data = new byte[resp.length - 2];
		System.arraycopy(resp, 0, data, 0, data.length);
		return data;
	}

	/**
	 * SFI更新二进制指令
	 * @param sfi          SFI
	 * @param sfiOffset    SFI文件偏移地址
	 * @param updateContent 更新内容
	 * @return 更新结果字节数组
	 * @throws CardResponseException 当卡片返回状态异常时抛出异常
	 * @throws IOException           当IO操作出错时抛出异常
	 * */
	public byte[] updateBinary(byte sfi, int sfiOffset, byte... updateContent) throws CardResponseException, IOException {
		ByteBuffer buf = ByteBuffer.allocate(5 + updateContent.length);
		buf.put((byte) 0x04).put((byte) 0xD6); // CLA , INS
		buf.put(sfi2p1(sfi));
		// Only offsets 0 to 255 survive the cast. Higher bits are dropped silently.
		buf.put((byte) sfiOffset);
		// The content must be 255 bytes or fewer, because Lc is one byte.
		buf.put((byte) updateContent.length);
		buf.put(updateContent);
		return this.transceive(buf.array());
	}

	/**
	 * 余额
	 *
	 * @return 去掉状态字后的余额
	 */
	public byte[] getBalance() throws CardResponseException, IOException {
		// Le 04 asks for the 4-byte balance, followed by the status word.
		byte[] resp = this.transceive(StringUtil.hexString2Bytes("805C000204"));
		byte[] data = new byte[resp.length - 2];
		System.arraycopy(resp, 0, data, 0, data.length);
		return data;
	}

	public String getBalanceHex() throws CardResponseException, IOException {
		byte[] byteBalance = this.getBalance();
		return StringUtil.byteArrayToHexString(byteBalance);
	}


	/**
	 * 流水证明
	 *
	 * @param sequence  确认码
	 * @return 卡片响应
	 */
	public byte[] getTransactionProve(byte[] sequence) throws CardResponseException, IOException {
		ByteBuffer buf = ByteBuffer.allocate(6 + sequence.length);
		buf.put((byte) 0x80).put((byte) 0x5A).put((byte) 0x00).put((byte) 0x06);
		// The final 0x08 is Le, expecting 8 bytes back. That is why the buffer is 6 bytes larger
		// than sequence.
		buf.put((byte) sequence.length).put(sequence).put((byte) 0x08);
		return this.transceive(buf.array());
	}

	/**
	 * pin验证，APDU：0020000003 + PIN
	 *
	 * @return 响应前两个字节是否为9000
	 * @throws CardResponseException
	 * @throws IOException
	 */
	public boolean verify(String password) throws CardResponseException, IOException {
		// Lc 03 declares three bytes, so password must be exactly six hex digits.
		String verifyCmd = "0020000003" + password;
		byte[] bytes = this.transceive(StringUtil.hexStringToByteArray(verifyCmd));
		// transceive has already thrown unless the response ends in 9000. A false result can only
		// happen if data comes before the status word.
		return bytes[0] == (byte) 0x90 && bytes[1] == (byte) 0x0;
	}

	private void checkResponse(byte[] response) throws CardResponseException {
		if (response == null || response.length < 2) {
			throw new CardResponseException("卡片返回状态异常:" + StringUtil.byteArrayToHexString(response));
		}
		// The status word is always the last two bytes, so anything other than a trailing 90 00 is
		// rejected, whatever data comes before it.
		if (response[response.length - 2] != (byte) 0x90 || response[response.length - 1] != 0x00) {
			throw new CardResponseException("卡片返回状态异常:" + StringUtil.byteArrayToHexString(response));
		}
	}
}
