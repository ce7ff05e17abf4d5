package com.fenterel.base.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;

import com.fenterel.base.app.AppContextProvider;

public class CipherUtils {

    static
    {
        // Loaded in the static initializer so the native methods below are bound before any can be
        // called; a missing library fails on first use of the class.
        System.loadLibrary("license");
    }

    public enum SignType {
        /**
         * verifySign looks the type up by constant name, so renaming a constant changes the
         * signature prefix and verification fails.
         */
        MD5(0), HMAC_MD5(1),RSA_SIGN(5);

        private int signType;
        SignType(int signType) {
            this.signType = signType;
        }

        public int getSignType() {
            return signType;
        }
    }

    public static String sign(String path, NetUtils.HttpConfig httpConfig,
                              String secret) {
        String signature = "";
        if (httpConfig == null) {
            return signature;
        }
        switch (httpConfig.signVersion) {
            case V1:
                // V1 signs only the parameter values: keys are dropped and order is ignored.
                List<NameValuePair> params = (httpConfig.data == null ? null
                        : httpConfig.data.params);
                signature = hmacSign(concatSortedValues(params), secret,
                        httpConfig.signType);
                break;
            case V2:
                String content = "";
                if (httpConfig.data != null) {
                    if (httpConfig.paramType == NetUtils.HttpConfig.ParamType.JSON) {
                        content = (httpConfig.data.json != null ? httpConfig.data.json
                                : "");
                    } else {
                        if (httpConfig.data.params != null) {
                            // For non-JSON requests the parameters are signed through the query
                            // string of the path, and the content stays empty.
                            path = NetUtils.appendQuery(path, httpConfig.data.params);
                        }
                    }
                }
                signature = signRequest(httpConfig.method, path, content,
                        secret, httpConfig.signType);
                break;
        }

        return signature;
    }

    /**
     * Values are sorted as strings, so b=2, a=10 gives "10" before "2" and yields "102".
     * Duplicates are kept, null params gives "", and a null value makes the sort throw.
     */
    public static String concatSortedValues(List<NameValuePair> params) {

        List<String> elements = new LinkedList<String>();
        String value = "";
        if (params != null) {
            for (NameValuePair param : params) {
                elements.add(param.getValue());
            }

            Collections.sort(elements);

            StringBuilder sb = new StringBuilder();

            for (String element : elements) {
                sb.append(element);
            }

            value = sb.toString();
        }
        return value;
    }

    /**
     * The result is the type name, a space, then the hex digest, e.g. "HMAC_MD5 " plus 32 hex
     * characters. Any other type gives "".
     */
    protected static String hmacSign(String content, String secret,
                                   SignType signType) {
        String signature = "";

        switch (signType) {
            case HMAC_MD5:
                String sign = HmacUtils
                        .hmacDigest(content, secret, HmacUtils.Algorithm.HmacMD5);

                signature = signType.toString() + " " + sign;
                break;
        }

        return signature;
    }

    private static String signRequest(NetUtils.HttpConfig.HttpMethod method, String path,
                                      String content, String secret, SignType signType) {
        String signature = "";

        // Parts are joined without separators, e.g. "POST" + "/a?x=1" + "{}" is signed as
        // "POST/a?x=1{}".
        StringBuilder request = new StringBuilder(method.name()).append(path)
                .append(content);

        switch (signType) {
            case HMAC_MD5:
                String sign = HmacUtils.hmacDigest(request.toString(), secret,
                        HmacUtils.Algorithm.HmacMD5);
                signature = signType.toString() + " " + sign;
                break;
        }
        return signature;
    }

    public static boolean verifySign(String signature, String request,
                                     String secret) {
        boolean result = false;
        // Only "<TYPE> <value>" with exactly one space is accepted. A null signature throws, and
        // an unknown type returns false.
        String[] splits = signature.split(" ");

        if (splits.length == 2) {
            SignType signType;
            try {
                signType = SignType.valueOf(splits[0]);
            } catch (IllegalArgumentException e) {
                return false;
            }

            switch (signType) {
                case HMAC_MD5:
                    // The whole string, prefix included, is rebuilt from the request and compared.
                    result = TextUtils.equals(signature, hmacSign(request,
                            secret, signType));
                    break;
                case RSA_SIGN:
                    // The second part is checked as the signature against the embedded public key.
                    // Any listed exception is logged and leaves the result false.
                    try {
                        result = RsaUtils.verifySignature(request,"MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAris8XBR3rMik7FM4wWPmjZxh6YtJSVvuFeBUmNeDYM22HVVqmGCjkU8qET4tCN0tlh2TVGJ+5EwMjYRQ+dmXclOWijLZGe9v/8avn8+yncP/W1ePDjMVj9//vBcbBwmHVYFmoczeW/7QIDPe0EJyiOpigTQd9svUxfK2wM/DDpWGM824ACs6j7GJTZR0HplIcfPdIqJeF7A6hNBvEYKcG5li1RE2E3vHJvSWcEIU0MnDgA3RYq/KsT+yQwBQbspciAGeE4jZ0XLI6zj3bUj1yBMy47VxB4dtcNgWSxhpYl87Qn0vAi634zk3nrC4UapnzzhzPwAe+Q8cAh4f4uoUPwIDAQAB","SHA1WithRSA",splits[1]);
                    } catch (NoSuchAlgorithmException e) {
                        LogUtils.logStackTrace(e);
                    } catch (InvalidKeySpecException e) {
                        LogUtils.logStackTrace(e);
                    } catch (InvalidKeyException e) {
                        LogUtils.logStackTrace(e);
                    } catch (SignatureException e) {
                        LogUtils.logStackTrace(e);
                    } catch (UnsupportedEncodingException e) {
                        LogUtils.logStackTrace(e);
                    }
                    break;
            }
        }
        return result;
    }

    public static String getHancockSecurityKey() {
        // Each native getter is passed the context held by AppContextProvider.
        return getHancockSecurityKeyNative(AppContextProvider.getContext());
    }

    private static native String getHancockSecurityKeyNative(Context context);
    public static String getCollectShellSecurityKey() {
        return getCollectShellSecurityKeyNative(AppContextProvider.getContext());
    }

    private static native String getCollectShellSecurityKeyNative(Context context);
    public static String getSdsSdkSecurityKey() {
        return getSdsSdkSecurityKeyNative(AppContextProvider.getContext());
    }

    private static native String getSdsSdkSecurityKeyNative(Context context);

    public static String getNarutoSecurityKey() {
        return getNarutoSecurityKeyNative(AppContextProvider.getContext());
    }

    private static native String getNarutoSecurityKeyNative(Context context);

    public static String getChihiroSecurityKey() {
        return getChihiroSecurityKeyNative(AppContextProvider.getContext());
    }

    private static native String getChihiroSecurityKeyNative(Context context);
    public static String getDESKey() {
        return getDESKeyNative(AppContextProvider.getContext());
    }

    private static native String getDESKeyNative(Context context);


    private static native byte[] getAESKeyNative(Context context);

    private static native String getArslanSecurityKeyNative(Context context);

    private static native String getPikachuSecurityKeyNative(Context context);

    private static native char[] getPkgSignatureMD5(Context context, String pkgName);

}
