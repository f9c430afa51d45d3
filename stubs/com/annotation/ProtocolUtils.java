// Stand-in for com.annotation.ProtocolUtils (protocol helper library, not served by any registry):
// byte helpers for the device frames. Multi-byte numbers are big-endian and bytes are unsigned.
package com.annotation;

import java.util.List;

public class ProtocolUtils {

    /**
     * The low size bytes of value, most significant first: toBytes(2, 300) is {0x01, 0x2C}.
     */
    public static byte[] toBytes(int size, int value) {
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            bytes[i] = (byte) ((value >> (8 * (size - 1 - i))) & 0xFF);
        }
        return bytes;
    }

    /**
     * Same as toBytes; the inverse of bytesToInt for values that fit in size bytes.
     */
    public static byte[] intToBytes(int size, int value) {
        return toBytes(size, value);
    }

    /**
     * Big-endian, each byte unsigned: {0xFF} is 255 and {0x01, 0x2C} is 300.
     */
    public static int bytesToInt(byte[] bytes) {
        int value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    /**
     * A copy of src from start, length bytes long.
     */
    public static byte[] subBytes(int start, int length, byte[] src) {
        byte[] bytes = new byte[length];
        System.arraycopy(src, start, bytes, 0, length);
        return bytes;
    }

    /**
     * A new array with the bytes of src in reverse order.
     */
    public static byte[] reverseBytes(byte[] src) {
        byte[] bytes = new byte[src.length];
        for (int i = 0; i < src.length; i++) {
            bytes[i] = src[src.length - 1 - i];
        }
        return bytes;
    }

    /**
     * Appends the bytes of src to list, in order.
     */
    public static void addToList(byte[] src, List<Byte> list) {
        for (byte b : src) {
            list.add(b);
        }
    }

    /**
     * size zero bytes, for reserved fields.
     */
    public static byte[] reservedBytes(int size) {
        return new byte[size];
    }

    /**
     * Two upper-case hex digits per byte, no separators: {0x01, 0x2C} is "012C".
     */
    public static String bytesToHexString(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(String.format("%02X", b & 0xFF));
        }
        return builder.toString();
    }
}
