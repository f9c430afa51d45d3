/*
 * Checks that XQProtoHeader.parse splits one TCP read into whole frames. A data frame and a ping
 * are built for the same MAC and joined by concat, and types then walks the returned XqProtoPaste
 * cursor, recording each frame's type and body in order.
 */
package com.belrivan.water2.connections;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class XQProtoHeaderTest {
    private static final String MAC = "accf23a1b2c3";

    /** One read from the purifier's TCP link may hold several frames, the last one perhaps cut short. */
    @Test
    public void parsesEveryWholeFrameOfAReadAndSkipsOneCutShort() {
        XQProtoHeader header = XQProtoHeader.getInstance();
        byte[] status = new byte[36];
        // One non-zero byte keeps the body comparison from passing on an all-zero array.
        status[9] = 25;
        byte[] data = header.buildDataPacket(MAC, status); // 24 + 48 bytes
        byte[] ping = header.buildPing(MAC);               // 24 bytes

        List<byte[]> bodies = new ArrayList<>();
        assertEquals(Arrays.asList(0x01, 0xF2), types(header.parse(concat(data, ping)), bodies));
        assertArrayEquals(status, bodies.get(0));

        // This read is the 24 ping bytes plus only 60 of the 72 data bytes, so the data frame is
        // 12 bytes short and only the ping's type comes back.
        assertEquals(Arrays.asList(0xF2), types(header.parse(concat(ping, Arrays.copyOf(data, 60))), bodies));
    }

    private static List<Integer> types(XQProtoHeader.XqProtoPaste paste, List<byte[]> bodies) {
        List<Integer> types = new ArrayList<>();
        // Cleared first so that bodies holds only the frames of this one parse.
        bodies.clear();
        while (paste.next()) {
            types.add(paste.getType());
            bodies.add(paste.getBody());
        }
        return types;
    }

    private static byte[] concat(byte[] first, byte[] second) {
        byte[] both = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, both, first.length, second.length);
        return both;
    }
}
