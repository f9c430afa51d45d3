/*
 * Decodes a 36-byte purifier status body, given as spaced hex, through ReceiveDataUtil.parseStatus
 * and checks the PureWaterDevice fields it fills.
 */
package com.belrivan.water2.utils;

import com.belrivan.library.xqopenlibrary.utils.ByteUtil;
import com.belrivan.water2.beans.PureWaterDevice;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ReceiveDataUtilTest {
    /** A purifier's status: on, in a 30 s wash, making water, not full, faults E0 and E2. */
    @Test
    public void decodesAStatusFrame() {
        PureWaterDevice device = ReceiveDataUtil.parseStatus(ByteUtil.hexToBytes(
                "00 01 02 01 00 00 00 00 00 19 5e 01 14 00 05 00 00 00 00 00 00 00 00 00 00 00 04 d2 00 64 03 e8 00 c8 07 d0"));
        // Several expected values can be traced in the hex: byte 9 is 0x19 = 25, the pair 00 64 is
        // 100, the pair 07 d0 is 2000, and byte 14 is 0x05, which has bits 0 and 2 set, as Error_0
        // and Error_2.
        assertTrue(device.getOpen());
        assertEquals("30", device.getIsWash());
        assertTrue(device.getMakeWater());
        assertEquals("N", device.getIsFull());
        assertEquals("25", device.getTemperature());
        assertEquals("350", device.getTds_2());
        assertEquals("20", device.getTds_1());
        assertEquals(Arrays.asList(PureWaterDevice.DeviceError.Error_0, PureWaterDevice.DeviceError.Error_2),
                device.getDeviceErrors());
        assertEquals("100", device.getFilter_1_workTime());
        assertEquals("2000", device.getFilter_2_ratedTime());
    }
}
