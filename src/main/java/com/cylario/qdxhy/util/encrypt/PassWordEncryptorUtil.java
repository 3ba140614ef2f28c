/*
 * Hashes a string with SHA-256 and returns the digest as lower-case hex.
 */
package com.cylario.qdxhy.util.encrypt;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * One-way encoding of the old password sent to LoginApp-editPassword.do: SHA-256 of the UTF-8
 * text, as 64 lower-case hex digits. The server encodes the stored password the same way and compares.
 */
public class PassWordEncryptorUtil {

    public static String encode(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff widens the signed byte to 0–255 so %02x prints exactly two digits; for
                // example, -1 gives "ff" instead of a sign-extended value.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
