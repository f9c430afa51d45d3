/*
 * Builds and parses packets of a framed protocol with a fixed 24-byte header of eleven big-endian
 * fields, each followed by an optional encrypted body. The constructor lays out the fields from
 * their order and sizes and writes the default values into a template. Each builder restores that
 * template, overwrites the fields it needs into the shared headerBytes, and copies the header and
 * body out. The builders are synchronized because they share that buffer and the sequence
 * counters. parse wraps a received buffer in an XqProtoPaste, which walks the packets it holds one
 * by one, checks each checksum and decrypts bodies flagged as encrypted.
 */
package com.belrivan.water2.connections;

import com.belrivan.library.xqopenlibrary.utils.LogUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class XQProtoHeader {
    public static XQProtoHeader instance;
    private byte[] headerBytes = new byte[23];
    private byte[] templateBytes = new byte[23];
    private List<XqProtoHeaderField> fields;
    /**
     * The counters start at -1 so the first packet of each kind gets sequence 0.
     */
    private int dataSeq = -1;
    private int ctrlSeq = -1;
    private int headerLength;

    /**
     * Offsets are the running sum of sizes in field order. Sizes 1,1,2,1,1,4,2,1,8,2,1 give
     * offsets 0,1,2,4,5,6,10,12,13,21,23 and a headerLength of 24. The initial 23-byte arrays are
     * replaced by arrays of that length.
     */
    private XQProtoHeader() {
        fields = new ArrayList<XqProtoHeaderField>();

        initFields();//初始化所有字段

        // After sorting, list index equals field order, because initFields adds orders 0 to 10
        // once each. setField, setFieldBytes and getField rely on this when they call
        // fields.get(fieldId).
        Collections.sort(this.fields);
        int i = 0;
        int size = 0;
        for (XqProtoHeaderField field : fields) {//重新计算字段起始位置，并创建头部byte列表
            field.setOffset(i);
            size = field.getSize();
            i += size;
        }
        this.headerLength = i;
        headerBytes = new byte[headerLength];
        templateBytes = new byte[headerLength];
        for (XqProtoHeaderField field : this.fields) {//然后把所有数据都写到byte列表中
            writeBytes(field.getOffset(),field.getSize(),field.getValue());
        }
        System.arraycopy(headerBytes,0,templateBytes,0,headerLength);


    }

    public static XQProtoHeader getInstance() {
        if (instance == null) {
            instance = new XQProtoHeader();
        }
        return instance;
    }

    private void setField(int fieldId, int value) {
        XqProtoHeaderField field = fields.get(fieldId);
        writeInt(field.getOffset(), field.getSize(), value);
    }

    /**
     * Writes value big-endian into exactly size bytes and keeps only its low bytes. Size 2 with
     * 0x1234 writes 0x12,0x34, and size 1 with 0x1234 writes just 0x34.
     */
    private void writeInt(int offset, int size, int value) {
        int mv = 0, rv = 0;
        for (int i = 0; i < size; i++) {
            mv = size - 1 - i;
            rv = value >> mv * 8;
            rv = rv & 0xff;
            headerBytes[offset + i] = (byte) rv;
        }
    }

    /**
     * A shorter value is right-aligned with leading zeros, and a longer one keeps only its last
     * size bytes. A 1-byte {0x05} in a 2-byte field becomes 0x00,0x05.
     */
    private void writeBytes(int offset, int size, byte[] value) {
        if (value.length<size){
            byte[] newB = new byte[size];
            int diff = size - value.length;
            System.arraycopy(value, 0, newB, diff, value.length);
            System.arraycopy(newB, 0, headerBytes, offset, size);
        }else {
            System.arraycopy(value, value.length-size, headerBytes, offset, size);
        }
    }

    private void setFieldBytes(int fieldId, byte[] value) {
        XqProtoHeaderField field = fields.get(fieldId);
        writeBytes(field.getOffset(), field.getSize(), value);
    }

    /**
     * The byte sum wraps at 256, and the & 0xff turns a negative remainder into 0..255. For 0x80
     * and 0x90 the sum wraps to 0x10, so the result is 16, and an empty body gives 0.
     */
    private int checksum(byte... bytes) {
        byte sum = 0;
        for (byte b : bytes) {
            sum += b;
        }
        return ((sum % 256) & 0xff);
    }

    /**
     * Each two hex digits become one byte, stored from index 2, so a 12-digit MAC fills bytes 2 to
     * 7 of the 8-byte address field and leaves the first two zero. A parse error or overflow is
     * logged and stops the loop, and the bytes filled so far are returned.
     */
    private byte[] parseHexAddress(String address) {
        byte[] src = new byte[8];

        try {
            Integer value = 0;
            for (int i = 0, j = 0; i < address.length(); i += 2, j++) {
                value = Integer.parseInt(address.substring(i, i + 2), 16);
                src[j + 2] = value.byteValue();
            }
        } catch (Exception e) {
            LogUtil.error("ERROR = " +  e.toString());
            e.printStackTrace();
        }
        return src;
    }

    private void initFields() {
        fields.add(XqProtoHeaderField.create(0, 1, 0x50));
        fields.add(XqProtoHeaderField.create(1, 1, 0x02));
        fields.add(XqProtoHeaderField.create(2, 2, 0x0000));
        fields.add(XqProtoHeaderField.create(3, 1, 0xff));
        fields.add(XqProtoHeaderField.create(4, 1, 0x07));
        fields.add(XqProtoHeaderField.create(5, 4, 0x07000001));
        fields.add(XqProtoHeaderField.create(6, 2, 0x0000));
        fields.add(XqProtoHeaderField.create(7, 1, 0x01));
        fields.add(XqProtoHeaderField.create(8, 8, 0));
        fields.add(XqProtoHeaderField.create(9, 2, 0x0000));
        fields.add(XqProtoHeaderField.create(10, 1, 0x00));
    }

    /**
     * Each builder calls this first, so a value such as the body length from the previous packet
     * does not leak into the next one.
     */
    private void resetHeader() {
        System.arraycopy(templateBytes, 0, headerBytes, 0, headerLength);
    }

    /**
     * A cursor over a private copy of the received bytes. offset is the start of the current
     * packet and packetLength its total size. The field getters read at offset, so call next() and
     * get true before using them.
     */
    public class XqProtoPaste {
        private byte[] data;
        private int offset;
        private int packetLength;

        public XqProtoPaste(byte[] bytes) {
            data = new byte[bytes.length];
            offset = 0;
            packetLength = 0;
            System.arraycopy(bytes, 0, data, 0, bytes.length);
        }

        private int bytesToInt(byte[] bytes) {
            int size = bytes.length;
            int value = 0;
            for (int i = 0; i < size; i++) {
                value <<= 8;
                value += bytes[i] & 0xff;
            }
            return value;
        }

        private byte[] getField(int fieldId) {
            XqProtoHeaderField field = fields.get(fieldId);
            byte[] fieldBytes = new byte[field.getSize()];
            System.arraycopy(data, offset + field.getOffset(), fieldBytes, 0, field.getSize());
            return fieldBytes;
        }

        /**
         * A packet counts as present when its first byte is one of the four action values and the
         * buffer holds the full header plus the body length read from field 6. With a body length
         * of 16, 40 bytes must be available from position.
         */
        private boolean isHeaderAt(int position) {
            if (data != null && data.length >= getHeaderLength() + position
                    && (data[position] == 0x40 || data[position] == 0x50 || data[position] == 0x60 || data[position] == 0x70)
                    ) {
                XqProtoHeaderField length = fields.get(6);
                byte[] bodyLength = new byte[length.getSize()];
                System.arraycopy(data, position + length.getOffset(), bodyLength, 0, bodyLength.length);
                return data.length >= position + getHeaderLength() + bytesToInt(bodyLength);
            }
            return false;
        }

        /**
         * Bit 0x4000 of field 9 is the flag the builders set when they encrypt the body, and
         * getBody decrypts only when it is set.
         */
        private boolean isCompressed() {
            byte[] field = getField(9);
            if (field != null && field.length > 0) {
                int flag = bytesToInt(field);
                return (flag & 0x4000) != 0;
            }
            return false;
        }

        private boolean hasPacket() {
            return isHeaderAt(offset + packetLength);
        }

        public int getPacketLength() {
            int length = bytesToInt(getField(6));//body length;
            return length + getHeaderLength();
        }

        /**
         * The next packet is looked for at offset + packetLength, so the first call checks
         * position 0 and each later call moves past the current packet. When no complete packet
         * follows, false is returned and the cursor stays where it was.
         */
        public boolean next() {
            boolean rs = false;
            if (hasPacket()) {
                if (offset != 0 || packetLength != 0) {
                    offset += packetLength;
                }
                packetLength = getPacketLength();
                rs = true;
            }
            return rs;
        }

        /**
         * Null means the checksum failed, or that decryption returned null.
         */
        public byte[] getBody() {
            byte[] rsData = null;
            byte[] packBytes = getPayload();
            if (packBytes == null) {
                return packBytes;
            } else {
                if (isCompressed()) {
                    rsData = Encryptor.decrypt(packBytes, "REPLACE_WITH_KEY");
                } else {
                    rsData = packBytes;
                }
            }
            return rsData;
        }

        /**
         * The checksum in field 10 covers the body bytes as sent, before any decryption, just as
         * the builders compute it over the encrypted body. A mismatch gives null.
         */
        public byte[] getPayload() {
            int length = getPacketLength() - getHeaderLength();
            byte[] src = new byte[length];
            System.arraycopy(data, offset + getHeaderLength(), src, 0, src.length);
            byte[] checkField = getField(10);
            if (checkField != null && checkField.length > 0) {
                int check = checksum(src);
                if ((checkField[0] & 0xff) == check) {
                    return src;
                }
            }
            return null;
        }

        public int getType() {
            byte[] field = getField(7);
            if (field != null && field.length > 0) {
                return field[0] & 0xff;
            }
            return 0;
        }

        public int getSequence() {
            byte[] field = getField(2);
            return bytesToInt(field);
        }
    }

    /**
     * Describes one header field: its position in sort order, its byte size, its default bytes and
     * the offset the constructor assigns. Its ordering compares only order.
     */
    private static class XqProtoHeaderField implements Comparable {

        private int order;
        private int size;
        private byte[] value;
        private int offset;

        public XqProtoHeaderField(int order, int size, int value) {
            this(order, size, toBytes(size, value));
        }

        public XqProtoHeaderField(int order, int size, byte[] value) {
            this.size = size;
            this.order = order;
            this.value = value;
        }

        public static XqProtoHeaderField create(int order, int size, int value) {
            return new XqProtoHeaderField(order, size, value);
        }

        /**
         * Same big-endian encoding as writeInt, but into a new array: size 4 with 0x07000001 gives
         * 0x07,0x00,0x00,0x01.
         */
        private static byte[] toBytes(int size, int value) {
            int mv = 0, rv = 0;
            byte[] bytes = new byte[size];
            for (int i = 0; i < size; i++) {
                mv = size - 1 - i;
                rv = value >> mv * 8;
                rv = rv & 0xff;
                bytes[i] = (byte) rv;
            }
            return bytes;
        }

        public int getSize() {
            return size;
        }


        public int compareOrderTo(XqProtoHeaderField another) {
            return this.getOrder() - another.getOrder();
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public int getOrder() {
            return order;
        }

        public byte[] getValue() {
            return value;
        }

        @Override
        public int compareTo(Object obj) {
            return this.compareOrderTo((XqProtoHeaderField) obj);
        }

        public int getOffset() {
            return offset;
        }

    }

    public XqProtoPaste parse(byte[] p){
        return new XqProtoPaste(p);
    }

    /**
     * Request packet: action 0x60, flag 0x45 in field 1, type 2, and the given sequence instead of
     * a counter. The body is one zero byte encrypted with the fixed pass phrase, and field 9 is
     * flagged as encrypted. Returns null if the pass phrase cannot be encoded.
     */
    public synchronized  byte[] buildRequest(int sequence, String mac) {
        byte[] sendData = null;
        try {
            resetHeader();
            int action = 0x60;
            int flag = 0x45;

            setField(0, action);
            setField(1, flag);
            setField(2, sequence);
            setFieldBytes(8, parseHexAddress(mac));
            setField(7, 2);//request is 02

            byte[] body = Encryptor.encrypt(new byte[]{0x0}, "REPLACE_WITH_KEY");//request body is 0

            setField(6, body.length);
            setField(9, 0x4000);
            setField(10, checksum(body));

            sendData = new byte[getHeaderLength() + body.length];
            System.arraycopy(headerBytes, 0, sendData, 0, headerLength);
            System.arraycopy(body, 0, sendData, headerLength, body.length);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            sendData = null;
        }
        return sendData;
    }


    /**
     * Header-only packet. The body length keeps its template value of 0 and no checksum is set. It
     * uses the control sequence counter, so pings do not advance data sequence numbers.
     */
    public synchronized byte[] buildPing(String mac) {

        resetHeader();
        setField(0, 0x40);//action
        setFieldBytes(8, parseHexAddress(mac));//mac
        setField(2, nextCtrlSeq());//sequence
        setField(7, 0xf2);//type

        byte[] sendData = new byte[getHeaderLength()];
        System.arraycopy(headerBytes, 0, sendData, 0, sendData.length);
        return sendData;
    }


    /**
     * Data packet: the body is encrypted and flagged in field 9, and the checksum covers the
     * encrypted bytes. The type keeps its template value of 1. Returns null if the pass phrase
     * cannot be encoded.
     */
    public synchronized byte[] buildDataPacket(String mac, byte[] bytes) {
        byte[] sendData = null;
        try {
            resetHeader();
            byte[] body = Encryptor.encrypt(bytes, "REPLACE_WITH_KEY");
            setField(9, 0x4000);//compress
            setField(0, 0x40);
            setField(10, checksum(body));

            setFieldBytes(8, parseHexAddress(mac));
            setField(6, body.length);
            setField(2, nextDataSeq());
            sendData = new byte[body.length + getHeaderLength()];
            System.arraycopy(headerBytes, 0, sendData, 0, headerLength);
            System.arraycopy(body, 0, sendData, headerLength, body.length);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return sendData;
    }

    /**
     * The sequence runs 0..0xffff and wraps to 0, which fits the 2-byte sequence field.
     */
    private int nextDataSeq() {
        dataSeq++;
        if (dataSeq > 0xffff) {
            dataSeq = 0;
        }
        return dataSeq;
    }

    private int nextCtrlSeq() {
        ctrlSeq++;
        if (ctrlSeq > 0xffff) {
            ctrlSeq = 0;
        }
        return ctrlSeq;
    }

    public int getHeaderLength(){
        return headerLength;
    }
}
