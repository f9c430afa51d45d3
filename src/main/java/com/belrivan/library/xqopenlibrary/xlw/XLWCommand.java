package com.belrivan.library.xqopenlibrary.xlw;

import com.belrivan.library.xqopenlibrary.protocol_template.WaterSendProtocol;

/**
 * Builds the 8-byte command frame of the purifier from WaterSendProtocol
 * ([action][softSwitch][flush][make][disinfect][rest1][0][0]); a field left at 0xFF is not
 * changed by the device.
 */
public class XLWCommand {

    public enum Operation {
        /** Asks for the status; changes nothing. */
        Query,
        /** Resets the filter whose number is the value (1 or 2). */
        Rest,
        /** Power: 1 on, 0 off. */
        Switch,
        /** Wash: 1 start, 0 stop. */
        Wash
    }

    public byte[] buildCommand(Operation operation, int value) {
        WaterSendProtocol protocol = new WaterSendProtocol();
        switch (operation) {
            case Switch:
                protocol.setSoftSwitch(value);
                break;
            case Wash:
                protocol.setFlush(value);
                break;
            case Rest:
                protocol.setRest1(value);
                break;
            case Query:
            default:
                break;
        }
        return protocol.toBytes();
    }
}
