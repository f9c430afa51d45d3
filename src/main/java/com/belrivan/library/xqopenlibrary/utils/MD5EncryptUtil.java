/*
 * Turns text into its MD5 digest, written as hex.
 */
package com.belrivan.library.xqopenlibrary.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5EncryptUtil {
    /**
     * Lower-case 32-digit hex MD5 of the UTF-8 text. Null stays null (code login sends no
     * password).
     */
    public static String encrypt(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xFF stops negative bytes from sign-extending, and %02x pads each
                // one to two digits, so 0x0A gives "0a" and 16 bytes give 32 digits.
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Every Java platform must provide MD5 and UTF-8, so this wrap is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
