/*
 * Wraps AlgorithmCodec in AES with CBC/PKCS5Padding, and the UTF-8 bytes of the given pass phrase
 * serve as both the key and the IV argument. Each call builds a new codec, so no state is shared
 * between calls.
 */
package com.belrivan.water2.connections;

import com.belrivan.library.xqopenlibrary.xlw.AlgorithmCodec;

import java.io.UnsupportedEncodingException;

public class Encryptor {
    public static byte[] encrypt(byte[] src, String pwd) throws UnsupportedEncodingException {
        AlgorithmCodec codec = new AlgorithmCodec("AES", "CBC/PKCS5Padding");
        return codec.encrypt(src, pwd.getBytes("UTF-8"), pwd.getBytes("UTF-8"));
    }

    /**
     * Unlike encrypt, the encoding exception is swallowed here and reported as a null result, so
     * callers must check for null.
     */
    public static byte[] decrypt(byte[] src, String pwd) {
        AlgorithmCodec codec = new AlgorithmCodec("AES", "CBC/PKCS5Padding");
        try {
            return codec.decrypt(src, pwd.getBytes("UTF-8"), pwd.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

}
