/*
 * Encrypts short text with an RSA public key received as Base64 and returns the ciphertext as
 * Base64.
 */
package com.cylario.qdxhy.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA for the login fields. publicKey is the "publickey" of system-Login-getkeyPairNew.do: the
 * server's RSA public key as standard Base64 of its X.509 SubjectPublicKeyInfo DER encoding
 * (Java's PublicKey.getEncoded()). The UTF-8 plain text is encrypted in one block with
 * RSA/ECB/PKCS1Padding; the result is standard Base64 on one line.
 */
public class RSAUtils {

    public static String encrypt(String data, String publicKey) {
        try {
            byte[] der = Base64.decode(publicKey, Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // A single doFinal call means the UTF-8 input must fit in one block: at most the key
            // size in bytes minus 11, which is 117 bytes for a 1024-bit key. Longer input fails
            // and is rethrown as IllegalStateException.
            byte[] out = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new IllegalStateException("bad RSA public key", e);
        }
    }
}
