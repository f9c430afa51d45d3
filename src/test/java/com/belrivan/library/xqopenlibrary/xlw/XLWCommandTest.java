/*
 * Pins down the eight-byte frame of XLWCommand.buildCommand: byte 0 and the last two bytes stay 0,
 * bytes 1 to 5 default to 0xFF, and Switch writes byte 1, Wash byte 2 and Rest byte 5, while Query
 * writes none.
 */
package com.belrivan.library.xqopenlibrary.xlw;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;

public class XLWCommandTest {
    private static final byte FF = (byte) 0xFF;

    private static byte[] build(XLWCommand.Operation operation, int value) {
        return new XLWCommand().buildCommand(operation, value);
    }

    @Test
    public void eachOperationSetsOnlyItsFieldOfTheEightByteFrame() {
        assertArrayEquals(new byte[]{0, FF, FF, FF, FF, FF, 0, 0}, build(XLWCommand.Operation.Query, 0));
        assertArrayEquals(new byte[]{0, 1, FF, FF, FF, FF, 0, 0}, build(XLWCommand.Operation.Switch, 1));
        assertArrayEquals(new byte[]{0, 0, FF, FF, FF, FF, 0, 0}, build(XLWCommand.Operation.Switch, 0));
        assertArrayEquals(new byte[]{0, FF, 1, FF, FF, FF, 0, 0}, build(XLWCommand.Operation.Wash, 1));
        assertArrayEquals(new byte[]{0, FF, FF, FF, FF, 2, 0, 0}, build(XLWCommand.Operation.Rest, 2));
    }
}
