/*
 * Decodes a water machine status frame into int fields. parse reads fixed byte offsets from an
 * array of at least 36 bytes, stores each value through its setter and returns the same instance,
 * so one object is refilled on every successful call. Until parse succeeds, the status fields hold
 * 0xFF and the counters and TDS values hold 0. Getters and toString expose the decoded values;
 * action has no getter and is visible only through toString.
 */
package com.belrivan.water2.protocol_template;

import com.annotation.ProtocolUtils;

/**
 * Decription: 水机状态协议
 */
public class WaterStatusProtocol{

    // 水机开关
    private int action = 0;
    // 软开关
    private int softSwitch = 0xFF;

    // 冲洗状态
    private int flush = 0xFF;
    // 制水
    private int make = 0xFF;
    // 消毒
    private int disinfect = 0xFF;
    // 休眠
    private int rest = 0xFF;
    // 水满状
    private int full = 0xFF;
    // 温度状态
    private int temperature = 0xFF;
    // 原水TDS
    private int tds2 = 0;
    // 出水tds
    private int tds1 = 0;
    // 故障
    private int error = 0;
    // 制水总时间
    private int timeTotal = 0;
    // 第一级滤芯工作时间
    private int timeWork1 = 0;
    // 第一级滤芯额定时间
    private int timeRated1 = 0;
    // 第二级滤芯工作时间
    private int timeWork2 = 0;
    // 第二级滤芯额定时间
    private int timeRated2 = 0;


    /**
     * Returns null without touching any field when fewer than 36 bytes arrive. The last field read
     * starts at offset 34 and is 2 bytes long, so it ends at offset 35, which is why 36 is the
     * minimum; bytes past 36 are ignored. A null array fails on the length check.
     */
    public WaterStatusProtocol parse(byte[] bytes) {
        // 数据长度
        if (bytes.length < 36) {
            return null;
        } else {
            // Offsets 0 to 5 are single-byte flags, one per field. Offsets 6 and 7 are skipped, so
            // full comes from offset 8.
            setAction(ProtocolUtils.bytesToInt(ProtocolUtils.subBytes(0, 1, bytes)));
            setSoftSwitch(ProtocolUtils.bytesToInt(ProtocolUtils.subBytes(1, 1, bytes)));
            setFlush(ProtocolUtils.bytesToInt(ProtocolUtils.subBytes(2, 1, bytes)));
            setMake(ProtocolUtils.bytesToInt(ProtocolUtils.subBytes(3, 1, bytes)));
            setDisinfect(ProtocolUtils.bytesToInt(ProtocolUtils.subBytes(4, 1, bytes)));
            setRest(ProtocolUtils.bytesToInt(ProtocolUtils.subBytes(5, 1, bytes)));
            setFull(ProtocolUtils.bytesToInt(ProtocolUtils.subBytes(8, 1, bytes)));
            setTemperature(ProtocolUtils.bytesToInt(ProtocolUtils.subBytes(9, 1, bytes)));
            // The two TDS bytes are reversed before conversion, unlike every other multi-byte
            // field here, so these values arrive in the opposite byte order to the error and time
            // fields. tds2 comes first in the frame, at offsets 10–11, and tds1 follows at 12–13.
            setTds2(ProtocolUtils.bytesToInt(ProtocolUtils.reverseBytes(ProtocolUtils.subBytes(10, 2, bytes))));
            setTds1(ProtocolUtils.bytesToInt(ProtocolUtils.reverseBytes(ProtocolUtils.subBytes(12, 2, bytes))));
            // Error spans the four bytes at offsets 14–17 and is converted as one number. Bytes 18
            // to 23 are not read, so the time fields start at 24.
            setError(ProtocolUtils.bytesToInt(ProtocolUtils.subBytes(14, 4, bytes)));
            // timeTotal takes four bytes. Each filter's working and rated times follow as two-byte
            // values: stage one at 28 and 30, stage two at 32 and 34.
            setTimeTotal(ProtocolUtils.bytesToInt(ProtocolUtils.subBytes(24, 4, bytes)));
            setTimeWork1(ProtocolUtils.bytesToInt(ProtocolUtils.subBytes(28, 2, bytes)));
            setTimeRated1(ProtocolUtils.bytesToInt(ProtocolUtils.subBytes(30, 2, bytes)));
            setTimeWork2(ProtocolUtils.bytesToInt(ProtocolUtils.subBytes(32, 2, bytes)));
            setTimeRated2(ProtocolUtils.bytesToInt(ProtocolUtils.subBytes(34, 2, bytes)));
            return this;
        }
    }


