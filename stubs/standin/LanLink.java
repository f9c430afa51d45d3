/*
 * Part of the stand-in program (see Lan.java): one TCP link from the app to the purifiers. Frames
 * are a 24-byte big-endian header (action, flag, sequence, 0xFF, 0x07, 0x07000001, body length,
 * type, 00 00 + the 6 MAC bytes, flags with 0x4000 for an AES body, checksum of the body as sent)
 * and a body. The link answers each heartbeat (type 0xF2), applies each command (type 0x01) to
 * the purifier whose MAC the frame carries, and sends that purifier's status (type 0x02) after
 * each command and on each change. The app's acknowledgements (type 0x02) need no answer.
 * Each frame goes out in its own write, a little apart, as the app reads one frame per read.
 */
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;

class LanLink {

    static final int HEADER = 24;
    private static final int ENCRYPTED = 0x4000;
    private static final long GAP_MS = 20;

    private final Lan lan;
    private final Socket socket;
    private final ExecutorService out = Executors.newSingleThreadExecutor(Lan.daemons("lan-link-out"));
    private volatile Purifier purifier;
    private int sequence;

    LanLink(Lan lan, Socket socket) {
        this.lan = lan;
        this.socket = socket;
    }

    Purifier purifier() {
        return purifier;
    }

    /** Reads frames until the app closes the link. */
    void serve() {
        byte[] buffer = new byte[4096];
        int have = 0;
        try {
            socket.setTcpNoDelay(true);
            InputStream in = socket.getInputStream();
            int n;
            while ((n = in.read(buffer, have, buffer.length - have)) > 0) {
                have += n;
                int start = 0;
                while (have - start >= HEADER) {
                    int action = buffer[start] & 0xFF;
                    int length = HEADER + u16(buffer, start + 10);
                    if ((action & 0xCF) != 0x40 || length > buffer.length) {
                        start++; // not a header here: look further on
                    } else if (have - start < length) {
                        break;
                    } else {
                        handle(Arrays.copyOfRange(buffer, start, start + length));
                        start += length;
                    }
                }
                System.arraycopy(buffer, start, buffer, 0, have - start);
                have -= start;
            }
        } catch (IOException ignored) {
        } finally {
            close();
        }
    }

    private void handle(byte[] frame) {
        Purifier target = Purifier.find(hex(frame, 15, 6));
        if (target != null && purifier != target) {
            purifier = target;
            lan.watch(target);
        }
        int type = frame[12] & 0xFF;
        if (type == 0xF2) {
            send(frame(type, u16(frame, 2), Arrays.copyOfRange(frame, 15, 21), new byte[0], 0));
            return;
        }
        byte[] body = Arrays.copyOfRange(frame, HEADER, frame.length);
        if (type != 0x01 || target == null || checksum(body) != (frame[23] & 0xFF)) {
            return;
        }
        if ((u16(frame, 21) & ENCRYPTED) != 0) {
            body = Lan.crypt(Cipher.DECRYPT_MODE, body);
        }
        if (body != null && !target.apply(body)) {
            sendStatus(target.status());
        }
    }

    /** Sends a status frame for this link's purifier. */
    void sendStatus(byte[] status) {
        Purifier target = purifier;
        byte[] body = Lan.crypt(Cipher.ENCRYPT_MODE, status);
        int seq;
        synchronized (this) {
            seq = sequence;
            sequence = (sequence + 1) & 0xFFFF;
        }
        send(frame(0x02, seq, macBytes(target.mac), body, ENCRYPTED));
    }

    private void send(final byte[] frame) {
        out.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    OutputStream stream = socket.getOutputStream();
                    stream.write(frame);
                    stream.flush();
                    Thread.sleep(GAP_MS);
                } catch (IOException | InterruptedException e) {
                    close();
                }
            }
        });
    }

    void close() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        out.shutdown();
    }

    static byte[] frame(int type, int seq, byte[] mac, byte[] body, int flags) {
        byte[] frame = new byte[HEADER + body.length];
        frame[0] = 0x50;
        frame[1] = 0x02;
        frame[2] = (byte) (seq >> 8);
        frame[3] = (byte) seq;
        frame[4] = (byte) 0xFF;
        frame[5] = 0x07;
        frame[6] = 0x07;
        frame[9] = 0x01;
        frame[10] = (byte) (body.length >> 8);
        frame[11] = (byte) body.length;
        frame[12] = (byte) type;
        System.arraycopy(mac, 0, frame, 15, 6);
        frame[21] = (byte) (flags >> 8);
        frame[22] = (byte) flags;
        frame[23] = (byte) checksum(body);
        System.arraycopy(body, 0, frame, HEADER, body.length);
        return frame;
    }

    private static int checksum(byte[] body) {
        int sum = 0;
        for (byte b : body) {
            sum += b;
        }
        return sum & 0xFF;
    }

    private static int u16(byte[] data, int offset) {
        return (data[offset] & 0xFF) << 8 | (data[offset + 1] & 0xFF);
    }

    private static String hex(byte[] data, int offset, int length) {
        StringBuilder hex = new StringBuilder();
        for (int i = offset; i < offset + length; i++) {
            hex.append(String.format("%02x", data[i] & 0xFF));
        }
        return hex.toString();
    }

    private static byte[] macBytes(String mac) {
        byte[] bytes = new byte[6];
        for (int i = 0; i < 6; i++) {
            bytes[i] = (byte) Integer.parseInt(mac.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
