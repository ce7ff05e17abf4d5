package com.fenterel.base.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    /**
     * Text is encoded with the platform default charset. Returns 32 lowercase hex characters, or
     * an empty string if MD5 is unavailable.
     */
    public final static String md5(String s) {
        try {
            byte[] btInput = s.getBytes();
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得密文
            byte[] md = mdInst.digest();
            // 把密文转换成十六进制的字符串形式
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < md.length; i++) {
                String text = Integer.toHexString(md[i] & 0xFF);
                // Pads single digits: byte 0x0a gives "a", which becomes "0a".
                while (text.length() < 2)
                    text = "0" + text;
                sb.append(text);
            }
            return sb.toString();

        }catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

}
