/*
 * Keeps the shared list of XlwTcpClient connections keyed by their source text and watches them
 * from a Timer thread every 100 ms. A client with pending data whose totalSent time is more than
 * 1000 ms behind the clock is reported to the listener with status -10 and its pending state is
 * zeroed, so each stall is reported once. stopClient closes one client by key, and clearClients
 * stops, closes and removes them all.
 */
package com.renrolor.util;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class XlwClientLocal {
    private static XlwClientLocal instance = null;
    private Timer timer;

    public interface XlwClientLocalListener {
        void onStatus(String deviceMac, int status);
    }

    private XlwClientLocalListener listener = null;

    // private data store
    private ArrayList<XlwTcpClient> clients = new ArrayList<XlwTcpClient>();

    public int timeoutMs = 5000;

    private XlwClientLocal() {
        startTimer();
    }

    public static XlwClientLocal getInstance() {
        if (instance == null) {
            if (null == instance) {
                instance = new XlwClientLocal();
            }
        }
        return instance;
    }

    private int indexOfClient(String source) {
        int i;

        for (i = 0; i < clients.size(); i++) {
            if (clients.get(i).source.equals(source)) {
                return i;
            }
        }

        return -1;
    }

    private void startTimer() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    long t = System.currentTimeMillis();
                    for (int i = 0; i < clients.size(); i++) {
                        if (clients.get(i).pendingLength > 0) {
                            // totalSent is compared to the current time in milliseconds: pending
                            // data stamped 1200 ms ago is reported, while at 900 ms it is left
                            // alone.
                            if (t - clients.get(i).totalSent > 1000) {
                                if (listener != null) {
                                    listener.onStatus(clients.get(i).source, -10);
                                }

                                clients.get(i).pendingLength = 0;
                                clients.get(i).totalSent = 0;
                            }
                        }
                    }
                }
            }, 0, 100);
    }

    public void setListener(XlwClientLocalListener listener) {
        this.listener = listener;
    }

    public void stopClient(String deviceMac) {
        // The MAC is looked up as the client's source; an unknown MAC does nothing, and a found
        // client stays in the list after close().
        int i = indexOfClient(deviceMac);
        if (i >= 0) {
            clients.get(i).close();
        }
    }

    public void clearClients() {
        // Walking from the end lets remove(i) run without shifting entries not yet visited.
        for (int i = clients.size() - 1; i >= 0; i--) {
            clients.get(i).setRunning(false);
            clients.get(i).close();
            clients.remove(i);
        }
        clients.clear();
    }
}