    public void setAction(int action) {
        this.action = action;
    }

    public void setSoftSwitch(int softSwitch) {
        this.softSwitch = softSwitch;
    }

    public void setFlush(int flush) {
        this.flush = flush;
    }

    public void setMake(int make) {
        this.make = make;
    }

    public void setDisinfect(int disinfect) {
        this.disinfect = disinfect;
    }

    public void setRest(int rest) {
        this.rest = rest;
    }

    public void setFull(int full) {
        this.full = full;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public void setTds2(int tds2) {
        this.tds2 = tds2;
    }

    public void setTds1(int tds1) {
        this.tds1 = tds1;
    }

    public void setError(int error) {
        this.error = error;
    }

    public void setTimeTotal(int timeTotal) {
        this.timeTotal = timeTotal;
    }

    public void setTimeWork1(int timeWork1) {
        this.timeWork1 = timeWork1;
    }

    public void setTimeRated1(int timeRated1) {
        this.timeRated1 = timeRated1;
    }

    public void setTimeWork2(int timeWork2) {
        this.timeWork2 = timeWork2;
    }

    public void setTimeRated2(int timeRated2) {
        this.timeRated2 = timeRated2;
    }

    public int getSoftSwitch() {
        return softSwitch;
    }

    public int getFlush(){
        return flush;
    }

    public int getMake() {
        return make;
    }

    public int getDisinfect() {
        return disinfect;
    }

    public int getRest() {
        return rest;
    }

    public int getFull() {
        return full;
    }

    public int getTemperature() {
        return temperature;
    }

    public int getTds2() {
        return tds2;
    }

    public int getTds1() {
        return tds1;
    }

    public int getError() {
        return error;
    }

    public int getTimeTotal() {
        return timeTotal;
    }

    public int getTimeWork1() {
        return timeWork1;
    }

    public int getTimeRated1() {
        return timeRated1;
    }

    public int getTimeWork2() {
        return timeWork2;
    }

    public int getTimeRated2() {
        return timeRated2;
    }


    /**
     * Prints all sixteen fields one per line, including action, which has no getter. The labels do
     * not always match the field names exactly; timeRated1, for example, is printed as TimeRate1.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("WaterStatusProtocol{\n");
        builder.append("action = ").append(action).append(",\n");
        builder.append("SoftSwitch = ").append(softSwitch).append(",\n");
        builder.append("Flush = ").append(flush).append(",\n");
        builder.append("Make = ").append(make).append(",\n");
        builder.append("disinfect = ").append(disinfect).append(",\n");
        builder.append("rest = ").append(rest).append(",\n");
        builder.append("Full = ").append(full).append(",\n");
        builder.append("temperature = ").append(temperature).append(",\n");
        builder.append("TDS2 = ").append(tds2).append(",\n");
        builder.append("TDS1 = ").append(tds1).append(",\n");
        builder.append("Error = ").append(error).append(",\n");
        builder.append("timeTotal = ").append(timeTotal).append(",\n");
        builder.append("TimeWork1 = ").append(timeWork1).append(",\n");
        builder.append("TimeRate1 = ").append(timeRated1).append(",\n");
        builder.append("TimeWork2 = ").append(timeWork2).append(",\n");
        builder.append("TimeRated2 = ").append(timeRated2).append(",\n");
        builder.append("}");
        return builder.toString();
    }



}
