package com.fenterel.base.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public class RsaUtils {
    /**
     * The key is Base64 X.509 SubjectPublicKeyInfo; alg is a Signature algorithm name such as
     * SHA256withRSA. A mismatch returns false, while a malformed key or algorithm name throws.
     */
    public static boolean verifySignature(String data, String publicKeyStr, String alg, String signatureStr) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, SignatureException, InvalidKeySpecException {
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        byte[] keyBytes;
        keyBytes = Base64.decode(publicKeyStr, Base64.DEFAULT);

        X509EncodedKeySpec spec = new X509EncodedKeySpec(keyBytes);
        PublicKey publicKey = keyFactory.generatePublic(spec);

        Signature sig = Signature.getInstance(alg);
        sig.initVerify(publicKey);
        // The data is signed over its UTF-8 bytes, so the signer must use the same encoding.
        sig.update(data.getBytes("UTF-8"));

        byte[] signature = Base64.decode(signatureStr, Base64.DEFAULT);
        return sig.verify(signature);
    }
}
