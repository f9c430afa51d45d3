/*
 * Runs a UDP client thread that talks to one server host on port 26000. It resends each pending
 * command about every 500 ms, acknowledges incoming data packets, drops a packet that repeats its
 * device's last sequence byte and hands new payloads to the listener. A received packet also
 * clears pending commands with the same device and sequence byte, reporting -11 first when its
 * command byte is 26. A separate Timer thread drops commands older than timeoutMs with code -10.
 * XlwDevice.init sets the listener before starting the single instance as a thread.
 */
package com.renrolor.util;

import android.os.SystemClock;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class XlwClientApp extends Thread {
    private static XlwClientApp instance = null;
    private Timer timer;

    /**
     * One unacknowledged command: replies are matched to it by deviceMac and sequenceNo, run()
     * resends payload[0..payloadLength), and the timer expires it once sentTime is more than
     * timeoutMs old.
     */
    private class XlwAppCmd {
        String deviceMac;
        int sequenceNo;
        long sentTime;
        long lastResendTime;
        byte[] payload;
        int payloadLength;
    }

    private class XlwAppDevice {
        String mac;
        int sequenceNo;
    }

    // private data store
    private ArrayList<XlwAppCmd> commands = new ArrayList<XlwAppCmd>();
    private ArrayList<XlwAppDevice> devices = new ArrayList<XlwAppDevice>();

    // listener
    public interface XlwClientAppListener {
        void onStatus(String deviceMac, int sequenceNo, int code);

        void onData(String deviceMac, byte[] data, int length);
    }

    private XlwClientAppListener listener = null;

    // thread
    private Boolean running = true;

    // locals
    private DatagramSocket socket = null;
    private int resendIntervalMs = 500;
    private String serverHost = "appsrv.example";

    public int timeoutMs = 10000;

    private int sequence = 0;

    private XlwClientApp() {
        startTimer();
    }

    private int indexOfDevice(String mac) {
        int i;
        for (i = 0; i < devices.size(); i++) {
            if (devices.get(i).mac.equals(mac)) {
                return i;
            }
        }
        return -1;
    }

    public static XlwClientApp getInstance() {
        if (instance == null) {
            if (null == instance) {
                instance = new XlwClientApp();
            }
        }
        return instance;
    }

    private void closeSocket(final DatagramSocket socket) {
        if (socket != null) {
            try {
                socket.close();
            } catch (Exception e) {
            }
        }
    }

    private void handlePacket(final byte[] data, final int length) {
        int i;
        // Header layout used below: byte 0 is the command, byte 1 the sequence (0 to 255 after
        // masking), and bytes 2 to 7 the device MAC turned into text; the local sequence shadows
        // the field of the same name.
        int command = data[0] & 0xff;
        int sequence = data[1] & 0xff;

        String deviceMac = XlwString.toHex(data, 2, 6);

        byte[] payload = new byte[1024];

        // Only command 24 carries data; a packet shorter than the 24-byte header is ignored
        // without an ack.
        if (command == 24) // 0x18
        {
            if (length < 24) {
                return;
            }
            // The ack reuses the received header in place, changing only byte 0 to 25 and sending
            // back the first 24 bytes.
            data[0] = 25; // 0x19
            sendPacket(socket, data, 24, serverHost, 26000); // send
            // ack

            // 1. update latest sequence-no
            i = indexOfDevice(deviceMac);
            if (i < 0) {
                i = addDevice(deviceMac);
            }
            // A repeated sequence for the same device is acked again but not delivered twice. A
            // new device starts at -1, which no sequence byte matches, so its first packet is
            // delivered.
            if (devices.get(i).sequenceNo == sequence) {
                return;
            } else {
                devices.get(i).sequenceNo = sequence;
            }

            // 2. notify on data
            if (null != listener) {
                // The payload starts after the 24-byte header, so a 100-byte packet yields 76
                // bytes; the receive buffer holds 1024 bytes, so the copy always fits the
                // 1024-byte array.
                System.arraycopy(data, 24, payload, 0, length - 24);
                listener.onData(deviceMac, payload, length - 24);
            }
        }

        // 3. clear pending commands
        for (i = 0; i < commands.size(); i++) {
            // Reached for every packet except a too-short or repeated command 24; every pending
            // command with the same device and sequence is removed, not only the first.
            if (commands.get(i).deviceMac.equals(deviceMac) && commands.get(i).sequenceNo == sequence) {
                if (command == 26) // 0x1a
                {
                    if (listener != null) {
                        listener.onStatus(deviceMac, sequence, -11); // failure
                    }
                }

                commands.remove(i);
                // Step back so the element shifted into slot i is also checked.
                i--;
            }
        }
    }

    private boolean sendPacket(final DatagramSocket socket, final byte[] data, final int length, final String host, final int port) {
        boolean result = false;

        if (socket != null) {
            try {
                InetAddress address = InetAddress.getByName(host);
                DatagramPacket packet = new DatagramPacket(data, length, address, port);
                socket.send(packet);
                result = true;
            } catch (IOException e) {
            }
        }

        return result;
    }

    private int addDevice(final String mac) {
        XlwAppDevice device = new XlwAppDevice();
        device.mac = mac;
        device.sequenceNo = -1;
        devices.add(device);
        return devices.size() - 1;
    }

    private DatagramSocket createSocket() {
        DatagramSocket socket = null;

        try {
            socket = new DatagramSocket();
            // A 1 ms receive timeout turns socket.receive into a short poll, so the run loop keeps
            // resending while nothing arrives.
            socket.setSoTimeout(1);
        } catch (IOException e) {
            socket = null;
        }
        return socket;
    }

    private void startTimer() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    long t = System.currentTimeMillis();
                    for (int i = 0; i < commands.size(); i++) {
                        // The check runs every 100 ms, so a -10 report can come up to about 100 ms
                        // after timeoutMs has passed.
                        if (t - commands.get(i).sentTime > timeoutMs) {
                            if (listener != null) {
                                listener.onStatus(commands.get(i).deviceMac, commands.get(i).sequenceNo, -10);
                            }

                            commands.remove(i);
                            i--;
                        }
                    }
                }
            }, 0, 100);
    }

    /**
     * Returns the datagram length, or 0 when the socket is null or nothing arrived before the 1 ms
     * timeout; run() treats 0 as idle.
     */
    public int receivePacket(DatagramSocket socket, final byte[] buffer) {
        int length = 0;
        if (socket != null) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                length = packet.getLength();
            } catch (IOException e) {
            }
        }

        return length;
    }

    public void setListener(XlwClientAppListener listener) {
        this.listener = listener;
    }

    /**
     * Drops all pending commands without status reports; known devices and their last sequence
     * numbers are kept.
     */
    public void clear() {
        commands.clear();
        sequence = 0;
    }

    @Override
    public void run() {
        int length;
        long t;
        int i;

        // 1. receive buffer
        byte[] buffer = new byte[1024];

        // 2. create socket
        socket = createSocket();

        // 3. run
        while (running) {
            // 4. check resend timeout
            t = System.currentTimeMillis();
            for (i = 0; i < commands.size(); i++) {
                // A command whose last resend is more than 500 ms old is sent again and restamped,
                // so each pending command goes out about every 500 ms until it is removed.
                if (t - commands.get(i).lastResendTime > resendIntervalMs) {
                    commands.get(i).lastResendTime = t;
                    sendPacket(socket, commands.get(i).payload, commands.get(i).payloadLength, serverHost, 26000);
                }
            }

            // 5. read
            length = receivePacket(socket, buffer);
            if (length <= 0) {
                SystemClock.sleep(2); // time to release cpu
            } else {
                handlePacket(buffer, length);
            }
        }

        closeSocket(socket);
    }
}
