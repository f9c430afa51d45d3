/*
 * Tracks devices by MAC and IP and detects when they stop or resume answering on the network.
 * Devices enter the list through updateDevice or through a rsp_search reply from an unknown
 * sender. runLoop runs on a shared single-thread executor, sends req_search text probes over UDP
 * to devices silent for timeoutMs, and reads replies with a 1 ms poll. A reply marks a device
 * present again, and more than 20 unanswered probes mark it absent; these changes are posted to a
 * Handler, which calls the listener with status 11 or 10. The methods that change the list and the
 * probe pass synchronize on the instance because the loop and callers share it. Set the listener
 * and timeoutMs before start(); stop() ends the loop.
 */
package com.renrolor.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class XlwDeviceCheck {
    private static XlwDeviceCheck instance = null;
    private static ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    /**
     * Built with the no-argument Handler constructor, so messages posted from the loop thread are
     * handled, and the listener is called, on the Looper of the thread that created the instance.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // What 25150 maps to status 10 and 25151 to status 11; the MAC travels in the message
            // bundle under mac.
            if (msg.what == 25150) // network-error
            {
                String mac = msg.getData().getString("mac");
                if (listener != null) {
                    listener.onStatus(mac, 10);
                }
            }
            if (msg.what == 25151) // network-ok
            {
                String mac = msg.getData().getString("mac");
                if (listener != null) {
                    listener.onStatus(mac, 11);
                }
            }
        }
    };

    /**
     * Per-device probe state: lastSeenTime is the last reply, registration or absent-state probe;
     * lastProbeTime is the last probe while present (0 when there has been none since the last
     * reply); failCount is the probes sent since the last reply; status is 11 for present and 10
     * for absent.
     */
    private class XlwDeviceIp {
        public String ip = "";
        public String mac = "";
        public long lastSeenTime = 0;
        public long lastProbeTime = 0;
        public int status;
        public int failCount = 0;

        XlwDeviceIp() {
        }
    }

    public interface DeviceCheckListener {
        void onStatus(String deviceMac, int code);
    }

    // listeners
    private DeviceCheckListener listener = null;

    // private data store
    public volatile boolean running = false;
    /**
     * 0 disables all probing; XlwDevice sets 3000 ms.
     */
    public int timeoutMs = 0;
    public ArrayList<XlwDeviceIp> devices = new ArrayList<XlwDeviceIp>();

    // locals
    private DatagramSocket socket = null;
    /**
     * Probe sequence numbers run 0 to 255 once, then 1 to 255 repeatedly; replies are not matched
     * against them.
     */
    private int sequence = 0;
    private ScheduledFuture<?> task = null;

    private XlwDeviceCheck() {
    }

    public static XlwDeviceCheck getInstance() {
        if (instance == null) {
            if (null == instance) {
                instance = new XlwDeviceCheck();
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

    private boolean sendText(final DatagramSocket socket, final String text, final String host, final int port) {
        // The character count is used as the byte length, which matches for the ASCII probe
        // strings runLoop builds.
        return sendPacket(socket, text.getBytes(), text.length(), host, port);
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

    private int indexOfDevice(final String mac) {
        int i;

        for (i = 0; i < devices.size(); i++) {
            if (devices.get(i).mac.equals(mac)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Synchronized because it runs on the loop thread while callers may add or remove devices at
     * the same time.
     */
    private synchronized void handleResponse(final String deviceIp, final String text) {
        XlwString.StrRet rsp;
        XlwString.StrRet sub;

        String mac;
        String ver;
        String cap;

        // Expects rsp_search before the first ':', then key=value pairs separated by ',': an
        // optional leading sn, then mac, ver and cap in that order. Any other shape is ignored
        // without a status change.
        rsp = XlwString.split(text, ":");
        if (rsp.key.equals("rsp_search")) {
            sub = XlwString.splitAtDelimiters(rsp.rest, "=", ",");
            if (sub.key.equals("sn")) // skip sn
            {
                sub = XlwString.splitAtDelimiters(sub.rest, "=", ",");
            }
            if (sub.key.equals("mac")) // mac
            {
                mac = sub.value;
                sub = XlwString.splitAtDelimiters(sub.rest, "=", ",");
                if (sub.key.equals("ver")) // ver
                {
                    ver = sub.value;
                    sub = XlwString.splitAtDelimiters(sub.rest, "=", ",");
                    if (sub.key.equals("cap")) // cap
                    {
                        cap = sub.value;

                        // insert
                        int i = indexOfDevice(mac);
                        // A reply from an unknown MAC adds the device as present through
                        // updateDevice, with no status message.
                        if (i < 0) {
                            updateDevice(mac, deviceIp);
                        } else {
                            // device is here
                            devices.get(i).lastSeenTime = System.currentTimeMillis();
                            // Clearing lastProbeTime and failCount restarts the full timeoutMs
                            // wait before the next probe.
                            devices.get(i).lastProbeTime = 0;
                            devices.get(i).failCount = 0;
                            devices.get(i).ip = deviceIp;

                            // The message is posted only on a change to 11, so steady replies from
                            // a present device produce no callbacks.
                            if (devices.get(i).status != 11) {
                                devices.get(i).status = 11;
                                Message message;
                                message = new Message();
                                message.what = 25151;
                                Bundle extra = new Bundle();
                                extra.putString("mac", mac);
                                message.setData(extra);
                                handler.sendMessage(message);
                            }
                        }
                    }
                }
            }
        }
    }

    private DatagramSocket createSocket() {
        DatagramSocket socket = null;

        try {
            socket = new DatagramSocket();
            // A 1 ms receive timeout makes socket.receive a short poll, so probing continues while
            // nothing arrives; the timeout surfaces as an IOException and length 0.
            socket.setSoTimeout(1);
        } catch (IOException e) {
            socket = null;
        }
        return socket;
    }

    private void runLoop() throws Exception {
        int length = 0;
        long t;
        byte[] buffer;
        DatagramPacket packet;

        buffer = new byte[1024];
        packet = new DatagramPacket(buffer, buffer.length);

        // Each start restarts probe numbering at 0.
        sequence = 0;

        // 2. create socket
        socket = createSocket();

        // 3. run
        while (running) {
            t = System.currentTimeMillis();

            // 4. check do search
            synchronized (this) {
                if (timeoutMs > 0) {
                    for (int i = 0; i < devices.size(); i++) {
                        // With timeoutMs 3000, a device last seen at T is first probed at T+3000
                        // and then every 100 ms while it is present.
                        if (t - devices.get(i).lastSeenTime >= timeoutMs) {
                            if (t - devices.get(i).lastProbeTime >= 100) {
                                // An absent device is probed once per timeoutMs instead of every
                                // 100 ms, because lastSeenTime is moved to now after each probe;
                                // with an empty ip nothing is sent and the device is only
                                // rechecked.
                                if (devices.get(i).status == 10) {
                                    // device is not here

                                    // 1. send a search command
                                    if (!devices.get(i).ip.equals("")) {
                                        sendText(
                                            socket,
                                            String.format("req_search:sn=%d,", sequence),
                                            devices.get(i).ip,
                                            Integer.getInteger("xlw.check.port", 25000));
                                        sequence++;
                                        // After sn=255 the next probe uses 1, so 0 is sent only as
                                        // the first probe after each start.
                                        if (sequence == 256) {
                                            sequence = 1;
                                        }

                                        // 2. restart last_seen time
                                        devices.get(i).lastSeenTime = t; //start wait-next-timeout-check
                                    }
                                } else {
                                    // device is here
                                    if (devices.get(i).failCount > 20) {
                                        // more than 20 unanswered probes: mark as network error
                                        devices.get(i).status = 10;
                                        // Reached on the first eligible pass after the 21st
                                        // unanswered probe; the status change sends later passes
                                        // into the absent branch, so this message is posted once
                                        // per outage.
                                        Message message;
                                        message = new Message();
                                        message.what = 25150;
                                        Bundle extra = new Bundle();
                                        extra.putString("mac", devices.get(i).mac);
                                        message.setData(extra);
                                        handler.sendMessage(message);
                                    } else {
                                        // send a search command
                                        sendText(
                                            socket,
                                            String.format("req_search:sn=%d,", sequence),
                                            devices.get(i).ip,
                                            Integer.getInteger("xlw.check.port", 25000));

                                        // mark last check time
                                        devices.get(i).lastProbeTime = t;
                                        // Trace with timeoutMs 3000 and silence from T: probes
                                        // from T+3000 to T+5000 raise failCount to 21, and at
                                        // about T+5100 the device is marked absent.
                                        devices.get(i).failCount++;

                                        sequence++;
                                        if (sequence == 256) {
                                            sequence = 1;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // 5. read
            try {
                socket.receive(packet);
                length = packet.getLength();
            } catch (IOException e) {
                length = 0;
            }
            if (length > 0) {
                // The sender's address becomes the device ip, so a device that changes address is
                // probed at the new one.
                handleResponse(packet.getAddress().getHostAddress(), new String(buffer, 0, length));
            }
        }

        closeSocket(socket);

        running = false;
    }

    public void setListener(DeviceCheckListener listener) {
        this.listener = listener;
    }

    public synchronized void removeDevice(String mac) {
        int i = indexOfDevice(mac);
        if (i >= 0) {
            devices.remove(i);
        }
    }

    /**
     * Adds or refreshes a device as present and restarts its silence timer. Unlike a reply, it
     * posts no message, so a device going from 10 back to 11 here produces no network-ok callback.
     */
    public synchronized void updateDevice(String mac, String ip) {
        int i = indexOfDevice(mac);
        if (i >= 0) {
            devices.get(i).ip = ip;
            devices.get(i).status = 11;
            devices.get(i).lastSeenTime = System.currentTimeMillis();
            devices.get(i).lastProbeTime = 0;
            devices.get(i).failCount = 0;
            Log.v("xlw", String.format("index=%d, mac=%s, status=%d", i, mac, devices.get(i).status));
        } else {
            XlwDeviceIp device = new XlwDeviceIp();
            device.mac = mac;
            device.ip = ip;
            device.status = 11;
            device.lastSeenTime = System.currentTimeMillis();
            device.lastProbeTime = 0;
            device.failCount = 0;
            devices.add(device);
        }
    }

    /**
     * Empties the device list; the loop keeps running with nothing to probe.
     */
    public synchronized void clear() {
        devices.clear();
    }

    public void start() {
        // runLoop is scheduled 1 ms later on the static single-thread executor, and an exception
        // thrown out of runLoop ends it quietly.
        running = true;

        // start thread
        task = executor.schedule(new Runnable() {
                @Override
                public void run() {
                    try {
                        runLoop();
                    } catch (Exception e) {
                    }
                }
            }, 1, TimeUnit.MILLISECONDS);
    }

    public void stop() {
        // The loop sees running as false on its next pass, closes its socket and returns;
        // cancel(true) also interrupts the executor thread.
        running = false;

        if (task != null) {
            task.cancel(true);
        }
        task = null;
    }
}
