package com.ellato.lnt.pay.nfc;

import android.nfc.Tag;
import android.nfc.tech.MifareClassic;

import cc.lotuscard.LotusCardManager;

import com.ellato.lnt.pay.LNT;
import com.ellato.lnt.pay.nfc.mifare.HistoryArea;
import com.ellato.lnt.pay.nfc.mifare.IssueArea;
import com.ellato.lnt.pay.nfc.mifare.PublicArea;
import com.ellato.lnt.pay.nfc.mifare.Wallet;
import com.ellato.lnt.pay.nfc.mifare.WalletArea;
import com.ellato.util.ArrayTookit;
import com.ellato.util.SdkLog;
import com.ellato.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TagMifareService {

    public static final String TAG = "TagMifareService";
    /** 交易历史记录分布的块区 */
    private static final int[] historyBlock = new int[]{48, 49, 50, 52, 53, 54, 56, 57, 58, 60, 61, 62};
    private Tag tag;
    private MifareClassic nfcTag;

    public TagMifareService(Tag tag) {
        // nfcTag is set only in phone mode; otherwise every operation goes to LotusCardManager and
        // tag and nfcTag stay null.
        if (LNT.isReadWithPhone()) {
            this.tag = tag;
            nfcTag = MifareClassic.get(this.tag);
        }
    }

    public MifareClassic getNfcTag() {
        return nfcTag;
    }

    public void setNfcTag(MifareClassic nfcTag) {
        this.nfcTag = nfcTag;
    }

    /**
     * 连接
     */
    public void tagConnect() throws IOException {
        if (LNT.isReadWithPhone()) {
            nfcTag.connect();
        }
    }

    /**
     * 关闭
     */
    public void tagClose() {
        if (LNT.isReadWithPhone()) {
            try {
                // A failed close is ignored so that cleanup never throws.
                nfcTag.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * 带有命令通讯
     *
     * @param command 命令参数值
     */
    public byte[] transceive(byte[] command) throws IOException {
        byte[] response;
        if (LNT.isReadWithPhone()) {
            response = nfcTag.transceive(command);
        } else {
            response = LotusCardManager.getInstance().transceive(command);
        }
        SdkLog.d(TAG, "SEND APDU=" + StringUtil.byteArrayToHexString(command) + ",RESPONSE=" + StringUtil.byteArrayToHexString(response));
        return response;
    }

    /**
     * 读取发行区
     */
    public IssueArea getIssueArea(byte[] key) throws IOException {
        try {
            boolean isAuthenticated = authenticateSectorWithKeyA(1, key);
            if (!isAuthenticated) {
                throw new IOException("读取发行区数据异常:" + (isAuthenticated ? "" : " 块认证失败！"));
            }
            byte[] dataIsuseArea = readBlock(1, 0);
            return IssueArea.parseFrom(StringUtil.byteArrayToHexString(dataIsuseArea));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * 读取历史记录区
     */
    public HistoryArea getHistoryArea(int recordNum, byte[] key) {
        try {
            // recordNum is used as a sector number and only block 0 of it is read.
            boolean isAuthenticated = authenticateSectorWithKeyA(recordNum, key);
            if (!isAuthenticated) {
                throw new IOException("读取历史区数据异常:" + (isAuthenticated ? "" : "块认证失败！"));
            }
            byte[] historyAreaData = readBlock(recordNum, 0);
            return HistoryArea.parseFrom(StringUtil.byteArrayToHexString(historyAreaData));
        } catch (Throwable t) {
            throw rethrow(t);
        }

    }

    /**
     * 读公共信息区
     *
     * @param backUp 备用块  true-使用备用块
     */
    public byte[] getPublicAreaData(byte[] key, boolean backUp) {

        try {
            boolean isAuthenticated = authenticateSectorWithKeyA(4, key);
            if (!isAuthenticated) {
                throw new IOException("读取公共信息区异常:" + (isAuthenticated ? "" : "块认证失败！"));
            }
            return readBlock(4, (backUp ? 1 : 0));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public PublicArea getPublicArea(byte[] key, boolean isBackUp) {
        PublicArea publicArea = PublicArea.parseFrom(StringUtil.byteArrayToHexString(getPublicAreaData(key, isBackUp)));
        SdkLog.d(TAG, "PublicArea-------", publicArea);
        return publicArea;
    }

    public byte[] getWalletAreaData(byte[] key) {

        try {
            boolean isAuthenticated = authenticateSectorWithKeyA(2, key);

            if (!isAuthenticated) {
                throw new IOException("读取钱包区数据异常:" + (isAuthenticated ? "" : "块认证失败！"));
            }

            return readBlock(2, 0);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public WalletArea getWalletArea(byte[] key) {
        WalletArea walletArea = WalletArea.parseFrom(StringUtil.byteArrayToHexString(getWalletAreaData(key)));
        SdkLog.d(TAG, "WalletArea-------", walletArea);
        return walletArea;
    }

    public Wallet getWallet(byte[] key, boolean backUp) {
        try {
            boolean isAuthenticated = authenticateSectorWithKeyA(2, key);
            if (!isAuthenticated) {
                throw new IOException("读取钱包区数据异常:" + (isAuthenticated ? "" : "块认证失败！"));
            }
            // true reads the copy (absolute block 10), false the main wallet (absolute block 9),
            // matching the blocks that decrement and recoverWallet use.
            byte[] WalletAreaData = readBlock(2, (backUp ? 2 : 1));

            return Wallet.parseFrom(StringUtil.byteArrayToHexString(WalletAreaData));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * 恢复钱包
     */
    public boolean recoverWallet(boolean toBackup) throws IOException {
        // 恢复的源块
        int sourceBlock = (toBackup ? 9 : 10);
        // 转移的目标块
        int targetBlock = (!toBackup ? 9 : 10);
        if (LNT.isReadWithPhone()) {
            // 恢复
            nfcTag.restore(sourceBlock);
            // 转移
            nfcTag.transfer(targetBlock);
        } else {
            LotusCardManager.getInstance().restore(sourceBlock);
        }

        // Always true; a failure shows up only as a thrown exception.
        return true;
    }

    /**
     * 覆盖块
     */
    public boolean coverWallet(boolean toBackup, byte[] key) {
        try {
            boolean isAuthenticated = authenticateSectorWithKeyA(2, key);
            if (!isAuthenticated) {
                throw new IOException("钱包区数据覆盖异常:" + (isAuthenticated ? "" : " 块认证失败！"));
            }
            int sourceBlock = (toBackup ? 9 : 10);
            int targetBlock = (!toBackup ? 9 : 10);
            if (LNT.isReadWithPhone()) {
                // 恢复
                nfcTag.restore(sourceBlock);
                // 转移
                nfcTag.transfer(targetBlock);
            } else {
                LotusCardManager.getInstance().restore(sourceBlock);
            }

            return true;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }


    /***
     * 恢复公共信息区
     *
     * @param backToBlock4 true-用主块覆盖副本块，false-用副本块覆盖主块
     */
    public void recoverPublicArea(byte[] keyA, boolean backToBlock4) {
        try {
            boolean isAuthenticated = authenticateSectorWithKeyA(4, keyA);
            if (!isAuthenticated) {
                throw new IOException("恢复公共信息区异常:" + (isAuthenticated ? "" : " 块认证失败！"));
            }
            if (backToBlock4) {
                // Main block 0 is read before writing so the copy in block 1 receives its current
                // contents.
                writeBlock(4, 1, readBlock(4, 0));
            } else {
                writeBlock(4, 0, readBlock(4, 1));
            }

        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * 获取卡片余额
     */
    public byte[] getBalance(byte[] key) {
        try {
            boolean isAuthenticated = authenticateSectorWithKeyA(2, key);
            if (!isAuthenticated) {
                throw new IOException("读取余额数据异常:" + (isAuthenticated ? "" : "块认证失败！"));
            }
            byte[] wallet = readBlock(2, 1);
            byte balanc[] = new byte[4];
            // The value block stores the balance least significant byte first, so the 4 bytes are
            // reversed to big-endian. Example: 10 27 00 00 becomes 00 00 27 10, which is 0x2710 =
            // 10000.
            System.arraycopy(wallet, 0, balanc, 0, balanc.length);
            return ArrayTookit.reverseBytes(balanc);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public String getBalanceHex(byte[] key) {
        return StringUtil.byteArrayToHexString(getBalance(key));
    }

    /**
     * 写公共信息区
     */
    public void writePublicArea(byte[] key, byte[] areaData) {
        try {
            boolean isAuthenticated = authenticateSectorWithKeyA(4, key);
            if (!isAuthenticated) {
                throw new IOException("写公共信息区异常:" + (isAuthenticated ? "" : " 块认证失败！"));
            }
            writeBlock(4, 0, areaData);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public void writePublicArea(byte[] areaData) {
        // Absolute block 16 is sector 4 block 0. No authentication happens here, so sector 4 has
        // to be authenticated first.
        writeBlock(16, areaData);
    }

    /**
     * 写公共信息区副本
     */
    public void writePublicAreaBackup(byte[] key, byte[] backupAreaData) {
        try {
            boolean isAuthenticated = authenticateSectorWithKeyA(4, key);
            if (!isAuthenticated) {
                throw new IOException("写公共信息区副本异常:" + (isAuthenticated ? "" : " 块认证失败！"));
            }
            writeBlock(4, 1, backupAreaData);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public void writePublicAreaBackup(byte[] backupAreaData){
        // Absolute block 17 is sector 4 block 1, the copy, and likewise needs sector 4
        // authenticated first.
        writeBlock(17, backupAreaData);
    }

    /**
     * 写发行区
     */
    public void writeIssueArea(byte[] key, byte[] issueAreaData) {
        boolean isAuthenticated = authenticateSectorWithKeyA(1, key);
        if (isAuthenticated) {
            // Writes sector 1 block 1, while getIssueArea reads block 0.
            writeBlock(1, 1, issueAreaData);
        } else {
            throw rethrow(new IOException("写发行区异常: 块认证失败！"));
        }
    }

    /****
     *  钱包减值
     */
    public void decrement(byte[] key, int delta) {
        try {
            boolean isAuthenticated = authenticateSectorWithKeyA(2, key);
            if (!isAuthenticated) {
                throw new IOException("钱包减值异常:" + (isAuthenticated ? "" : " 块认证失败！"));
            }
            if (LNT.isReadWithPhone()) {
                // On the phone, decrement only changes the card's internal value register;
                // transfer(9) writes the result back to block 9. Without it the balance is
                // unchanged.
                nfcTag.decrement(9, delta);
                nfcTag.transfer(9);
            } else {
                LotusCardManager.getInstance().decrement(9, delta);
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * 写历史记录
     *
     * @param blocksIndex 写的块序号
     * @param recordData  交易记录信息
     */
    public void writeRecord(int blocksIndex, byte[] keyA, byte[] recordData) {
        int blockNum = historyBlock[blocksIndex];
        // Sector 4 holds blocks 4n to 4n+3, so dividing by 4 gives the sector to authenticate,
        // e.g. 52 / 4 = 13.
        int SectorNum = blockNum / 4;
        boolean isAuthenticated = authenticateSectorWithKeyA(SectorNum, keyA);
        if (isAuthenticated) {
            writeBlock(blockNum, recordData);
        } else {
            throw rethrow(new IOException("写历史记录异常: 块认证失败！"));
        }
    }

    /**
     * 读交易记录
     *
     * @param blocksIndex 读的块序号
     */
    public HistoryArea readHisRecord(int blocksIndex, byte[] keyA) {
        try {
            int blockNum = historyBlock[blocksIndex];
            int SectorNum = blockNum / 4;
            boolean isAuthenticated = authenticateSectorWithKeyA(SectorNum, keyA);
            if (!isAuthenticated) {
                throw new IOException("读历史记录异常:" + (isAuthenticated ? "" : " 块认证失败！"));
            }
            byte[] data = readBlock(blockNum);
            return HistoryArea.parseFrom(StringUtil.byteArrayToHexString(data));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * 读扇区12至15的全部记录块
     *
     * @return 各记录块的原始数据
     */
    public List<byte[]> readRecord(byte[] key) throws IOException {
        List<byte[]> data = new ArrayList<byte[]>();
        // 认证结果不检查，直接读块
        authenticateSectorWithKeyA(12, key);
        // Yields 12 blocks in the same order as historyBlock, so list index i matches blocksIndex
        // i.
        data.add(readBlock(12, 0));
        data.add(readBlock(12, 1));
        data.add(readBlock(12, 2));
        authenticateSectorWithKeyA(13, key);
        data.add(readBlock(13, 0));
        data.add(readBlock(13, 1));
        data.add(readBlock(13, 2));
        authenticateSectorWithKeyA(14, key);
        data.add(readBlock(14, 0));
        data.add(readBlock(14, 1));
        data.add(readBlock(14, 2));
        authenticateSectorWithKeyA(15, key);
        data.add(readBlock(15, 0));
        data.add(readBlock(15, 1));
        data.add(readBlock(15, 2));
        return data;
    }


    public boolean authenticateSectorWithKeyA(int sectorIndex, byte[] key) {
        try {
            return (LNT.isReadWithPhone() ? nfcTag.authenticateSectorWithKeyA(sectorIndex, key) : LotusCardManager.getInstance().authenticateSectorWithKeyA(sectorIndex, key));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public byte[] readBlock(int sectorIndex, int blockIndex) {
        try {
            byte[] data = null;
            if (LNT.isReadWithPhone()) {
                // sectorToBlock gives the sector's first block, so blockIndex is an offset; 3
                // would be the trailer.
                int block = nfcTag.sectorToBlock(sectorIndex);
                data = nfcTag.readBlock(block + blockIndex);
            } else {
                int block = LotusCardManager.getInstance().sectorToBlock(sectorIndex);
                data = LotusCardManager.getInstance().readBlock(block + blockIndex);
            }
            return data;
        } catch (Throwable t) {
            throw rethrow(t);
        }


    }

    public byte[] readBlock(int blockIndex) {
        try {
            return (LNT.isReadWithPhone() ? nfcTag.readBlock(blockIndex) : LotusCardManager.getInstance().readBlock(blockIndex));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private byte[] writeBlock(int SectorNum, int BlockNum, byte[] data) {
        int blockindex = (LNT.isReadWithPhone() ? nfcTag.sectorToBlock(SectorNum) : LotusCardManager.getInstance().sectorToBlock(SectorNum));
        writeBlock(blockindex + BlockNum, data);
        return data;
    }

    private void writeBlock(int blockIndex, byte[] data) {
        try {
            SdkLog.d(TAG, "----写扇区----块:" + blockIndex + "----data:", Arrays.toString(data));

            if (LNT.isReadWithPhone()) {
                nfcTag.writeBlock(blockIndex, data);
            } else {
                boolean result = LotusCardManager.getInstance().writeBlock(blockIndex, data);
                SdkLog.d(TAG, "----写扇区----块:" + blockIndex + "----result:", result);
                // The phone API signals a failed write by throwing, but LotusCardManager returns
                // false, so it is turned into an IOException here to keep both paths alike.
                if (!result) {
                    throw new IOException("写扇区异常: 块" + blockIndex + "写入失败！");
                }
            }
            SdkLog.d(TAG, blockIndex + "----写扇区---完-");

        } catch (Throwable t) {
            throw rethrow(t);
        }


    }


    private int parseBalance(byte[] data) {
        byte balanc[] = new byte[4];
        System.arraycopy(data, 0, balanc, 0, balanc.length);
        // An 8-digit hex value above 7FFFFFFF, e.g. FFFFFFFF, makes Integer.parseInt throw
        // NumberFormatException.
        return Integer.parseInt(StringUtil.byteArrayToHexString(ArrayTookit.reverseBytes(balanc)), 16);
    }


    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }


}
