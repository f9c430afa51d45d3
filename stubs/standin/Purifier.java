/*
 * Part of the stand-in program (see StandIns.java): one water purifier, a device that can't be had
 * here. Its state is shared by the LAN side (Lan) and the backend stand-in (Backend).
 * Commands are the 8 bytes the app's XLWCommand builds (action, softSwitch, flush, make, disinfect,
 * rest, 2 reserved; 0xFF leaves a field as it is); the status is the 36 bytes the app's
 * ReceiveDataUtil.parseStatus reads. Switching on makes water until the tank is full; a wash runs
 * 18 s (flush 1) or 30 s (flush 2) and then clears; a filter reset is reported once.
 */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class Purifier {

    /** Seconds the tank takes to fill after the purifier is switched on. */
    static final int FILL_SECONDS = 10;

    private static final Map<String, Purifier> ALL = new LinkedHashMap<>();

    static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(Lan.daemons("purifier-timer"));

    public final String mac;

    private boolean power = true;
    private int flush;
    private boolean making;
    private boolean full = true;
    private int resetReport;
    private int faultBits;
    private final int temperature = 25;
    private final int rawTds = 350;
    private final int pureTds = 20;
    private final int totalTime = 1234;
    private final int[] workTime = {0, 500, 1200};
    private final int[] ratedTime = {0, 2000, 4000};
    private int washRun;
    private int fillRun;
    private volatile boolean online = true;
    private final List<Runnable> listeners = new CopyOnWriteArrayList<>();

    private Purifier(String mac) {
        this.mac = mac;
    }

    /** Gets or creates the purifier with this MAC (12 hex digits, kept in lower case). */
    public static Purifier of(String mac) {
        String key = mac.toLowerCase(Locale.ROOT);
        synchronized (ALL) {
            Purifier purifier = ALL.get(key);
            if (purifier == null) {
                purifier = new Purifier(key);
                ALL.put(key, purifier);
            }
            return purifier;
        }
    }

    public static Purifier find(String mac) {
        synchronized (ALL) {
            return mac == null ? null : ALL.get(mac.toLowerCase(Locale.ROOT));
        }
    }

    /** Every purifier created so far, in creation order. */
    public static List<Purifier> all() {
        synchronized (ALL) {
            return new ArrayList<>(ALL.values());
        }
    }

    /**
     * Applies a command frame's body. Returns true when the state changed, after the listeners
     * have run; a query, or a command that changes nothing, returns false.
     */
    public synchronized boolean apply(byte[] command) {
        if (command == null || command.length < 6) {
            return false;
        }
        boolean changed = false;
        int softSwitch = command[1] & 0xFF;
        if ((softSwitch == 0 || softSwitch == 1) && power != (softSwitch == 1)) {
            setPower(softSwitch == 1);
            changed = true;
        }
        int wash = command[2] & 0xFF;
        if (wash <= 2 && wash != flush) {
            startWash(wash);
            changed = true;
        }
        int rest = command[5] & 0xFF;
        if (rest >= 1 && rest <= 3) {
            if ((rest & 1) != 0) {
                workTime[1] = 0;
            }
            if ((rest & 2) != 0) {
                workTime[2] = 0;
            }
            resetReport = rest;
            changed = true;
        }
        if (changed) {
            changed();
        }
        resetReport = 0;
        return changed;
    }

    private void setPower(boolean on) {
        power = on;
        fillRun++;
        if (on) {
            making = true;
            full = false;
            final int run = fillRun;
            TIMER.schedule(new Runnable() {
                @Override
                public void run() {
                    tankFull(run);
                }
            }, FILL_SECONDS, TimeUnit.SECONDS);
        } else {
            making = false;
        }
    }

    private synchronized void tankFull(int run) {
        if (run == fillRun) {
            making = false;
            full = true;
            changed();
        }
    }

    private void startWash(int value) {
        flush = value;
        washRun++;
        if (value != 0) {
            final int run = washRun;
            TIMER.schedule(new Runnable() {
                @Override
                public void run() {
                    washDone(run);
                }
            }, value == 1 ? 18 : 30, TimeUnit.SECONDS);
        }
    }

    private synchronized void washDone(int run) {
        if (run == washRun && flush != 0) {
            flush = 0;
            changed();
        }
    }

    /** The 36-byte status; a filter reset shows only while the listeners run for its command. */
    public synchronized byte[] status() {
        byte[] s = new byte[36];
        s[1] = (byte) (power ? 1 : 0);
        s[2] = (byte) flush;
        s[3] = (byte) (making ? 1 : 0);
        s[5] = (byte) resetReport;
        s[8] = (byte) (full ? 1 : 0);
        s[9] = (byte) temperature;
        // the two TDS values are little-endian, every other number big-endian
        s[10] = (byte) rawTds;
        s[11] = (byte) (rawTds >> 8);
        s[12] = (byte) pureTds;
        s[13] = (byte) (pureTds >> 8);
        // error bits 0..5 (E0..E5) are read from the first byte of the 4-byte error field
        s[14] = (byte) faultBits;
        put(s, 24, 4, totalTime);
        put(s, 28, 2, workTime[1]);
        put(s, 30, 2, ratedTime[1]);
        put(s, 32, 2, workTime[2]);
        put(s, 34, 2, ratedTime[2]);
        return s;
    }

    private static void put(byte[] dest, int offset, int size, int value) {
        for (int i = 0; i < size; i++) {
            dest[offset + i] = (byte) (value >> (8 * (size - 1 - i)));
        }
    }

    /** status() as upper-case hex digits without separators. */
    public synchronized String statusHex() {
        StringBuilder hex = new StringBuilder();
        for (byte b : status()) {
            hex.append(String.format("%02X", b & 0xFF));
        }
        return hex.toString();
    }

    public synchronized void setFaultBits(int bits) {
        if (bits != faultBits) {
            faultBits = bits;
            changed();
        }
    }

    public synchronized int faultBits() {
        return faultBits;
    }

    /** Whether the backend reports the purifier online; the LAN side answers either way. */
    public boolean online() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    /** onChange runs after each change of state, while this purifier is locked. */
    public void addListener(Runnable onChange) {
        listeners.add(onChange);
    }

    public void removeListener(Runnable onChange) {
        listeners.remove(onChange);
    }

    private void changed() {
        for (Runnable listener : listeners) {
            try {
                listener.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }
}
