/*
 * Pins down ByteUtil's hex and bit helpers: bytesToHex writes upper-case byte pairs split by
 * single spaces, hexToBytes reads either case with or without spaces and inverts bytesToHex, bad
 * input gives null, and testBit counts bits from the lowest.
 */
package com.belrivan.library.xqopenlibrary.utils;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ByteUtilTest {

    @Test
    public void bytesToHexSeparatesUpperCaseBytesBySpaces() {
        assertEquals("00 01 AB FF", ByteUtil.bytesToHex(new byte[]{0x00, 0x01, (byte) 0xAB, (byte) 0xFF}));
        assertEquals("", ByteUtil.bytesToHex(new byte[0]));
        assertEquals("", ByteUtil.bytesToHex(null));
    }

    @Test
    public void hexToBytesReadsEitherCaseWithOrWithoutSpacesAndInvertsBytesToHex() {
        byte[] bytes = {0x00, 0x01, (byte) 0xAB, (byte) 0xFF};
        assertArrayEquals(bytes, ByteUtil.hexToBytes("0001abff"));
        assertArrayEquals(bytes, ByteUtil.hexToBytes(ByteUtil.bytesToHex(bytes)));
    }

    @Test
    public void hexToBytesRejectsOddLengthNonHexAndNull() {
        // Three digits cannot pair into whole bytes, so the result is null rather than a partial
        // array.
        assertNull(ByteUtil.hexToBytes("ABC"));
        assertNull(ByteUtil.hexToBytes("0G"));
        assertNull(ByteUtil.hexToBytes(null));
    }

    @Test
    public void testBitCountsFromLeastSignificantBit() {
        // 0x81 is binary 10000001, so only bits 0 and 7 are set.
        byte b = (byte) 0x81;
        assertTrue(ByteUtil.testBit(b, 0));
        assertFalse(ByteUtil.testBit(b, 1));
        assertTrue(ByteUtil.testBit(b, 7));
    }
}
