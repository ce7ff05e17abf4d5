/*
 * Stand-in for a Lingnan Tong (LNT) transit card, as it lies on the Lotus reader stand-in
 * (LotusCardManager). One card is both a CPU card (PSE DDF1 with the public information file 0x15
 * and the card status file 0x11; PBOC e-purse ADF3 with its parameter file, balance, purchase
 * records in SFI 0x18, INITIALIZE/DEBIT FOR PURCHASE and transaction proves) and, when made as an
 * M1-emulating wallet (walletType 00), a MIFARE Classic 1K image behind ADF1 (issue area, wallet
 * area with value block and backup, public area and backup, twelve history blocks). It answers the
 * APDUs and sector operations the LNT SDK sends and keeps its state. It does not verify MAC1; it
 * makes TAC and MAC2 from its own state. Sector keys are those keyA() gives, which the LNT stand-in
 * server hands out.
 */
package cc.lotuscard;

import com.ellato.lnt.pay.Constant;
import com.ellato.util.StringUtil;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class LntCard {

	private static final byte[] ISSUE_KEY = StringUtil.hexStringToByteArray("A0A1A2A3A4A5");
	private static final byte[] DEFAULT_KEY = StringUtil.hexStringToByteArray("FFFFFFFFFFFF");
	private static final int[] HISTORY_BLOCKS = {48, 49, 50, 52, 53, 54, 56, 57, 58, 60, 61, 62};
	private static final SecureRandom RANDOM = new SecureRandom();
	private static int cards;

	private final boolean m1Wallet;
	private final byte[] physicalNo;
	private final String logicalNo;
	private final byte[] publicInfo;
	private final byte[] pbocInfo = new byte[33];
	private final byte[] status = new byte[16];
	private final byte[][] blocks = new byte[64][];
	private final LinkedList<byte[]> records = new LinkedList<>();
	private final Map<Integer, byte[]> proves = new HashMap<>();
	private int purse;
	private int sequence;
	private int onlineSeq;
	private byte[] selected;
	private byte[] purchase;
	private int authSector = -1;
	private int failedWrites = -1;

	/** A card holding balance (cents) in its CPU e-purse, or in its M1 wallet when m1Wallet. */
	public LntCard(boolean m1Wallet, int balance) {
		int n;
		synchronized (LntCard.class) {
			n = ++cards;
		}
		this.m1Wallet = m1Wallet;
		physicalNo = StringUtil.hexStringToByteArray(String.format("5A4C0000%08X", n));
		logicalNo = String.format("581001%010d", n);
		String authCode = md5("auth", physicalNumber()).substring(0, 8);
		// issuer, logical number, card type, wallet mark and version, auth code, dates, device to service codes,
		// issuers, area code, regional serial, area card type, its validity, reserve, extended service and info
		publicInfo = StringUtil.hexStringToByteArray("4C4E540000000001" + logicalNo + "0001" + "01" + authCode
				+ "202401012034123120240101" + "01000100010000000000010000" + "0100" + "0000000000000000" + "0001"
				+ "20341231" + "FF" + "0000" + "000000000000000000000000000000000000000000");
		System.arraycopy(StringUtil.hexStringToByteArray("000186A0"), 1, pbocInfo, 1, 3); // enabled, limit 1000.00
		String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		if (m1Wallet) {
			for (int i = 0; i < blocks.length; i++) {
				blocks[i] = new byte[16];
			}
			blocks[4] = StringUtil.hexStringToByteArray(logicalNo + authCode + "00000000");
			blocks[8] = StringUtil.hexStringToByteArray("0003E800000000000000000000000000"); // enabled, limit 1000 yuan
			blocks[9] = valueBlock(balance, 9);
			blocks[10] = valueBlock(balance, 9);
			blocks[16] = StringUtil.hexStringToByteArray("0000000200010000FFFFFD0000000000");
			blocks[17] = blocks[16].clone();
			blocks[48] = StringUtil.hexStringToByteArray("000014" + StringUtil.byteArrayToHexString(StringUtil.get3BytesBigEndian(balance))
					+ "00000000" + now.substring(2));
		} else {
			purse = balance;
			onlineSeq = 1;
			records.add(StringUtil.hexStringToByteArray("0001000000" + StringUtil.byteArrayToHexString(StringUtil.get4BytesBigEndian(balance))
					+ "02000000000000" + now));
		}
	}

	/** Keys A of the M1 sectors: the issue key (sectors 1 and 12-15) is one for all cards, wallet and public keys are the card's own. */
	public static byte[] keyA(int sector, String physicalNo) {
		if (sector == 1 || sector >= 12 && sector <= 15) {
			return ISSUE_KEY.clone();
		} else if (sector == 2 || sector == 4) {
			return StringUtil.hexStringToByteArray(md5("key" + sector, physicalNo).substring(0, 12));
		}
		return DEFAULT_KEY.clone();
	}

	public String physicalNumber() {
		return StringUtil.byteArrayToHexString(physicalNo);
	}

	public String logicalNumber() {
		return logicalNo;
	}

	/** Balance in cents: the M1 wallet's value block, or the CPU e-purse. */
	public synchronized int balance() {
		return m1Wallet ? value(blocks[9]) : purse;
	}

	/** Trade records held: purchase records in SFI 0x18, or filled M1 history blocks. */
	public synchronized int recordCount() {
		if (!m1Wallet) {
			return records.size();
		}
		int count = 0;
		for (int block : HISTORY_BLOCKS) {
			count += Arrays.equals(blocks[block], new byte[16]) ? 0 : 1;
		}
		return count;
	}

	/** True once the user list mark of the card status file is set. */
	public synchronized boolean blacklisted() {
		return status[0] != 0;
	}

	/** From now on the card refuses writes of the block (as a worn block, or a card taken away as it is written). */
	public synchronized void failWrites(int block) {
		failedWrites = block;
	}

	byte[] id() {
		return physicalNo.clone();
	}

	synchronized byte[] transceive(byte[] apdu) {
		// The class byte apdu[0] is never checked, whereas an ISO 7816-4 card answers 6E00 to a
		// class it does not support.
		int ins = apdu[1] & 0xFF;
		int p1 = apdu[2] & 0xFF;
		int p2 = apdu[3] & 0xFF;
		byte[] data = apdu.length > 5 ? Arrays.copyOfRange(apdu, 5, 5 + (apdu[4] & 0xFF)) : new byte[0];
		boolean inPurse = Arrays.equals(selected, Constant.ADF3);
		switch (ins) {
			case 0xFE: // physical number and extended info
				return ok(physicalNo, StringUtil.hexStringToByteArray("01020304"));
			case 0xFB: // online and offline transaction sequence
				return ok(StringUtil.get2BytesBigEndian(onlineSeq), StringUtil.get2BytesBigEndian(sequence));
			case 0xA4:
				if (Arrays.equals(data, Constant.DDF1) || Arrays.equals(data, Constant.ADF3) || m1Wallet && Arrays.equals(data, Constant.ADF1)) {
					selected = data;
					return ok();
				}
				return sw(0x6A82);
			case 0xB0: {
				byte[] file = file(p1 & 0x1F);
				if (file == null) {
					return sw(0x6A82);
				}
				// The offset in P2 is ignored and reads always start at byte 0, unlike ISO 7816-4
				// READ BINARY, which reads from the P2 offset.
				int le = apdu[4] == 0 ? 256 : apdu[4] & 0xFF;
				return ok(Arrays.copyOf(file, Math.min(le, file.length)));
			}
			case 0xD6: {
				byte[] file = file(p1 & 0x1F);
				if (file == null || p2 + data.length > file.length) {
					return sw(0x6A82);
				}
				System.arraycopy(data, 0, file, p2, data.length);
				return ok();
			}
			case 0x84:
				// This always gives four bytes, whatever Le asks, while ISO 7816-4 GET CHALLENGE
				// returns Le bytes.
				return ok(random(4));
			case 0x5C:
				// P2, which picks the e-purse or the passbook in PBOC GET BALANCE, is ignored
				// here.
				return inPurse ? ok(StringUtil.get4BytesBigEndian(purse)) : sw(0x6985);
			case 0xB2:
				if (!inPurse || (p2 >> 3) != 0x18 || p1 < 1 || p1 > records.size()) {
					return sw(0x6A83);
				}
				return ok(records.get(p1 - 1));
			case 0x50: { // INITIALIZE FOR PURCHASE: key index, amount, terminal number
				int amount = (int) Long.parseLong(StringUtil.byteArrayToHexString(Arrays.copyOfRange(data, 1, 5)), 16);
				if (!inPurse) {
					return sw(0x6985);
				}
				if (amount > purse) {
					return sw(0x9401);
				}
				purchase = data;
				return ok(StringUtil.get4BytesBigEndian(purse), StringUtil.get2BytesBigEndian(sequence), new byte[3],
						new byte[]{0x01, 0x00}, random(4));
			}
			case 0x54: { // DEBIT FOR PURCHASE: terminal sequence, date, time, MAC1
				if (!inPurse || purchase == null) {
					return sw(0x6985);
				}
				String amountHex = StringUtil.byteArrayToHexString(Arrays.copyOfRange(purchase, 1, 5));
				String terminal = StringUtil.byteArrayToHexString(Arrays.copyOfRange(purchase, 5, 11));
				String dateTime = StringUtil.byteArrayToHexString(Arrays.copyOfRange(data, 4, 11));
				purse -= Integer.parseInt(amountHex, 16);
				sequence++;
				records.addFirst(StringUtil.hexStringToByteArray(String.format("%04X000000", sequence) + amountHex + "06" + terminal + dateTime));
				if (records.size() > 10) {
					records.removeLast();
				}
				String state = physicalNumber() + sequence + amountHex + terminal + StringUtil.byteArrayToHexString(data);
				byte[] tac = StringUtil.hexStringToByteArray(md5("tac", state).substring(0, 8));
				byte[] mac2 = StringUtil.hexStringToByteArray(md5("mac2", state).substring(0, 8));
				proves.put(sequence, concat(mac2, tac));
				purchase = null;
				return ok(tac, mac2);
			}
			case 0x5A: { // GET TRANSACTION PROVE of the purchase that ended with this sequence
				byte[] prove = proves.get(Integer.parseInt(StringUtil.byteArrayToHexString(data), 16));
				return prove != null ? ok(prove) : sw(0x9406);
			}
			default:
				return sw(0x6D00);
		}
	}

	synchronized boolean authenticate(int sector, byte[] key) {
		// Keys are checked against keyA(), not the sector trailers, so writing a trailer block
		// changes no key as it would on MIFARE Classic, and there is no key B.
		authSector = m1Wallet && Arrays.equals(key, keyA(sector, physicalNumber())) ? sector : -1;
		return authSector >= 0;
	}

	synchronized byte[] readBlock(int block) throws IOException {
		return check(block).clone();
	}

	synchronized boolean writeBlock(int block, byte[] data) {
		if (block / 4 != authSector || block == failedWrites || data == null || data.length != 16) {
			return false;
		}
		blocks[block] = data.clone();
		return true;
	}

	/** Decrement of a value block, transferred into the same block. */
	synchronized void decrement(int block, int delta) throws IOException {
		if (!isValue(check(block))) {
			throw new IOException("not a value block: " + block);
		}
		blocks[block] = valueBlock(value(blocks[block]) - delta, blocks[block][12]);
	}

	/** Restore of a wallet value block, transferred into the other one (9 into 10, 10 into 9). */
	synchronized void restore(int block) throws IOException {
		if (!isValue(check(block))) {
			throw new IOException("not a value block: " + block);
		}
		blocks[block == 9 ? 10 : 9] = blocks[block].clone();
	}

	private byte[] check(int block) throws IOException {
		if (block < 0 || block >= 64 || block / 4 != authSector) {
			throw new IOException("sector not authenticated for block " + block);
		}
		return blocks[block];
	}

	private byte[] file(int sfi) {
		if (Arrays.equals(selected, Constant.DDF1)) {
			return sfi == 0x15 ? publicInfo : sfi == 0x11 ? status : null;
		}
		return Arrays.equals(selected, Constant.ADF3) && sfi == 0x15 ? pbocInfo : null;
	}

	private static byte[] valueBlock(int value, int address) {
		byte[] v = com.ellato.util.ArrayTookit.reverseBytes(StringUtil.get4BytesBigEndian(value));
		byte[] block = concat(v, com.ellato.util.ArrayTookit.invertBits(v), v, new byte[]{(byte) address, (byte) ~address, (byte) address, (byte) ~address});
		return block;
	}

	private static int value(byte[] block) {
		return (int) Long.parseLong(StringUtil.byteArrayToHexString(com.ellato.util.ArrayTookit.reverseBytes(Arrays.copyOf(block, 4))), 16);
	}

	private static boolean isValue(byte[] block) {
		return Arrays.equals(valueBlock(value(block), block[12]), block);
	}

	private static byte[] ok(byte[]... parts) {
		return concat(concat(parts), new byte[]{(byte) 0x90, 0x00});
	}

	private static byte[] sw(int sw) {
		return StringUtil.get2BytesBigEndian(sw);
	}

	private static byte[] concat(byte[]... parts) {
		int length = 0;
		for (byte[] part : parts) {
			length += part.length;
		}
		byte[] result = new byte[length];
		int offset = 0;
		for (byte[] part : parts) {
			System.arraycopy(part, 0, result, offset, part.length);
			offset += part.length;
		}
		return result;
	}

	private static byte[] random(int length) {
		byte[] bytes = new byte[length];
		RANDOM.nextBytes(bytes);
		return bytes;
	}

	private static String md5(String label, String data) {
		try {
			return StringUtil.byteArrayToHexString(MessageDigest.getInstance("MD5").digest((label + data).getBytes("UTF-8")));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
