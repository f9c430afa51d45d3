/*
 * Part of the stand-in program (see StandIns.java): the purifiers' side of the local network, for
 * a device that can't be had here. On UDP it answers the app's search and probe packets
 * ("req_search:sn=N,") with one "rsp_search" per purifier, and the smart-config guide packets with
 * an "xcmd_notify::event=smartok" for this Lan's own purifier, sent to UDP 25010 of the sender's
 * host. On TCP it serves the app's framed link (see LanLink). It listens on 127.0.0.1 only.
 */
package standin;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Lan {

    /** The MAC of the purifier a Lan answers smart-config for, unless another is given. */
    public static final String DEFAULT_MAC = "accf23a1b2c3";
    /** The port the device's smart-config notice goes to on the phone. */
    static final int SMART_REPLY_PORT = 25010;
    static final String VERSION = "1.0.0";
    static final String CAP = "xlw@water_filter";
    /** AES-128 key and IV of the frame bodies: the key the app's XQProtoHeader names. */
    private static final byte[] KEY = "REPLACE_WITH_KEY".getBytes(StandardCharsets.UTF_8);
    private static final Pattern SN = Pattern.compile("sn=([^,]*),");

    public final String mac;
    private final int udpPort;
    private final int tcpPort;
    private DatagramSocket udp;
    private ServerSocket tcp;
    private volatile boolean closed;
    private volatile boolean smartQuiet;
    private final List<LanLink> links = new CopyOnWriteArrayList<>();
    private final Map<Purifier, Runnable> watched = new ConcurrentHashMap<>();

    public Lan(int udpPort, int tcpPort) {
        this(udpPort, tcpPort, DEFAULT_MAC);
    }

    public Lan(int udpPort, int tcpPort, String mac) {
        this.udpPort = udpPort;
        this.tcpPort = tcpPort;
        this.mac = Purifier.of(mac).mac;
    }

    public void start() throws IOException {
        InetAddress host = InetAddress.getLoopbackAddress();
        udp = new DatagramSocket(udpPort, host);
        tcp = new ServerSocket();
        tcp.setReuseAddress(true);
        tcp.bind(new InetSocketAddress(host, tcpPort));
        daemon("lan-udp", new Runnable() {
            @Override
            public void run() {
                serveUdp();
            }
        });
        daemon("lan-tcp", new Runnable() {
            @Override
            public void run() {
                acceptLinks();
            }
        });
    }

    public void close() {
        closed = true;
        if (udp != null) {
            udp.close();
        }
        try {
            if (tcp != null) {
                tcp.close();
            }
        } catch (IOException ignored) {
        }
        for (LanLink link : links) {
            link.close();
        }
        for (Map.Entry<Purifier, Runnable> entry : watched.entrySet()) {
            entry.getKey().removeListener(entry.getValue());
        }
        watched.clear();
    }

    /** Makes the daemon threads of an executor, named as given. */
    static ThreadFactory daemons(final String name) {
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, name);
                thread.setDaemon(true);
                return thread;
            }
        };
    }

    static Thread daemon(String name, Runnable task) {
        Thread thread = new Thread(task, name);
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    private void serveUdp() {
        byte[] buffer = new byte[1024];
        while (!closed) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                udp.receive(packet);
                String text = new String(buffer, 0, packet.getLength(), StandardCharsets.ISO_8859_1);
                if (text.startsWith("req_search:")) {
                    Matcher sn = SN.matcher(text);
                    String prefix = "rsp_search:" + (sn.find() ? "sn=" + sn.group(1) + "," : "");
                    for (Purifier purifier : Purifier.all()) {
                        send(prefix + "mac=" + purifier.mac + ",ver=" + VERSION + ",cap=" + CAP + ",",
                                new InetSocketAddress(packet.getAddress(), packet.getPort()));
                    }
                } else if (isGuide(buffer, packet.getLength()) && !smartQuiet) {
                    // one notice a second at most: the app sends guide packets in a tight loop
                    smartQuiet = true;
                    Purifier.TIMER.schedule(new Runnable() {
                        @Override
                        public void run() {
                            smartQuiet = false;
                        }
                    }, 1, TimeUnit.SECONDS);
                    send("xcmd_notify::event=smartok,mac=" + mac + ",ver=" + VERSION + ",cap=" + CAP + ",",
                            new InetSocketAddress(packet.getAddress(), SMART_REPLY_PORT));
                }
            } catch (IOException e) {
                if (!closed) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** A smart-config guide packet: 30 bytes, byte i holding i / 4. */
    private static boolean isGuide(byte[] data, int length) {
        if (length != 30) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            if (data[i] != i / 4) {
                return false;
            }
        }
        return true;
    }

    private void send(String text, InetSocketAddress to) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
        udp.send(new DatagramPacket(bytes, bytes.length, to));
    }

    private void acceptLinks() {
        while (!closed) {
            try {
                Socket socket = tcp.accept();
                final LanLink link = new LanLink(this, socket);
                links.add(link);
                daemon("lan-link", new Runnable() {
                    @Override
                    public void run() {
                        link.serve();
                        links.remove(link);
                    }
                });
            } catch (IOException e) {
                if (!closed) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** Called by a link once it knows its purifier: from then on each change is pushed to it. */
    void watch(final Purifier purifier) {
        if (!watched.containsKey(purifier) && !closed) {
            Runnable push = new Runnable() {
                @Override
                public void run() {
                    byte[] status = purifier.status();
                    for (LanLink link : links) {
                        if (link.purifier() == purifier) {
                            link.sendStatus(status);
                        }
                    }
                }
            };
            if (watched.putIfAbsent(purifier, push) == null) {
                purifier.addListener(push);
            }
        }
    }

    static byte[] crypt(int mode, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(KEY));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }
}
