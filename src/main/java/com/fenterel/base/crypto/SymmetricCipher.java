package com.fenterel.base.crypto;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * Each DES cipher is created once per object and reused for every call.
 */
public class SymmetricCipher {

    private Cipher encryptCipher = null;

    private Cipher decryptCipher = null;

    
    /**
     * Byte[]再转为16进制String
     */
    public static String toHex(final byte[] buffer) {
        final int iBytes = buffer.length;
        final StringBuffer sb = new StringBuffer(iBytes * 2);
        int temp;
        for (int i = 0; i < iBytes; ++i) {
            // Java bytes are signed, so adding 256 maps -128..-1 to 128..255. For example,
            // (byte)0xAB is -85, which becomes 171 and prints as "ab".
            temp = buffer[i];
            while (temp < 0) {
                temp = 256 + temp;
            }
            // Pads one-digit values so every byte gives exactly two lowercase hex digits.
            if (temp < 16) {
                sb.append("0");
            }
            sb.append(Integer.toString(temp, 16));
        }
        return sb.toString();
    }

    /**
     * 将16进制String转为的为Byte[]
     */
    public static byte[] fromHex(final String hexString) {
        // Needs an even number of hex digits. With an odd count the last pair runs past the end
        // and throws; a non-hex pair throws NumberFormatException.
        final byte[] byte_array = hexString.getBytes();
        final int mlen = byte_array.length;
        final byte[] ovalue = new byte[mlen / 2];
        for (int i = 0; i < mlen; i += 2) {
            final String hex = new String(byte_array, i, 2);
            // Values 128..255 wrap back to negative bytes, undoing toHex.
            ovalue[i / 2] = (byte) Integer.parseInt(hex, 16);
        }
        return ovalue;
    }

    /**
     * 构造函
     */
    public SymmetricCipher(final String key) throws InvalidKeyException, NoSuchAlgorithmException,
                                            NoSuchPaddingException {
        // The key string is turned into bytes with the platform default charset.
        final Key k = toKey(key.getBytes());
        // "DES" alone takes the provider's default mode and padding. Encrypt and decrypt must use
        // the same transformation.
        encryptCipher = Cipher.getInstance("DES");
        encryptCipher.init(Cipher.ENCRYPT_MODE, k);
        decryptCipher = Cipher.getInstance("DES");
        decryptCipher.init(Cipher.DECRYPT_MODE, k);
    }

    private static String defaultKey = "YOUR_KEY";

    public SymmetricCipher() throws InvalidKeyException, NoSuchAlgorithmException,
                            NoSuchPaddingException {
        this(defaultKey);
    }

    /**
     * 加密
     */
    public byte[] encrypt(final byte[] data) throws BadPaddingException, IllegalBlockSizeException {
        return encryptCipher.doFinal(data);
    }

    
    public String encrypt(final String data) throws BadPaddingException,
                                            IllegalBlockSizeException {

        return SymmetricCipher.toHex(encrypt( data.getBytes()));
    }

    
    public byte[] decrypt(final byte[] d) throws BadPaddingException, IllegalBlockSizeException {
        return decryptCipher.doFinal(d);
    }

    
    public String decrypt(final String encryptedTxt) throws BadPaddingException,
                                                IllegalBlockSizeException {
        return new String(decrypt(SymmetricCipher.fromHex(encryptedTxt)));
    }

 
    private Key toKey(final byte[] key) {
        // A DES key is 8 bytes. Longer keys are cut to the first 8 bytes, and shorter ones are
        // filled out with zero bytes.
        final byte[] k = new byte[8];
        for (int i = 0; i < key.length && i < k.length; i++) {
            k[i] = key[i];
        }
        return new SecretKeySpec(k, "DES");
    }


}
