/*
 * Holds two unrelated helpers: an MD5 hex digest, and RSA encryption with a public key that
 * getPublicKey parses from Base64 X.509 text. The RSA pair is used as getPublicKey first, then
 * encrypt(data, key).
 */
package com.jalvedex.tcxm.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class MD5Utils {

    /**
     * MD5 摘要，32 位小写十六进制
     */
    public static String encrypt(String data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes the byte unsigned, so -1 prints as "ff", and %02x pads
                // 0x0a to "0a". This gives exactly 32 characters for the 16 digest bytes.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java and Android runtime has MD5.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 用公钥做 RSA 加密，结果 Base64（不换行）
     */
    public static String encrypt(String data, PublicKey publicKey) throws Exception {
        // PKCS#1 padding caps the input at the key size minus 11 bytes, e.g. 245 UTF-8 bytes for a
        // 2048-bit key; longer data makes doFinal throw. The padding is random, so the same text
        // encrypts differently each time.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    /**
     * Base64 文本（X.509 格式）转 RSA 公钥；空或无效的文本会抛异常
     */
    public static PublicKey getPublicKey(String key) throws Exception {
        // DEFAULT decoding accepts keys split over several lines.
        byte[] bytes = Base64.decode(key, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(bytes));
    }
}
