/*
 * Turns a raw device status frame into a PureWaterDevice. Null input and input shorter than 36
 * bytes yield null. Otherwise WaterStatusProtocol parses the bytes, and its numeric codes are
 * mapped to the device's open state, wash, water-making, disinfect, reset and full fields, its
 * TDS, temperature and work-time numbers are copied as strings, and the error word is unpacked bit
 * by bit into a list of DeviceError values.
 */
package com.belrivan.water2.utils;

import com.annotation.ProtocolUtils;
import com.belrivan.library.xqopenlibrary.utils.ByteUtil;
import com.belrivan.water2.beans.PureWaterDevice;
import com.belrivan.water2.protocol_template.WaterStatusProtocol;

import java.util.ArrayList;
import java.util.List;

public class ReceiveDataUtil {

    private static void logError(String s) {
    }

    /**
     * 解析设备状态
     */
    public static PureWaterDevice parseStatus(byte[] data) {
        PureWaterDevice waterDevice = new PureWaterDevice();
        if (data == null) {
            logError("解析的数据为空");
            return null;
        }

        // Frames must have at least 36 bytes; a shorter array returns null before any parsing.
        if (data.length < 36) {
            logError("解析的数据位数不够  " + data.length + "\n  data = " + ByteUtil.bytesToHex(data));
            return null;
        }
        // A null parse result falls through to the final return null.
        WaterStatusProtocol protocol = new WaterStatusProtocol().parse(data);
        if (protocol != null) {

            // Codes map as 0 to closed and 1 to open. Any other code leaves the open state at
            // PureWaterDevice's default.
            if (protocol.getSoftSwitch() == 0) {//开关
                waterDevice.setOpen(false);

            } else if (protocol.getSoftSwitch() == 1) {
                waterDevice.setOpen(true);

            } else {
                logError("开关命令不对 " + ProtocolUtils.bytesToHexString(ProtocolUtils.intToBytes(1, protocol.getSoftSwitch())));
            }

            // Flush codes map 0, 1 and 2 to FALSE_STRING, WASH_18 and WASH_30. Other codes leave
            // the wash field unset.
            if (protocol.getFlush() == 0) {//是否冲洗
                waterDevice.setIsWash(PureWaterDevice.FALSE_STRING);

            } else if (protocol.getFlush() == 1) {
                waterDevice.setIsWash(PureWaterDevice.WASH_18);
            } else if (protocol.getFlush() == 2) {
                waterDevice.setIsWash(PureWaterDevice.WASH_30);
            } else {
                logError("冲洗命令不对  " + ProtocolUtils.bytesToHexString(ProtocolUtils.intToBytes(1, protocol.getFlush())));
            }


            // Make codes map 0 to FALSE_STRING and 1 to TRUE_STRING. Other codes leave the field
            // unset.
            if (protocol.getMake() == 0) {//是否制水
                waterDevice.setIsMakeWater(PureWaterDevice.FALSE_STRING);

            } else if (protocol.getMake() == 1) {
                waterDevice.setIsMakeWater(PureWaterDevice.TRUE_STRING);
            } else {
                logError("制水命令不对  " + ProtocolUtils.bytesToHexString(ProtocolUtils.intToBytes(1, protocol.getMake())));
            }

            // Disinfect codes other than 0 and 1 leave the field unset and build no message.
            if (protocol.getDisinfect() == 0) {//是否杀菌

                waterDevice.setIsDisinfect(PureWaterDevice.FALSE_STRING);
            } else if (protocol.getDisinfect() == 1) {
                waterDevice.setIsDisinfect(PureWaterDevice.TRUE_STRING);
            }

            // Rest codes map 1 to Reset_1, 2 to Reset_2 and 3 to Reset_1_2. A code of 0 or any
            // other value leaves resetInfo unset.
            if (protocol.getRest() == 1) {//复位信息
                waterDevice.setResetInfo(PureWaterDevice.ResetInfo.Reset_1);
            } else if (protocol.getRest() == 2) {
                waterDevice.setResetInfo(PureWaterDevice.ResetInfo.Reset_2);
            } else if (protocol.getRest() == 3) {
                waterDevice.setResetInfo(PureWaterDevice.ResetInfo.Reset_1_2);
            }


            // Full codes other than 0 and 1 leave the field unset.
            if (protocol.getFull() == 0) {//是否水满
                waterDevice.setIsFull(PureWaterDevice.FALSE_STRING);
            } else if (protocol.getFull() == 1) {
                waterDevice.setIsFull(PureWaterDevice.TRUE_STRING);
            }


            // Numeric readings are stored as decimal strings, so a TDS of 58 becomes "58".
            waterDevice.setTds_2("" + protocol.getTds2());
            waterDevice.setTds_1("" + protocol.getTds1());
            waterDevice.setTemperature("" + protocol.getTemperature());


            // The error int is spread over 4 bytes, and only errorStatus[0] is tested, for bits 0
            // to 5.
            byte[] errorStatus = ProtocolUtils.intToBytes(4, protocol.getError());

            boolean isErrorStatus0 = ByteUtil.testBit(errorStatus[0], 0);
            boolean isErrorStatus1 = ByteUtil.testBit(errorStatus[0], 1);
            boolean isErrorStatus2 = ByteUtil.testBit(errorStatus[0], 2);
            boolean isErrorStatus3 = ByteUtil.testBit(errorStatus[0], 3);
            boolean isErrorStatus4 = ByteUtil.testBit(errorStatus[0], 4);
            boolean isErrorStatus5 = ByteUtil.testBit(errorStatus[0], 5);
            // The list is built in bit order and is set even when empty. If bits 0 and 2 are
            // reported set, it becomes [Error_0, Error_2].
            List<PureWaterDevice.DeviceError> list = new ArrayList<>();
            if (isErrorStatus0) {
                list.add(PureWaterDevice.DeviceError.Error_0);
            }
            if (isErrorStatus1) {
                list.add(PureWaterDevice.DeviceError.Error_1);
            }
            if (isErrorStatus2) {
                list.add(PureWaterDevice.DeviceError.Error_2);
            }
            if (isErrorStatus3) {
                list.add(PureWaterDevice.DeviceError.Error_3);
            }
            if (isErrorStatus4) {
                list.add(PureWaterDevice.DeviceError.Error_4);
            }
            if (isErrorStatus5) {
                list.add(PureWaterDevice.DeviceError.Error_5);
            }
            waterDevice.setDeviceErrors(list);

            // Total time and each filter's worked and rated times are also stored as decimal
            // strings.
            waterDevice.setTotalWorkTime("" + protocol.getTimeTotal());
            waterDevice.setFilter_1_workTime("" + protocol.getTimeWork1());
            waterDevice.setFilter_1_ratedTime("" + protocol.getTimeRated1());

            waterDevice.setFilter_2_workTime("" + protocol.getTimeWork2());
            waterDevice.setFilter_2_ratedTime("" + protocol.getTimeRated2());


            return waterDevice;

        }

        return null;
    }
}
