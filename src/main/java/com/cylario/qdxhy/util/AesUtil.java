/*
 * Encrypts a string with AES under a key supplied by the caller and returns one-line Base64.
 */
package com.cylario.qdxhy.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for the password and "data" fields: AES/ECB/PKCS5Padding, the key is the UTF-8 bytes of the
 * 16-character key string (AES-128), the plain text is UTF-8, the result is standard Base64 on one line.
 */
public class AesUtil {

    public static String aesEncrypt(String content, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The key's UTF-8 byte length picks the AES variant: 16 bytes gives AES-128, 24 or 32
            // bytes also work, and any other length fails in init and is rethrown as
            // IllegalStateException.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] out = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
