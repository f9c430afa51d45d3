/*
 * Holds the shared search state: a results list, counters and a task handle on a static
 * single-thread executor. Its Handler turns messages with what 25130 into listener calls on the
 * Looper of the thread that created the instance. stop() clears running and cancels the task with
 * interruption; clear() empties results and resets sequence to 0, leaving the listener in place.
 */
package com.renrolor.util;

import android.os.Handler;
import android.os.Message;

import java.net.DatagramSocket;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

public class XlwDeviceSearch {
    private static XlwDeviceSearch instance = null;
    private static ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 25130) {
                String deviceIp = msg.getData().getString("ip");
                String deviceMac = msg.getData().getString("mac");
                // The bundle's ver value is passed as hardwareVersion, cap as softwareVersion and
                // ext as productId.
                String hardwareVersion = msg.getData().getString("ver");
                String softwareVersion = msg.getData().getString("cap");
                String productId = msg.getData().getString("ext");
                // A message that arrives while no listener is set is dropped.
                if (listener != null) {
                    listener.onDeviceFound(deviceMac, deviceIp, hardwareVersion, softwareVersion, productId);
                }
            }
        }
    };

    public interface DeviceSearchListener {
        void onDeviceFound(final String deviceMac, final String deviceIp, final String hardwareVersion, final String softwareVersion, final String productId);
    }

    // listeners
    private DeviceSearchListener listener = null;

    // private data store
    public boolean running = false;
    public long lastSearchTime = 0;
    public int searchCount = 0;
    public ArrayList<Object> results = new ArrayList<Object>();

    // locals
    private DatagramSocket socket = null;
    private int sequence = 0;
    private ScheduledFuture<?> task = null;

    private XlwDeviceSearch() {
    }

    public static XlwDeviceSearch getInstance() {
        if (instance == null) {
            if (null == instance) {
                instance = new XlwDeviceSearch();
            }
        }
        return instance;
    }

    public void setListener(DeviceSearchListener listener) {
        this.listener = listener;
    }

    public void clear() {
        results.clear();
        sequence = 0;
    }

    public void stop() {
        running = false;

        // With no task scheduled, stop only clears running.
        if (task != null) {
            task.cancel(true);
        }
        task = null;
    }
}
