/*
 * Holds six integer settings for an outgoing command and turns them into a byte payload. toBytes
 * encodes action, softSwitch, flush, make, disinfect and rest1 in that fixed order, passing each
 * to ProtocolUtils.toBytes with width 1. It then appends two reserved bytes and returns the result
 * as a primitive array. toString gives a readable dump of the same fields.
 */
package com.belrivan.library.xqopenlibrary.protocol_template;

import com.annotation.ProtocolUtils;

import java.util.ArrayList;
import java.util.List;

public class WaterSendProtocol {

    /**
     * action starts at 0 and the other five fields start at 255, so a new instance sends these
     * values for any setting no setter has changed.
     */
    private int action = 0;
    private int softSwitch = 255;
    private int flush = 255;
    private int make = 255;
    private int disinfect = 255;
    private int rest1 = 255;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getSoftSwitch() {
        return softSwitch;
    }

    public void setSoftSwitch(int softSwitch) {
        this.softSwitch = softSwitch;
    }

    public int getFlush() {
        return flush;
    }

    public void setFlush(int flush) {
        this.flush = flush;
    }

    public int getMake() {
        return make;
    }

    public void setMake(int make) {
        this.make = make;
    }

    public int getDisinfect() {
        return disinfect;
    }

    public void setDisinfect(int disinfect) {
        this.disinfect = disinfect;
    }

    public int getRest1() {
        return rest1;
    }

    public void setRest1(int rest1) {
        this.rest1 = rest1;
    }

    /**
     * The order of the append blocks below is the payload layout, so reordering them or inserting
     * a field shifts every byte after it.
     */
    public byte[] toBytes(){
        List<Byte> bytesList = new ArrayList<>();

        byte[] action_bytes = ProtocolUtils.toBytes(1, getAction());
        ProtocolUtils.addToList(action_bytes,bytesList);

        byte[] softSwitch_bytes = ProtocolUtils.toBytes(1, getSoftSwitch());
        ProtocolUtils.addToList(softSwitch_bytes,bytesList);

        byte[] flush_bytes = ProtocolUtils.toBytes(1, getFlush());
        ProtocolUtils.addToList(flush_bytes,bytesList);

        byte[] make_bytes = ProtocolUtils.toBytes(1, getMake());
        ProtocolUtils.addToList(make_bytes,bytesList);

        byte[] disinfect_bytes = ProtocolUtils.toBytes(1, getDisinfect());
        ProtocolUtils.addToList(disinfect_bytes,bytesList);

        byte[] rest1_bytes = ProtocolUtils.toBytes(1, getRest1());
        ProtocolUtils.addToList(rest1_bytes,bytesList);

        // 2 reserved bytes at the end
        byte[] reserved_bytes = ProtocolUtils.reservedBytes(2);
        ProtocolUtils.addToList(reserved_bytes,bytesList);

        // The boxed List<Byte> is copied into a primitive array of exactly its size, so the length
        // is the sum of all encoded widths.
        byte[] bytes = new byte[bytesList.size()];
        for (int i = 0; i < bytesList.size(); i++) {
            bytes[i] = bytesList.get(i).byteValue();
        }
        return bytes;
    }

    @Override
    public String toString() {
        String result = "WaterSendProtocol{\n";
        result += "action = " + action + ",\n";
        result += "SoftSwitch = " + softSwitch + ",\n";
        result += "Flush = " + flush + ",\n";
        result += "Make = " + make + ",\n";
        result += "disinfect = " + disinfect + ",\n";
        result += "rest1 = " + rest1 + ",\n";
        result += "}";
        return result;
    }
}
