package com.belrivan.library.xqopenlibrary.xlw;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Symmetric cipher for the device link, e.g. new AlgorithmCodec("AES", "CBC/PKCS5Padding") with
 * the key and IV given per call. Both directions return null on a crypto failure (bad key, bad
 * padding, wrong length).
 */
public class AlgorithmCodec {
    private final String algorithm;
    private final String transformation;

    public AlgorithmCodec(String algorithm, String modeAndPadding) {
        this.algorithm = algorithm;
        this.transformation = algorithm + "/" + modeAndPadding;
    }

    public byte[] encrypt(byte[] data, byte[] key, byte[] iv) {
        return run(Cipher.ENCRYPT_MODE, data, key, iv);
    }

    public byte[] decrypt(byte[] data, byte[] key, byte[] iv) {
        return run(Cipher.DECRYPT_MODE, data, key, iv);
    }

    private byte[] run(int mode, byte[] data, byte[] key, byte[] iv) {
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(mode, new SecretKeySpec(key, algorithm), new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }
}
