/*
 * Pins down AlgorithmCodec set up for AES/CBC/PKCS5Padding: bytes encrypted with a 16-byte key
 * come back unchanged on decrypt, and a cipher failure gives null rather than an exception.
 */
package com.belrivan.library.xqopenlibrary.xlw;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class AlgorithmCodecTest {
    private static final byte[] KEY = "0123456789abcdef".getBytes(StandardCharsets.UTF_8);
    private final AlgorithmCodec codec = new AlgorithmCodec("AES", "CBC/PKCS5Padding");

    @Test
    public void aesCbcRoundTripPadsToTheBlockSize() {
        byte[] plain = {0, 1, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, 0, 0};
        byte[] cipher = codec.encrypt(plain, KEY, KEY);
        // Eight bytes of input are padded up to one 16-byte AES block.
        assertEquals(16, cipher.length);
        assertArrayEquals(plain, codec.decrypt(cipher, KEY, KEY));
    }

    @Test
    public void cryptoFailureGivesNull() {
        byte[] cipher = codec.encrypt(new byte[]{1, 2, 3}, KEY, KEY);
        byte[] otherKey = "fedcba9876543210".getBytes(StandardCharsets.UTF_8);
        assertNull(codec.decrypt(cipher, otherKey, KEY));
        // Three bytes are not a whole AES block, and on the next line a 5-byte key fits no AES key
        // size.
        assertNull(codec.decrypt(new byte[]{1, 2, 3}, KEY, KEY));
        assertNull(codec.encrypt(new byte[]{1}, new byte[5], KEY));
    }
}
